/*
 * Exposes two getters for a callback parameter: the device resource IDs and the property list that
 * go with them.
 */
package net.obsalio.devicemanagement.types;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;

public interface IDeviceServiceTypeCallBackParam {

    /**
     * @return the DeviceResourceIds
     */
    Collection<Long> getDeviceResourceIds();

    /**
     * @return the Properties
     */
    Collection<IProperty<?>> getProperties();
}
