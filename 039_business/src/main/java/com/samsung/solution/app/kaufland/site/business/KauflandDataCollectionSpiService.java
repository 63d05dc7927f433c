/*
 * Collects button-name data from a device for the device-management SPI. collect takes host and
 * credentials from the TCP/IP connection setting, gets a DeviceLocator through
 * createDeviceLocatorAndConfigureDeviceSession, and reads the ews attribute from the shared
 * DeviceSession to choose HTTP or HTTPS. It then downloads the data with
 * HttpKauflandButtonsTransaction and wraps it in a result property. Connection, authentication and
 * device-management errors for a property become Failed results, while a null properties
 * collection or no usable SNMP setting aborts the whole call. The configuration service in this
 * package reuses the static locator method.
 */
package com.samsung.solution.app.kaufland.site.business;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.DeviceLocatorFactory;
import com.samsung.solution.app.core.common.sopapi.adapters.http.LocalAddressBookMessageCodes;
import com.samsung.solution.app.kaufland.common.localapi.IHttpKauflandConfigurationProperties;

import java.net.ConnectException;
import java.util.Collection;
import java.util.HashSet;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

public class KauflandDataCollectionSpiService
    implements IDeviceDataCollectionSpiService {

    /**
     * Optional: writeLog drops messages while it is unset, so a service built without
     * setLogService logs nothing.
     */
    private LogService logService;
    /**
     * Required by the constructor and used by collect to read the ews attribute.
     */
    private final DeviceSession deviceSession;

    public KauflandDataCollectionSpiService(DeviceSession deviceSession) {
        if (deviceSession == null) {
            throw new NullPointerException("DeviceSession couldn't be null");
        }
        this.deviceSession = deviceSession;
    }

    /**
     * @param deviceConnectionSettings
     * @return Device locator instance for specified connection setting
     * @throws net.obsalio.devicemanagement.DeviceManagementException
     */
    static public DeviceLocator createDeviceLocatorAndConfigureDeviceSession(Collection<IConnectionSetting> deviceConnectionSettings,
                                                                             DeviceSession deviceSession)
            throws DeviceManagementException {

        // at first try to support SNMP connection settings
        if (deviceConnectionSettings != null) {
            // Settings are tried in order and the first SNMP setting the factory accepts wins. An
            // IllegalArgumentException skips that setting, so with [rejected SNMP, good SNMP] the
            // second is used. With no SNMP setting or a null collection the method throws
            // DeviceDoesNotExist.
            for (IConnectionSetting setting : deviceConnectionSettings) {
                if (setting instanceof ISnmpManagementAgentSetting) {
                    try {
                        return DeviceLocatorFactory.createSnmpLocator((ISnmpManagementAgentSetting) setting);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        }

        // neither settings are corresponding
        throw new DeviceManagementException(null,
                DeviceManagementException.DeviceManagementExceptionCode.DeviceDoesNotExist,
                "appropriate connection settings not found");
    }

    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(
            Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties)
                        throws DeviceManagementException
    {

        // A null properties collection is rejected with UnsupportedProperty before any connection
        // work.
        if (properties == null) {
            this.writeLog(LogService.LOG_DEBUG, "Collect failed - properties is null");
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        this.writeLog(LogService.LOG_DEBUG, "Preparing for collect");

        // get credentials and host name
        String ewsLogin = null;
        String ewsPassword = null;
        String hostName = null;
        if (deviceConnectionSettings != null) {
            // Each TCP/IP setting, local ones included, overwrites the previous values, so the
            // last one wins; with none, host, login and password stay null and are passed on as
            // null.
            for(IConnectionSetting setting : deviceConnectionSettings) {
                if (setting instanceof ITcpIpConnectionSetting) {
                    ITcpIpConnectionSetting httpSettings = (ITcpIpConnectionSetting)setting;
                    ewsLogin = httpSettings.getUserName();
                    ewsPassword = httpSettings.getPassword();
                    hostName = httpSettings.getHostId();
                }
            }
        }

        // Called before the loop, so a missing SNMP setting throws out of collect and no
        // per-property results are returned.
        DeviceLocator deviceLocator = createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings,
                                                                                   deviceSession);
        // Results go into a HashSet, so their order does not follow the order of properties.
        Collection<Result<Result.ResultEnum, IProperty<?>>> result = new HashSet<Result<Result.ResultEnum, IProperty<?>>>();

        for(IProperty<?> property : properties) {
            String propertyId = property.getId();
            // Only the buttons property is handled; every other id gets a Failed result with
            // UnsupportedProperty.
            if (IHttpKauflandConfigurationProperties.kauflandButtons.getId().equals(propertyId)) {
                try {
                    Attribute ewsAttribute = deviceSession.getAttribute(deviceLocator, "ews");
                    Ews ews = (Ews) ewsAttribute.getValue();

                    // TLS is used only when the device reports secure TLS as ENABLE; any other
                    // value, including null or no ews attribute, means plain HTTP.
                    Boolean tlsEnabled = ews != null && Enabled.ENABLE.equals(ews.getEnableSecureTls());

                    // The port argument is null; only host, TLS flag and credentials come from
                    // this call.
                    HttpKauflandButtonsTransaction transaction = new HttpKauflandButtonsTransaction(hostName, null,
                            tlsEnabled, ewsLogin, ewsPassword);

                    // The downloaded bytes become the value of a new buttons property in the Ok
                    // result.
                    byte[] rawAddressBook = transaction.downloadButtonsData();

                    IProperty<?> resultProperty = IHttpKauflandConfigurationProperties.kauflandButtons.
                            createPropertyWithValue(rawAddressBook);
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(resultProperty, Result.ResultEnum.Ok,
                            this.getId(), this.getProviderId()));
                } catch (ConnectException e) {
                    // Connection failures keep the exception message in a ConnectionError and are
                    // logged only at debug level.
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpKauflandConfigurationProperties.kauflandButtons,
                            Result.ResultEnum.Failed, this.getId(), this.getProviderId(),
                            new DeviceManagementException(
                                    null,
                                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                                    e.getMessage())));
                    this.writeLog(LogService.LOG_DEBUG, IHttpKauflandConfigurationProperties.kauflandButtons.getId() +
                            " collection failed. " + e.getMessage());
                } catch (AuthenticationException e) {
                    // Authentication failures carry the authentication-error message code but
                    // still report ConnectionError.
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpKauflandConfigurationProperties.kauflandButtons,
                            Result.ResultEnum.Failed, this.getId(), this.getProviderId(),
                            new DeviceManagementException(
                                    LocalAddressBookMessageCodes.MESSAGE_CODES.get(
                                            Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR)),
                                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                                    e.getMessage())
                    ));
                    this.writeLog(LogService.LOG_DEBUG, IHttpKauflandConfigurationProperties.kauflandButtons.getId() +
                            " collection failed. " + e.getMessage());
                } catch (DeviceManagementException e) {
                    // Device-management errors, including JSON error replies from the download,
                    // are added unchanged and logged at error level.
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpKauflandConfigurationProperties.kauflandButtons,
                            Result.ResultEnum.Failed, this.getId(), this.getProviderId(), e));
                    this.writeLog(LogService.LOG_ERROR, IHttpKauflandConfigurationProperties.kauflandButtons.getId() +
                            " collection failed. " + e.getMessage());
                }
            } else {
                // Unsupported properties are reported with the caller's own property object and
                // are not logged.
                result.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed,
                        this.getId(), this.getProviderId(), new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty)));
            }
        }

        return result;
    }

    private void writeLog(int level, String message) {
        if (logService != null) {
            logService.log(level, message);
        }
    }

    /**
     * The class name serves as the service id attached to every Result this class creates.
     */
    @Override
    public String getId() {
        return KauflandDataCollectionSpiService.class.getName();
    }

    @Override
    public String getAlgorithm() {
        return "HTTP";
    }

    @Override
    public String getProviderId() {
        // Constant provider id attached to every Result together with getId.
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
