/*
 * Downloads a device's version 2.0 address book over HTTP and returns it as a single property
 * result. collect takes the login, password, host and port from the TCP/IP connection settings,
 * configures the shared device session, and reads the device's web service attribute to decide
 * whether to use TLS. It then downloads the book text and parses it with the reader from
 * createAddressBookReader. It reports the value under the property from
 * getAddressBookConfigurationProperty. Subclasses override those two hooks and getId to handle
 * other book versions through the same flow.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv.AddressBookCsvReader;

import java.net.ConnectException;
import java.util.Collection;
import java.util.HashSet;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

/**
 *
 * HttpAddressBook20CollectionSpiService reads the device address book 2.0 via http.
 *
 */
public class HttpAddressBook20CollectionSpiService implements IDeviceDataCollectionSpiService {

	/**
	 * Optional; while it is null, writeLog drops every message, so collect runs without logging.
	 */
	private LogService logService;
	/**
	 * Shared with SamsungDeviceDataCollectionService, which configures it on each collect call
	 * before the ews attribute is read from it.
	 */
	private final DeviceSession deviceSession;
	
	/**
	 * Rejects a null session up front, so collect can use the field without checking it.
	 */
	public HttpAddressBook20CollectionSpiService(DeviceSession deviceSession) {
		if (deviceSession == null) throw new IllegalArgumentException("DeviceSession couldn't be null");
		this.deviceSession = deviceSession;
	}
	
	/**
	 * Hook for the property that is matched, returned on success and named in the failure result;
	 * the 3.0 subclass returns a different one.
	 */
	protected IProperty<AddressBook> getAddressBookConfigurationProperty() {
		return IHttpDeviceConfigurationProperties.addressBook_2_0;
	}

	@Override
	public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(
	        Collection<IConnectionSetting> deviceConnectionSettings,
	        Collection<IProperty<?>> props)
			throws DeviceManagementException {

		// A null collection is rejected before any device contact, so no result set is built.
		if(props == null) {
			writeLog(LogService.LOG_DEBUG, "Collect failed - properties is null");
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
		} else {
			writeLog(LogService.LOG_DEBUG, "Preparing for collect");
		}
		
		String ewsLogin = null;
		String ewsPassword = null;
		String hostName = null;
		// Used unchanged when no TCP/IP setting is present.
		int port = 80;
        
		// If several TCP/IP settings are given, the last one's credentials, host and port win.
		for (IConnectionSetting s : deviceConnectionSettings) {
			if (s instanceof ITcpIpConnectionSetting) {
				ITcpIpConnectionSetting ts = (ITcpIpConnectionSetting) s;
				ewsLogin = ts.getUserName();
				ewsPassword = ts.getPassword();
				hostName = ts.getHostId();
				port = ts.getPort();
			}
		}
		
		// Must run before getAttribute below, because the attribute read goes through this locator
		// and the session it configures.
		DeviceLocator deviceLocator = SamsungDeviceDataCollectionService.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
		
		Collection<Result<Result.ResultEnum, IProperty<?>>> result = new HashSet<Result<Result.ResultEnum,IProperty<?>>>(); 
		
        for (IProperty<?> property : props) {
			if (property != null) {
				String propertyId = property.getId(); 
                if (getAddressBookConfigurationProperty().getId().equals(propertyId)) {
                	// Declared outside the try so the finally block can close a reader that was
                	// created before a later step threw.
                	AddressBookReader addressBookReader = null; 
                	AddressBookTransaction transaction = null;
                	try {
                		// read whether the device web service uses secure TLS
				    	Attribute ewsAttribute = deviceSession.getAttribute(deviceLocator, "ews");
						Ews ews = (Ews) ewsAttribute.getValue();
						Enabled enableTls = ews.getEnableSecureTls();
						
						// TLS is used only when the device reports ENABLE; a null or any other
						// value gives a plain connection.
						transaction = new AddressBookTransaction(hostName, port, Enabled.ENABLE.equals(enableTls), 
								ewsLogin, ewsPassword, false);
						String xml = transaction.downloadAddressBook( null);
                		
                		// An HTML error page with this title is turned into an
                		// AddressBookException, so it surfaces as DiscoveryInvalidCsvFile rather
                		// than being parsed.
                		if (xml.contains("<TITLE>Invalid Request</TITLE>")) {
                			throw new AddressBookException("Not found Address Book 2");
                		}
                		
                		addressBookReader = createAddressBookReader(xml);
    		        	// read must come before getAddressBook, which returns what read parsed.
    		        	addressBookReader.read();
    	                AddressBook addressBook = addressBookReader.getAddressBook();
    		        	IProperty<?> resultProperty = getAddressBookConfigurationProperty().createPropertyWithValue(addressBook);
    		        	result.add(new Result<Result.ResultEnum, IProperty<?>>
    					(resultProperty, Result.ResultEnum.Ok, getId(), getProviderId()));
                	} catch (ConnectException | AuthenticationException e) {
                		throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
                	} catch (TransactionException e) {
            	        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, e);
                	} catch (AddressBookException e) {
            	        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.DiscoveryInvalidCsvFile, e);
                	} finally {
                		if(addressBookReader != null) {
                			addressBookReader.close();
                		}
                	}
                	// Returns after the first matching property, so later entries are not
                	// examined; for props of an unrelated id followed by the book id, the set
                	// holds one Ok result.
                	return result;
                }
            }
        } 
        
        // Reached only when no entry matched, including an empty collection; the result then holds
        // one Failed entry with an Unknown error.
        writeLog(LogService.LOG_DEBUG, getAddressBookConfigurationProperty().getId() + " configuration failed");

		result.add(new Result<Result.ResultEnum, IProperty<?>>
		(getAddressBookConfigurationProperty(), Result.ResultEnum.Failed, getId(), getProviderId(),
				new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, getAddressBookConfigurationProperty() + " configuration failed")));
		
		return result;
	}

	/**
	 * The 2.0 book is parsed with the CSV reader's default separator; subclasses may supply
	 * another reader.
	 */
	protected AddressBookReader createAddressBookReader(String xml) {
		return new AddressBookCsvReader(xml);
	}

	private void writeLog(int level, String message) {
	   	if(this.logService != null) {
	        		this.logService.log(level, message);
	    }
	}

    /**
     * Each subclass overrides this, so results name the concrete service that produced them.
     */
    @Override
    public String getId() {
        return HttpAddressBook20CollectionSpiService.class.getName();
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
