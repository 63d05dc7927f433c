/*
 * Declares host-side device properties as interface constants, each a PropertyImpl keyed by a
 * string id, covering collection state, update dates, HDD size, connection errors and IPv4
 * settings. The raw (IProperty) cast lets an untyped PropertyImpl be assigned to a typed
 * IProperty, so the type parameter is not checked when values are stored under these ids.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import java.util.Calendar;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Device properties kept by the host beside the ones the device reports: collection state and
 * dates, connection errors, the device clock and a few network settings.
 */
public interface IDevicePropertiesExtended
{
    /**
     * How complete the data collected from the device is.
     */
    enum DeviceDataCollectionState
    {
        IncompleteData,
        InitialDataCollectionPerformed
    }

    /**
     * Many constants have an id string that differs from the field name (CountersLastUpdateDate
     * uses the id DeviceCountersLastUpdateDate), so a lookup by id must use the string, not the
     * field name.
     */
    IProperty<DeviceDataCollectionState> deviceDataCollectionState = (IProperty) new PropertyImpl("DeviceDataCollectionState");

    IProperty<Calendar> DeviceDateAndTime = (IProperty) new PropertyImpl("DeviceDateAndTime");

    IProperty<Calendar> CountersLastUpdateDate = (IProperty) new PropertyImpl("DeviceCountersLastUpdateDate");

    IProperty<Calendar> LastUpdateWithDataDate = (IProperty) new PropertyImpl("DeviceLastUpdateWithDataDate");

    IProperty<Calendar> PageCountLastUpdateDate = (IProperty) new PropertyImpl("DevicePageCountLastUpdateDate");

    IProperty<Long> hddSize = (IProperty) new PropertyImpl("DeviceHDDSize");

    IProperty<Boolean> isNewDevice = (IProperty) new PropertyImpl("DeviceIsNewDevice");

    IProperty<Long> lastDeviceConnectionErrorCode = (IProperty) new PropertyImpl("DeviceLastConnectionErrorCode");

    IProperty<String> lastDeviceConnectionMessageCode = (IProperty) new PropertyImpl("DeviceLastConnectionMessageCode");

    IProperty<String> localizedConnectionErrorMessage = (IProperty) new PropertyImpl("DeviceLocalizedConnectionErrorMessage");

    /**
     * Not a new property: it points at the same object as
     * IDeviceConfigurationParameters.NetworkAlertTrapInsert, so both names refer to one property.
     */
    IProperty<IDeviceConfigurationParameters.AlertTrapEnum> NetworkAlertTrapInsert = IDeviceConfigurationParameters.NetworkAlertTrapInsert;

    IProperty<String> scmHrNetworkTCPIPv4HostAddress = (IProperty) new PropertyImpl("scmHrNetworkTCPIPv4HostAddress");

    IProperty<String> scmHrNetworkTCPIPv4SubnetMask = (IProperty) new PropertyImpl("scmHrNetworkTCPIPv4SubnetMask");

    IProperty<String> scmHrNetworkTCPIPv4Gateway = (IProperty) new PropertyImpl("scmHrNetworkTCPIPv4Gateway");
}
