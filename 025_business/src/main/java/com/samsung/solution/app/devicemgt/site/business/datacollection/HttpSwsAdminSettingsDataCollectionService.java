/*
 * Collects four certificate-related HTTP settings for a Samsung device: the SWS admin settings,
 * the certificate configuration enable flag, the certificate properties and the certificate file
 * command. collect requires an HTTP connection setting, configures the shared DeviceSession, reads
 * the ews attribute once to decide whether secure TLS is enabled, then dispatches each requested
 * property id to a helper. Each helper builds an HttpCertificateConfigTransaction from the
 * connection setting and TLS flag, asks whether the device supports it, and adds either an Ok
 * result holding a newly constructed value object or a Failed result. Connection or authentication
 * failures abort the whole call instead of producing per-property results.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpCertificateConfigTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;

import java.net.ConnectException;
import java.util.Collection;
import java.util.HashSet;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

public class HttpSwsAdminSettingsDataCollectionService implements IDeviceDataCollectionSpiService {

    private LogService logService;
    private final DeviceSession deviceSession;

    public HttpSwsAdminSettingsDataCollectionService(DeviceSession deviceSession) {
        if (deviceSession == null) {
            throw new NullPointerException("DeviceSession couldn't be null");
        }
        this.deviceSession = deviceSession;
    }


    /**
     * A null properties collection is rejected as UnsupportedProperty before any device access.
     */
    @Override
    public Collection<Result<ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties) throws DeviceManagementException {
        if (properties == null) {
            writeLog(LogService.LOG_DEBUG, "Collect failed - properties is null");
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty);
        }
        writeLog(LogService.LOG_DEBUG, "Preparing for collect");

        String ewsLogin = null;
        String ewsPassword = null;
        String hostName = null;
        HttpConnectionSetting httpSettings = null;
        
        // The last HTTP setting in the collection wins; httpSettings itself is kept because every
        // helper needs it.
        for (IConnectionSetting setting : deviceConnectionSettings) {
            if (setting instanceof HttpConnectionSetting) {
                httpSettings = (HttpConnectionSetting)setting;   
                ewsLogin = httpSettings.getUserName();
                ewsPassword = httpSettings.getPassword();
                hostName = httpSettings.getHostId();
            }
        }
        
        // Without an HTTP setting nothing can be collected, so the call fails with Unknown before
        // the session is touched.
        if (httpSettings == null) {
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, "Can't get http connection Settings");
        }
        
        // Must precede the ews lookup, which needs the returned locator and the configured
        // session.
        DeviceLocator deviceLocator = SamsungDeviceDataCollectionService.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);

        boolean tlsEnabled = false;

        // The ews attribute is read once per collect call, and its TLS flag is shared by every
        // helper below.
        try {
        	@SuppressWarnings("unchecked")
        	Attribute<Ews> ewsAttribute = (Attribute<Ews>) deviceSession.getAttribute(deviceLocator, "ews");
        	Ews ews = ewsAttribute.getValue();
        	// tlsEnabled is true only when getEnableSecureTls equals Enabled.ENABLE; any other
        	// value, including null, leaves it false.
        	tlsEnabled = (Enabled.ENABLE.equals(ews.getEnableSecureTls()));
        } catch (ConnectException e) {
        	// Unlike per-property failures, a connection failure here is thrown, and no results
        	// are returned at all.
        	throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, e.getMessage());
        } catch (AuthenticationException e) {
        	// Authentication failures carry the SwsCertificateMessageCodes entry for key "1" and
        	// are classed as ConnectionError.
        	throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("1"), DeviceManagementExceptionCode.ConnectionError, e.getMessage());
        }

        Collection<Result<Result.ResultEnum, IProperty<?>>> result = new HashSet<Result<ResultEnum, IProperty<?>>>();
        for (final IProperty<?> property : properties) {
        	// Null entries are skipped without any result, so the returned set can hold fewer
        	// entries than were requested.
        	if (property != null) {
        		final String propertyId = property.getId();
        		// Each supported id is handled independently, so requesting the same id twice runs
        		// its helper twice.
        		if (IHttpDeviceConfigurationProperties.swsAdminSettings.getId().equals(propertyId)) {
        			collectSwsAdminSettings(httpSettings, tlsEnabled, result);
        		} else if (IHttpDeviceConfigurationProperties.certConfigEnable.getId().equals(propertyId)) {
        			collectConfigEnable(httpSettings, tlsEnabled, result);
        		} else if (IHttpDeviceConfigurationProperties.certificateProperties.getId().equals(propertyId)) {
        			collectCertificateProps(httpSettings, tlsEnabled, result);
        		} else if (IHttpDeviceConfigurationProperties.certificateFile.getId().equals(propertyId)) {
        			collectCertificateFile(httpSettings, tlsEnabled, result);
        		} else {
        			// Unknown ids yield a Failed result for the requested property with
        			// UnsupportedProperty, and the loop continues.
        			result.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed, getId(), getProviderId(),
        					new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty)));
        		}
        	}
        }
        return result;
    }

    
	/**
	 * Adds an Ok result with a new, default-constructed CertificateFileCommand when the
	 * transaction reports support; otherwise adds a Failed result without a cause and logs an
	 * error.
	 */
	private void collectCertificateFile(HttpConnectionSetting httpSettings, boolean tlsEnabled,
			Collection<Result<ResultEnum, IProperty<?>>> result) {
        // A new transaction is built for each requested property, so checkSupported runs once per
        // property.
        HttpCertificateConfigTransaction httpCertTransaction = new HttpCertificateConfigTransaction(httpSettings, tlsEnabled);
		if (httpCertTransaction.checkSupported()) {
			CertificateFileCommand certFileCommand = new CertificateFileCommand();
			
			final IProperty<?> resultProperty = IHttpDeviceConfigurationProperties.certificateFile.createPropertyWithValue(certFileCommand);
			result.add(new Result<Result.ResultEnum, IProperty<?>>(resultProperty, Result.ResultEnum.Ok, getId(), getProviderId()));    			        
		} else {
			// Failed results here carry the property definition and no exception, so callers get
			// no cause beyond the log message.
			result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpDeviceConfigurationProperties.certificateFile, Result.ResultEnum.Failed, getId(), getProviderId()));    			        
            writeLog(LogService.LOG_ERROR, IHttpDeviceConfigurationProperties.certificateFile.getId() + " collection failed. ");
		}
	}

	/**
	 * Same pattern as collectCertificateFile, producing a default-constructed
	 * CertificateProperties value.
	 */
	private void collectCertificateProps(HttpConnectionSetting httpSettings, boolean tlsEnabled,
			Collection<Result<ResultEnum, IProperty<?>>> result) {
        HttpCertificateConfigTransaction httpCertTransaction = new HttpCertificateConfigTransaction(httpSettings, tlsEnabled);
		if (httpCertTransaction.checkSupported()) {
			CertificateProperties certProperties = new CertificateProperties();
			
			final IProperty<?> resultProperty = IHttpDeviceConfigurationProperties.certificateProperties.createPropertyWithValue(certProperties);
			result.add(new Result<Result.ResultEnum, IProperty<?>>(resultProperty, Result.ResultEnum.Ok, getId(), getProviderId()));    			        
		} else {
			result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpDeviceConfigurationProperties.certificateProperties, Result.ResultEnum.Failed, getId(), getProviderId()));    			        
            writeLog(LogService.LOG_ERROR, IHttpDeviceConfigurationProperties.certificateProperties.getId() + " collection failed. ");
		}
	}

	/**
	 * Same pattern again, producing a default-constructed CertConfigEnable value.
	 */
	private void collectConfigEnable(HttpConnectionSetting httpSettings, boolean tlsEnabled, Collection<Result<ResultEnum, IProperty<?>>> result) {
        HttpCertificateConfigTransaction httpCertTransaction = new HttpCertificateConfigTransaction(httpSettings, tlsEnabled);
		if (httpCertTransaction.checkSupported()) {
			CertConfigEnable certConfigEnable = new CertConfigEnable();
			
			final IProperty<?> resultProperty = IHttpDeviceConfigurationProperties.certConfigEnable.createPropertyWithValue(certConfigEnable);
			result.add(new Result<Result.ResultEnum, IProperty<?>>(resultProperty, Result.ResultEnum.Ok, getId(), getProviderId()));    			        
		} else {
			result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpDeviceConfigurationProperties.certConfigEnable, Result.ResultEnum.Failed, getId(), getProviderId()));    			        
            writeLog(LogService.LOG_ERROR, IHttpDeviceConfigurationProperties.certConfigEnable.getId() + " collection failed. ");
		}
	}


	/**
	 * Protected, so a subclass can replace how admin settings are produced; the Ok value is built
	 * locally with a fixed admin id and is not read from the device.
	 */
	protected void collectSwsAdminSettings(HttpConnectionSetting httpSettings, boolean tlsEnabled, Collection<Result<ResultEnum, IProperty<?>>> result) {
		HttpCertificateConfigTransaction httpCertTransaction = new HttpCertificateConfigTransaction(
				httpSettings, tlsEnabled);
		if (httpCertTransaction.checkSupported()) {
			SwsAdminSettings swsAdminSettings = new SwsAdminSettings();
			swsAdminSettings.setAdminId("admin");
			swsAdminSettings.setPassword("");

			final IProperty<?> resultProperty = IHttpDeviceConfigurationProperties.swsAdminSettings.createPropertyWithValue(swsAdminSettings);
			result.add(new Result<Result.ResultEnum, IProperty<?>>(resultProperty, Result.ResultEnum.Ok, getId(), getProviderId()));    			        
		} else {
			result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpDeviceConfigurationProperties.swsAdminSettings, Result.ResultEnum.Failed, getId(), getProviderId()));    			        
            writeLog(LogService.LOG_ERROR, IHttpDeviceConfigurationProperties.swsAdminSettings.getId() + " collection failed. ");
		}
	}

    /**
     * Drops the message when no LogService has been set.
     */
    private void writeLog(int level, String message) {
        if (logService != null) {
            logService.log(level, message);
        }
    }

    /**
     * The class name serves as the source id on every Result.
     */
    @Override
    public String getId() {
        return HttpSwsAdminSettingsDataCollectionService.class.getName();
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
