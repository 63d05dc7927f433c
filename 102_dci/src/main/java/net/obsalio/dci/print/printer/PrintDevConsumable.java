/*
 * Marks device consumables belonging to a printing device; adds no members to DeviceConsumable.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.DeviceConsumable;

public interface PrintDevConsumable extends DeviceConsumable {

}
