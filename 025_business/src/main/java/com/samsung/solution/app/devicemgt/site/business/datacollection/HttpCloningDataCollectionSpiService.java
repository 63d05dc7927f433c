/*
 * Downloads a device's cloning data over HTTP and reports it as a collection result, or reports a
 * failure. collect takes host and credentials from the last HttpConnectionSetting and builds a
 * device locator from the settings and the session. It then reads the device's "ews" attribute to
 * choose TLS and runs a CloningDataTransaction. Every supported or unsupported property gets a
 * Result tagged with getId and getProviderId, except null entries, which are skipped. A successful
 * download ends the call at once.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.adapters.http.CloningDataTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv.AddressBookCsvReader;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;

import java.net.ConnectException;
import java.util.Collection;
import java.util.HashSet;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

/**
 *
 * HttpCloningDataCollectionSpiService is responsible for collecting the device
 * cloning data via Http.
 */
public class HttpCloningDataCollectionSpiService implements IDeviceDataCollectionSpiService {

	/**
	 * Optional logger, null until setLogService is called; writeLog drops messages while it is
	 * null.
	 */
	private LogService logService;
	
	/**
	 * Used to configure the device locator and to read the "ews" attribute; the constructor
	 * requires it to be non-null.
	 */
	private final DeviceSession deviceSession;
	
	public HttpCloningDataCollectionSpiService(DeviceSession deviceSession) {
		if (deviceSession == null) throw new NullPointerException("DeviceSession couldn't be null");
		this.deviceSession = deviceSession;
	}
	
	@Override
	public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(
	        Collection<IConnectionSetting> deviceConnectionSettings,
	        Collection<IProperty<?>> props)
			throws DeviceManagementException {
		
		// A null property collection fails the whole call, but deviceConnectionSettings is not
		// checked, and a null there makes the loop below throw NullPointerException.
		if(props == null) {
			writeLog(LogService.LOG_DEBUG, "Collect failed - properties is null");
			throw new DeviceManagementException(null, 
					DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
		} else {
			writeLog(LogService.LOG_DEBUG, "Preparing for collect");
		}

		String ewsLogin = null;
		String ewsPassword = null;
		String hostName = null;

		// Only HttpConnectionSetting entries supply host and credentials, and the last one wins;
		// with none, all three stay null and are passed as null to the transaction.
		for(IConnectionSetting s : deviceConnectionSettings) {
			if(s instanceof HttpConnectionSetting) {
				HttpConnectionSetting ts = (HttpConnectionSetting)s;
				ewsLogin = ts.getUserName();
				ewsPassword = ts.getPassword();
				hostName = ts.getHostId();
			}
		}
		
		// The locator is built from the same settings and is used below only to address the "ews"
		// attribute read.
		DeviceLocator deviceLocator = SamsungDeviceDataCollectionService
				.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
		
		Collection<Result<Result.ResultEnum, IProperty<?>>> result = new HashSet<>();
		
        // Null entries produce no result; ids other than cloning data fall through to the
        // unsupported failure at the end of the loop body.
        for (IProperty<?> property : props) {
			if (property != null) {
				String propertyId = property.getId(); 
                if (IHttpDeviceConfigurationProperties.cloningData.getId().equals(propertyId)) {
                	CloningDataTransaction transaction = null;
                	try {
                		// read whether the device web service uses secure TLS (a printer whose MIB gives no ews attribute: HTTP)
				    	Attribute ewsAttribute = deviceSession.getAttribute(deviceLocator, "ews");
						// A non-null value that is not an Ews would throw ClassCastException,
						// which none of the catch clauses below handle.
						Ews ews = (Ews) ewsAttribute.getValue();
						Enabled enableTls = ews == null ? null : ews.getEnableSecureTls();

						// Enabled.ENABLE.equals(null) is false, so a missing ews value or TLS
						// setting passes false here.
						transaction = new CloningDataTransaction(
								hostName, null, Enabled.ENABLE.equals(enableTls), ewsLogin, ewsPassword);
						byte[] cloningData = transaction.downloadCloningData();
						IProperty<?> resultProperty = IHttpDeviceConfigurationProperties.cloningData.createPropertyWithValue(cloningData);

						result.add(new Result<Result.ResultEnum, IProperty<?>>(resultProperty, Result.ResultEnum.Ok, getId(), getProviderId()));
						// Returning here stops at the first successful download: the set holds
						// this Ok result plus failures for properties iterated before it, and
						// later properties get no result.
						return result;

					} catch (ConnectException e) {

						writeLog(LogService.LOG_DEBUG, IHttpDeviceConfigurationProperties.cloningData.getId() + " collection failed");
						// Connect and authentication failures are both reported as
						// ConnectionError, with the static cloningData property as the result
						// property and without the caught exception attached.
						result.add(new Result<Result.ResultEnum, IProperty<?>>(
								IHttpDeviceConfigurationProperties.cloningData, Result.ResultEnum.Failed, getId(), getProviderId(), new
								DeviceManagementException(null, DeviceManagementException
								.DeviceManagementExceptionCode.ConnectionError, IHttpDeviceConfigurationProperties.cloningData + " collection failed")));

					} catch (AuthenticationException e) {

						writeLog(LogService.LOG_DEBUG, IHttpDeviceConfigurationProperties.cloningData.getId() + " collection failed");
						result.add(new Result<Result.ResultEnum, IProperty<?>>(
								IHttpDeviceConfigurationProperties.cloningData, Result.ResultEnum.Failed, getId(), getProviderId(), new
								DeviceManagementException(null, DeviceManagementException
								.DeviceManagementExceptionCode.ConnectionError, IHttpDeviceConfigurationProperties.cloningData + " collection failed")));

					} catch (DeviceManagementException e) {

						writeLog(LogService.LOG_ERROR, IHttpDeviceConfigurationProperties.cloningData.getId() + " collection failed");
						// Unlike the two cases above, the caught exception itself is attached, and
						// the message is logged at error level.
						result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpDeviceConfigurationProperties.cloningData,
								Result.ResultEnum.Failed, getId(), getProviderId(), e));
                	}
						// After a caught failure the loop moves to the next property, so the
						// unsupported failure below is not added as well.
						continue;
                }

				// For example, a property whose id is not the cloning data id gets a Failed result
				// with UnsupportedProperty.
				result.add(new Result<Result.ResultEnum, IProperty<?>>
				(property, Result.ResultEnum.Failed, getId(), getProviderId(),
				new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty)));

			}
        }

		// Reached only when no download succeeded; an empty property collection gives an empty
		// set.
		return result;
	}

	/**
	 * Protected factory that wraps the given text in a CSV address book reader; a subclass can
	 * override it to supply another AddressBookReader.
	 */
	protected AddressBookReader createAddressBookReader(String xml) {
		return new AddressBookCsvReader(xml);
	}

	/**
	 * Logging is best effort, so collect works without a logger being set.
	 */
	private void writeLog(int level, String message) {
	   	if(this.logService != null) {
	        this.logService.log(level, message);
	    }
	}

    @Override
    public String getId() {
        // The fully qualified class name, which tags every Result this service creates.
        return HttpCloningDataCollectionSpiService.class.getName();
    }

    @Override
    public String getAlgorithm() {
        return "HTTP";
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceDataCollectionSpiService.class.getName();
    }
    
    public LogService getLogService() {
    		return logService;
    }

    public void setLogService(LogService logService) {
    		this.logService = logService;
    }
}
