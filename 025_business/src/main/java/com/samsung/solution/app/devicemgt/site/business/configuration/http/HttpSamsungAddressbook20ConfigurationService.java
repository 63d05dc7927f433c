/*
 * Uploads a structured AddressBook object to a device over HTTP through a single
 * AddressBookTransaction. configure reads only the first property and checks its value type. It
 * then picks the TCP/IP connection setting, derives a TLS flag from the device's "ews" attribute,
 * and passes host, port, TLS flag and credentials to createAddressBookTransaction before
 * uploading. That factory method is protected, so a subclass can supply another transaction type
 * while reusing the whole flow. Transport failures are thrown as DeviceManagementException rather
 * than recorded as a Failed result.
 */
package com.samsung.solution.app.devicemgt.site.business.configuration.http;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBook;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.AddressBookTransaction;
import com.samsung.solution.app.devicemgt.site.business.datacollection.SamsungDeviceDataCollectionService;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;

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

public class HttpSamsungAddressbook20ConfigurationService implements IDeviceConfigurationSpiService {

    private final DeviceSession deviceSession;

    public HttpSamsungAddressbook20ConfigurationService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    /**
     * Returns at most one Result: Failed if the first value is not an AddressBook, or Ok after a
     * successful upload; any further properties are never read. Empty input or a null first value
     * throws with code Unknown.
     */
    @Override
    public Collection<Result<ResultEnum, IProperty<?>>> configure(
        Collection<IConnectionSetting> deviceConnectionSettings,
        Collection<IProperty<?>> properties) throws DeviceManagementException {

        DeviceLocator deviceLocator = SamsungDeviceDataCollectionService
                .createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, this.deviceSession);

        Collection<Result<ResultEnum, IProperty<?>>> configurationResult = new ArrayList<Result<ResultEnum, IProperty<?>>>();
        // Collection should have only 1 property
        IProperty<?> property = null;
        Object valueObject = null;
        // iterator() is called twice, and each call starts a fresh iteration, so both calls see
        // the same first element.
        if (properties.iterator().hasNext()) {
            property = properties.iterator().next();
            valueObject = property.getValue();
        }

        if (property == null || valueObject == null) {
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown,
                " no parameter was specifyed");
        }

        if (!(valueObject instanceof AddressBook)) {
            configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(),
                new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                    "the " + property.getId() + " is unsupported")));
            return configurationResult;
        }

        if (deviceConnectionSettings != null) {
            ITcpIpConnectionSetting connectionSettings = null;
            // The last TCP/IP setting that is not a local device setting is used; earlier matches
            // are overwritten.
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
            Integer port = connectionSettings.getPort();

            AddressBookTransaction transaction = null;
            try {
                Attribute ewsAttribute = this.deviceSession.getAttribute(deviceLocator, "ews");
    			Ews ews = (Ews) ewsAttribute.getValue();
    			// Only an explicit ENABLE turns TLS on; any other value, including null, gives
    			// false because equals is called on the constant.
    			Enabled enableTls = ews.getEnableSecureTls();
    			
                // The transaction comes from the overridable factory, so subclasses change only
                // the protocol object, not the validation or error handling.
                transaction = createAddressBookTransaction(hostName, port, Enabled.ENABLE.equals(enableTls), login, password);
                transaction.uploadAddressBook((AddressBook) valueObject);
            } catch (ConnectException e) {
                // Connection and authentication failures become ConnectionError and transaction
                // errors become Unknown, each thrown with the original exception as cause, so no
                // Result is returned for the property.
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, e);
            } catch (AuthenticationException e) {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, e);
            } catch (TransactionException e) {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown, e);
            }

            configurationResult.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Ok, getId(), getProviderId()));
        } else {
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError,
                "Connection settings not found");
        }
        return configurationResult;
    }

    @Override
    public String getId() {
        return HttpSamsungAddressbook20ConfigurationService.class.getName();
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

    /**
     * Builds the transaction that performs the upload, with the final constructor argument fixed
     * to false. Subclasses override it to return another AddressBookTransaction type built from
     * the same arguments.
     */
    protected AddressBookTransaction createAddressBookTransaction(String hostName, Integer port,
        boolean isTlsEnabledBoolean, String login, String password) {
        return new AddressBookTransaction(hostName, port, isTlsEnabledBoolean, login, password, false);
    }
}
