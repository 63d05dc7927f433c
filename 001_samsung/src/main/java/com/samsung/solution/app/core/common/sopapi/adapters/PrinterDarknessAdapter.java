/*
 * Translates the printer darkness setting between the host DarknessEnum and the sopapi
 * Printer.Darkness enum, for a single-value SimpleSopapiAdapter property. getSopApiPropertyValue
 * handles the host-to-sopapi direction and getXoaPropertyValue the reverse. The two switches
 * mirror each other over the same five levels, so a value survives a round trip unchanged. Null
 * maps to null. A wrong class or an unmapped constant raises DeviceManagementException with
 * UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer.Darkness;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.devicemanagement.properties.IDevicePrintProperties.DarknessEnum;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

public class PrinterDarknessAdapter extends SimpleSopapiAdapter<DarknessEnum, Darkness> {

    public PrinterDarknessAdapter(IProperty<DarknessEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    @Override
    protected Darkness getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
            throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof DarknessEnum) {
                DarknessEnum realValue = (DarknessEnum) unithruValue;
                switch (realValue) {
                    case Dark:
                        return Darkness.DARK;
                    case Darkest:
                        return Darkness.DARKEST;
                    case Light:
                        return Darkness.LIGHT;
                    case Lightest:
                        return Darkness.LIGHTEST;
                    case Normal:
                        return Darkness.NORMAL;
                    // Reached only for a DarknessEnum constant with no case above. Adding a
                    // darkness level therefore needs a matching case here and in
                    // getXoaPropertyValue.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            }

            // The message carries the destination address and the actual class of the value that
            // was not a DarknessEnum.
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());

        }
        return null;
    }

    @Override
    protected DarknessEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Darkness) {
                Darkness realValue = (Darkness)sopapiValue;
                switch (realValue) {
                    case DARK:
                        return DarknessEnum.Dark;
                    case DARKEST:
                        return DarknessEnum.Darkest;
                    case LIGHT:
                        return DarknessEnum.Light;
                    case LIGHTEST:
                        return DarknessEnum.Lightest;
                    case NORMAL:
                        return DarknessEnum.Normal;
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            }

            throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
        }
        return null;
    }
}
