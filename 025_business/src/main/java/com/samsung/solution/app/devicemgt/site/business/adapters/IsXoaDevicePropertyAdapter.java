/*
 * Maps a device attribute value read through the SOP API onto the XOA-device property, and rejects
 * any attempt to configure that property. The base adapter gets the property key and an attribute
 * name from the constructor; this class supplies only the two value conversions.
 */
package com.samsung.solution.app.devicemgt.site.business.adapters;

import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceAdditionalProperties.XoaDeviceEnum;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IConnectionSetting;

/**
 * Adapter for determining if device is XOA or SOP...
 * 
 */
public class IsXoaDevicePropertyAdapter extends SimpleSopapiAdapter<XoaDeviceEnum, EnabledEnum> {

    public IsXoaDevicePropertyAdapter() {
        // Passes the XOA-device property key and the SOP API attribute name to the base adapter.
        super(IDeviceAdditionalProperties.isXoaDeviceProperty, "remoteApplUpdateOperations");
    }

    /**
     * Any of Enable, Disable or Supported yields XOA_DEVICE, so only the presence of the
     * capability matters and not its state; any other EnabledEnum constant, a null value or a
     * value of another type falls through to NOT_XOA_DEVICE.
     */
    @Override
    protected XoaDeviceEnum getXoaPropertyValue(final Collection<IConnectionSetting> connectionSettings, final Object attributeValue) throws DeviceManagementException {
        // If SOP API devices supports this then XOA does...
        if (attributeValue instanceof EnabledEnum) {
            final EnabledEnum enabledEnum = (EnabledEnum) attributeValue;
            switch (enabledEnum) {
            case Enable:
            case Disable:
            case Supported:
                return XoaDeviceEnum.XOA_DEVICE;
            default:
                break;
            }
        }
        return XoaDeviceEnum.NOT_XOA_DEVICE;
    }

    /**
     * The property is read-only, so every configuration attempt throws with the
     * UnsupportedProperty code.
     */
    @Override
    protected EnabledEnum getSopApiPropertyValue(final Collection<IConnectionSetting> connectionSettings, final Object propertyValue) throws DeviceManagementException {
        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Configuration is not supported for IsXoaDevicePropertyAdapter");
    }

}
