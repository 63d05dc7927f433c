/*
 * A device service that reports whether it handles traps.
 */
package net.obsalio.devicemanagement;

import net.obsalio.devicemanagement.types.IDeviceServiceType;

public interface IDeviceAlertService extends IDeviceServiceType
{
    boolean isTrapService();
}
