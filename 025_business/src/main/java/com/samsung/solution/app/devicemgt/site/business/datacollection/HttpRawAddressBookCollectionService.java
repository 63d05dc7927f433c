/*
 * Collects a device's raw address book over HTTP as a device-data-collection SPI service. collect
 * takes the user name, password and host from the HTTP connection setting, builds a device locator
 * from the shared session, reads the device's "ews" attribute and passes two candidate
 * transactions to RawAddressBookSupport.downloadAddressBook. The returned bytes become the value
 * of the rawAddressBook property. Every other requested property gets a Failed result. Logging is
 * optional and only happens once setLogService has supplied a LogService.
 */
package com.samsung.solution.app.devicemgt.site.business.datacollection;

import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IHttpDeviceConfigurationProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.IRawAddressBookDataTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.LocalAddressBookMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.RawAddressBookSupport;
import com.samsung.solution.app.core.common.sopapi.adapters.http.RawAddressBookTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.RawAddressBook_1_DataTransaction;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;

import java.net.ConnectException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.security.sasl.AuthenticationException;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

public class HttpRawAddressBookCollectionService implements IDeviceDataCollectionSpiService {

    /**
     * Optional and injected through setLogService; while it is null, writeLog drops messages.
     */
    private LogService logService;
    /**
     * Required and fixed at construction; each collect call reconfigures this session before
     * reading attributes from it.
     */
    private final DeviceSession deviceSession;

    /**
     * Rejects a null session up front, so collect can use the field without checking it.
     */
    public HttpRawAddressBookCollectionService(DeviceSession deviceSession) {
        if (deviceSession == null) {
            throw new NullPointerException("DeviceSession couldn't be null");
        }
        this.deviceSession = deviceSession;
    }


    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties) throws DeviceManagementException {
        // A null property collection is reported as UnsupportedProperty rather than as an empty
        // result. deviceConnectionSettings must be non-null because it is iterated below.
        if (properties == null) {
            writeLog(LogService.LOG_DEBUG, "Collect failed - properties is null");
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty);
        }
        writeLog(LogService.LOG_DEBUG, "Preparing for collect");

        String ewsLogin = null;
        String ewsPassword = null;
        String hostName = null;

        // Only HttpConnectionSetting entries count, and a later one overwrites an earlier one.
        // With no such entry, the login, password and host stay null and are passed to the
        // transactions as null.
        for(IConnectionSetting setting : deviceConnectionSettings) {
            if (setting instanceof HttpConnectionSetting) {
                HttpConnectionSetting httpSettings = (HttpConnectionSetting) setting;
                ewsLogin = httpSettings.getUserName();
                ewsPassword = httpSettings.getPassword();
                hostName = ((HttpConnectionSetting) setting).getHostId();
            }
        }

        // Uses all connection settings, not only the HTTP one, to configure the session and build
        // the locator that identifies the device.
        DeviceLocator deviceLocator = SamsungDeviceDataCollectionService.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);

        Collection<Result<Result.ResultEnum, IProperty<?>>> result = new HashSet<>();
        for (final IProperty<?> property : properties) {
            final String propertyId = property.getId();
            // Only the rawAddressBook property id is collected; any other id falls to the else
            // branch.
            if (IHttpDeviceConfigurationProperties.rawAddressBook.getId().equals(propertyId)) {
                try {
                    @SuppressWarnings("unchecked")
                    Attribute<Ews> ewsAttribute = (Attribute<Ews>) deviceSession.getAttribute(deviceLocator, "ews");
                    Ews ews = ewsAttribute.getValue();
                    // Both transactions get the same host, EWS data and credentials; the
                    // RawAddressBook_1 variant comes first in the list. The third argument is null
                    // in both.
                    List<IRawAddressBookDataTransaction> availableTransactions = Arrays.asList(new RawAddressBook_1_DataTransaction(hostName, ews, null, ewsLogin, ewsPassword),
                            new RawAddressBookTransaction(hostName, ews, null, ewsLogin, ewsPassword));
                    byte[] rawAddressBook = RawAddressBookSupport.downloadAddressBook(availableTransactions);

                    final IProperty<?> resultProperty = IHttpDeviceConfigurationProperties.rawAddressBook.createPropertyWithValue(rawAddressBook);
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(resultProperty, Result.ResultEnum.Ok, getId(), getProviderId()));
                } catch (ConnectException e) {
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpDeviceConfigurationProperties.rawAddressBook, Result.ResultEnum.Failed, getId(), getProviderId(),
                            new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, e.getMessage())));
                    writeLog(LogService.LOG_DEBUG, IHttpDeviceConfigurationProperties.rawAddressBook.getId() + " collection failed. " + e.getMessage());
                } catch (AuthenticationException e) {
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpDeviceConfigurationProperties.rawAddressBook, Result.ResultEnum.Failed, getId(), getProviderId(),
                            new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR)), DeviceManagementExceptionCode.ConnectionError, e.getMessage())));
                    writeLog(LogService.LOG_DEBUG, IHttpDeviceConfigurationProperties.rawAddressBook.getId() + " collection failed. " + e.getMessage());
                } catch (DeviceManagementException e) {
                    result.add(new Result<Result.ResultEnum, IProperty<?>>(IHttpDeviceConfigurationProperties.rawAddressBook, Result.ResultEnum.Failed, getId(), getProviderId(),
                            e));
                    writeLog(LogService.LOG_ERROR, IHttpDeviceConfigurationProperties.rawAddressBook.getId() + " collection failed. " + e.getMessage());
                }
            } else {
                result.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed, getId(), getProviderId(),
                        new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty)));
            }
        }
        return result;
    }

    /**
     * Every log call in this class goes through here, so logging stays optional.
     */
    private void writeLog(int level, String message) {
        if (logService != null) {
            logService.log(level, message);
        }
    }

    @Override
    public String getId() {
        // Used as the source id in every Result this service builds.
        return HttpRawAddressBookCollectionService.class.getName();
    }

    @Override
    public String getAlgorithm() {
        return "HTTP";
    }

    @Override
    public String getProviderId() {
        // Reported as the provider of every Result alongside getId.
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        // Returns the SPI interface name, not this class's own name.
        return IDeviceDataCollectionSpiService.class.getName();
    }

    public LogService getLogService() {
        return logService;
    }

    public void setLogService(LogService logService) {
        this.logService = logService;
    }
}
