package net.obsalio.dci.devices;

import net.obsalio.dci.accountingbasics.CountableItemTemplate;
import net.obsalio.dci.attributebasics.AttributeValues;
import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.leases.Lease;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.CommonFailureEx;

/**
 * A device that reports statuses and attributes and has a lifecycle. Calls that change state
 * report failures as CommonFailureEx.
 */
public interface DeviceObject extends StatusedInterface, AttributedInterface, LifecycleObject
{
    /**
     * Returns the current state of the device.
     *
     * @return Current state of the device.
     */
    DeviceState devState();

    /**
     * Returns installed device modules.
     *
     * @return Installed device modules
     */
    DeviceModuleSet deviceModules();

    /**
     * Returns installed consumables.
     *
     * @return Installed consumables.
     */
    DeviceConsumableSet deviceConsumables();

    /**
     * Template for the device counts.
     *
     * @return Template for the device counts.
     */
    CountableItemTemplate deviceCountsTemplate();

    /**
     * Returns the attribute values of the device preceding the current ones.
     *
     * <b>See also</b><br>
     * {@link AttributeValues}<br>
     */
    AttributeValues previousAttributeValues();

    /**
     * Resets the accounting of the device.
     * The result of the reset accounting is returned as attribute values.
     */
    AttributeValues resetAccounting() throws CommonFailureEx;

    /**
     * Obtains an exclusive lease on the device.
     *
     * @return The lease granting exclusive access.
     */
    Lease obtainExclusiveAccess() throws CommonFailureEx;

    /**
     * Refer to {@link #deviceCountsTemplate()}.
     */
    AttributeValues setDeviceCountsTemplate(CountableItemTemplate template) throws CommonFailureEx;

    /**
     * Changes current green state of the device to the indicated state.<br>
     * <br>
     *
     * @param greenState
     *            The desired green state of the device.
     *
     * @throws CommonFailureEx
     *             failure reasons of the high-level operation.
     */
    void setGreenState(DeviceGreenState greenState) throws CommonFailureEx;
}
