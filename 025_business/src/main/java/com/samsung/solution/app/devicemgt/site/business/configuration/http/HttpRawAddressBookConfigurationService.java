/*
 * Uploads a raw address book, given as a byte array, to a networked device over HTTP. configure
 * walks the requested properties and turns each into one Result. For the raw address book
 * property, it builds two transaction variants from the chosen TCP/IP connection setting and the
 * device's "ews" attribute, then hands both to RawAddressBookSupport. The device locator comes
 * from a static data collection helper that also receives the shared DeviceSession, and the
 * attribute is then read through that session. The remaining methods return fixed identifier
 * strings.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration.http;

import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IRawAddressBookDataTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.RawAddressBookSupport;
import com.samsung.solution.app.core.common.sopapi.adapters.http.RawAddressBookTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.RawAddressBook_1_DataTransaction;
import com.samsung.solution.app.devicemgt.site.business.datacollection.SamsungDeviceDataCollectionService;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.Result;
import net.obsalio.ext.types.Result.ResultEnum;
import net.obsalio.spi.devicemanagement.IDeviceConfigurationSpiService;

public class HttpRawAddressBookConfigurationService implements IDeviceConfigurationSpiService {

    /**
     * Session shared by every configure call; it is passed with the connection settings to the
     * data collection helper, and the "ews" attribute is read through it.
     */
    private final DeviceSession deviceSession;

    public HttpRawAddressBookConfigurationService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    /**
     * Returns one Result per property, in input order, unless the call throws. A property whose id
     * is not the raw address book id gets a Failed result with UnsupportedProperty, and so does a
     * raw address book whose value is not a byte[]. Example: properties [rawAddressBook=byte[],
     * other] yield [Ok or Failed, Failed].
     */
    @Override
    public Collection<Result<ResultEnum, IProperty<?>>> configure(
        Collection<IConnectionSetting> deviceConnectionSettings,
        Collection<IProperty<?>> properties) throws DeviceManagementException {

        DeviceLocator deviceLocator = SamsungDeviceDataCollectionService
                .createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, this.deviceSession);

        Collection<Result<ResultEnum, IProperty<?>>> configurationResult = new ArrayList<Result<ResultEnum, IProperty<?>>>();

        for (IProperty<?> property : properties) {
            if (IHttpDeviceConfigurationProperties.rawAddressBook.getId().equals(property.getId())) {
                Object valueObject = property.getValue();

                // A null value throws instead of being recorded, so results already gathered for
                // earlier properties are lost with it.
                if (valueObject == null) {
                    throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.Unknown, " no parameter was specifyed");
                }
                if (!(valueObject instanceof byte[])) {
                    configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(),
                        new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                            "the " + property.getId() + " is unsupported")));
                    continue;
                }
                // Settings are checked only once a raw address book property with a byte[] value
                // is reached; a null collection then throws, as does one with no suitable setting.
                if (deviceConnectionSettings != null) {
                    ITcpIpConnectionSetting connectionSettings = null;
                    // The last setting that is TCP/IP but not a local device setting wins; earlier
                    // matches are overwritten.
                    for (IConnectionSetting setting : deviceConnectionSettings) {
                        if (setting instanceof ITcpIpConnectionSetting && !(setting instanceof ILocalDeviceConnectionSetting)) {
                            connectionSettings = (ITcpIpConnectionSetting) setting;
                        }
                    }

                    if (connectionSettings == null) {
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError,
                            "Connection settings not found");
                    }

                    String hostName = connectionSettings.getHostId();
                    String login = connectionSettings.getUserName();
                    String password = connectionSettings.getPassword();

                    try {
                        // The attribute read sits inside the try, so failures of the caught kinds
                        // become a Failed result for this property instead of ending the loop.
                        Attribute ewsAttribute = this.deviceSession.getAttribute(deviceLocator, "ews");
                        Ews ews = (Ews) ewsAttribute.getValue();


                        // Both variants get the same host, ews value and credentials, with null as
                        // the third argument; RawAddressBookSupport receives them in this list
                        // order.
                        List<IRawAddressBookDataTransaction> availableTransactions = Arrays.asList(
                                (IRawAddressBookDataTransaction) new RawAddressBook_1_DataTransaction(hostName, ews, null, login, password),
                                (IRawAddressBookDataTransaction) 
                                	new RawAddressBookTransaction(hostName, ews, null, login, password));

                        RawAddressBookSupport.uploadAddressBook(availableTransactions, (byte[]) valueObject);
                        configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Ok, getId(), getProviderId()));

                    } catch (ConnectException e) {
                        // Connection and authentication failures both map to ConnectionError,
                        // transaction errors map to Unknown, and a DeviceManagementException is
                        // recorded as it is; none of these stop the loop over the remaining
                        // properties.
                        configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(),
                            new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError)));

                    } catch (AuthenticationException e) {
                        configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(),
                            new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError)));

                    } catch (TransactionException e) {
                        configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(),
                            new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown)));
                    } catch (DeviceManagementException e) {
                        configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(),
                            e));
                    }
                } else {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError,
                        "Connection settings not found");
                }
            } else {
                configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(),
                    new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "the " + property.getId() + " is unsupported")));
            }
        }
        return configurationResult;
    }

    /**
     * The id is the fully qualified class name, so each service class reports a distinct id.
     */
    @Override
    public String getId() {
        return HttpRawAddressBookConfigurationService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "SOP API HTTP";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }
}
