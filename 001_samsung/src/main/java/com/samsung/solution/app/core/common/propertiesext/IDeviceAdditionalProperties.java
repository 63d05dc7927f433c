package com.samsung.solution.app.core.common.propertiesext;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Property keys for the extra console data a device can expose.
 */
public interface IDeviceAdditionalProperties {
    /**
     * Variable for obtaining byte array of console data
     */
    public final static IProperty<DeviceConsoleTextBinary> ConsoleTextBinary = (IProperty) new PropertyImpl("DeviceConsoleTextBinary");

    /**
     * Variable for obtaining localization of console text
     */

    public final static IProperty<String> prtConsoleLocalization = (IProperty) new PropertyImpl("prtConsoleLocalization");
    
}
