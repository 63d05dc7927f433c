/*
 * Writes button-name data to a device for the device-management SPI, alongside the collection
 * service in this package. configure first obtains a DeviceLocator through
 * KauflandDataCollectionSpiService.createDeviceLocatorAndConfigureDeviceSession. For each buttons
 * property it checks that the value is a byte array, takes host and credentials from a non-local
 * TCP/IP setting, reads the ews attribute to choose TLS, and uploads the bytes with
 * HttpKauflandButtonsTransaction. Results are gathered in an ArrayList in property order. Bad
 * value types and errors during the upload become Failed results, while a null value or missing
 * connection settings throw and discard the results gathered so far.
 */
package com.samsung.solution.app.kaufland.site.business;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.kaufland.common.localapi.IHttpKauflandConfigurationProperties;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;

public class KauflandDeviceConfigurationSpiService implements IDeviceConfigurationSpiService {

    /**
     * Held as given, with no null check; configure uses it only for the ews attribute lookup.
     */
    private final DeviceSession deviceSession;

    public KauflandDeviceConfigurationSpiService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(
            Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties)
            throws DeviceManagementException {

        // Runs before any property is examined, so without an acceptable SNMP setting the whole
        // call fails, even when every property is unsupported.
        DeviceLocator deviceLocator = KauflandDataCollectionSpiService.createDeviceLocatorAndConfigureDeviceSession(
                deviceConnectionSettings, this.deviceSession);

        Collection<Result<Result.ResultEnum, IProperty<?>>> configurationResult = new ArrayList<Result<Result.ResultEnum, IProperty<?>>>();
        // Each iteration adds exactly one Result or throws; an ArrayList keeps duplicates, so the
        // same buttons property sent twice is uploaded twice.
        for (IProperty<?> property : properties)
        {
            if (IHttpKauflandConfigurationProperties.kauflandButtons.getId().equals(property.getId()))
            {
                Object valueObject = property.getValue();
                // A value of the wrong type fails only this property and the loop moves on, but a
                // null value throws out of configure.
                if (valueObject != null)
                {
                    if (!(valueObject instanceof byte[])) {
                        configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed,
                                this.getId(), this.getProviderId(), new DeviceManagementException(
                                null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "the " + property.getId() + " is unsupported")));
                        continue;
                    }
                }
                else
                {
                    // Throwing here drops the results already added for earlier properties.
                    throw new DeviceManagementException(null,
                            DeviceManagementException.DeviceManagementExceptionCode.Unknown, " no parameter was specifyed");
                }

                if (deviceConnectionSettings != null) {
                    ITcpIpConnectionSetting connectionSettings = null;

                    // use the last non-local TCP/IP connection setting
                    for (IConnectionSetting setting : deviceConnectionSettings) {
                        if (setting instanceof ITcpIpConnectionSetting && !(setting instanceof ILocalDeviceConnectionSetting)) {
                            connectionSettings = (ITcpIpConnectionSetting)setting;
                        }
                    }

                    // No usable setting aborts the whole call rather than failing one property,
                    // for example when only local settings are present.
                    if (connectionSettings == null) {
                        throw new DeviceManagementException(null,
                                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                                    "Connection settings not found");
                    }

                    String hostName = connectionSettings.getHostId();
                    String login = connectionSettings.getUserName();
                    String password = connectionSettings.getPassword();
                    try
                    {
                        Attribute ewsAttribute = this.deviceSession.getAttribute(deviceLocator, "ews");
                        Ews ews = (Ews) ewsAttribute.getValue();
                        // As in collection, HTTPS is chosen only when the ews attribute reports
                        // secure TLS as ENABLE (a printer whose MIB gives no ews attribute: HTTP).
                        Boolean tlsEnabled = ews != null && Enabled.ENABLE.equals(ews.getEnableSecureTls());

                        HttpKauflandButtonsTransaction transaction = new HttpKauflandButtonsTransaction(hostName, null,
                                tlsEnabled, login, password);

                        // The cast holds because non-byte[] values were skipped above; a JSON
                        // error reply from the device surfaces as DeviceManagementException.
                        transaction.uploadButtonsData((byte[]) valueObject);

                        // Ok is recorded only after uploadButtonsData returns without throwing.
                        configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property,
                                Result.ResultEnum.Ok, this.getId(), this.getProviderId()));
                    }
                    catch (ConnectException e) {
                        // Connection and authentication failures both become ConnectionError
                        // without the cause's message, so the result alone cannot tell them apart.
                        configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property,
                                Result.ResultEnum.Failed, this.getId(), this.getProviderId(), new DeviceManagementException(
                                null,
                                DeviceManagementException.DeviceManagementExceptionCode.ConnectionError)));
                    }
                    catch (AuthenticationException e) {
                        configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property,
                                Result.ResultEnum.Failed, this.getId(), this.getProviderId(), new DeviceManagementException(
                                null,
                                DeviceManagementException.DeviceManagementExceptionCode.ConnectionError)));
                    }
                    // error in result
                    catch (DeviceManagementException e)
                    {
                        configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed,
                                this.getId(), this.getProviderId(), e));
                    }
                    catch (Throwable e)
                    {
                        // Any other throwable, runtime errors included, is printed to standard
                        // error and reported as Unknown with its toString as the message, and the
                        // loop goes on with the next property.
                        e.printStackTrace();
                        configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed,
                                this.getId(), this.getProviderId(), new DeviceManagementException(
                                null,
                                DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                String.valueOf(e))));
                    }
                }
                else
                {
                    throw new DeviceManagementException(
                            null,
                            DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                            "Connection settings not found");
                }
            }
            else
            {
                // Other ids fail with UnsupportedProperty and a message naming the id, for example
                // "the foo is unsupported".
                configurationResult.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed,
                        this.getId(), this.getProviderId(), new DeviceManagementException(
                        null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "the " + property.getId() + " is unsupported")));
            }
        }
        return configurationResult;
    }

    @Override
    public String getId() {
        return KauflandDeviceConfigurationSpiService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        // This label differs from the collection service, which reports plain HTTP.
        return "SOP API HTTP";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }
}
