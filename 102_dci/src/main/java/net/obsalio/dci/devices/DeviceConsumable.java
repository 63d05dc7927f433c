package net.obsalio.dci.devices;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.CommonFailureEx;

/**
 * Represents part of a device that needs to be regularly replenished (paper, toner, ...), including
 * possible energy source based consumables (battery, ...).
 */
public interface DeviceConsumable extends StatusedInterface,
                                          AttributedInterface,
                                          LifecycleObject {

    /**
     * Returns device module with which this consumable is associated.
     *
     * @return The corresponding device module.
     */
    DeviceModule associatedModule();

    /**
     * Returns current state of a device consumable.
     *
     * @return Current state.
     */
    DeviceConsumableState consumableState();

    /**
     * Returns current device consumable exhausted action.
     *
     * @return Current device consumable exhausted action.
     */
    DeviceConsumableExhaustedAction exhaustedAction();

    /**
     * Sets capacity thresholds.
     *
     * @param capacity_p The new values of the capacity thresholds.
     *
     * @throws CommonFailureEx Setting the value failed.
     */
    void setCapacityThresholdLevels(DeviceConsumableCapacity capacity_p) throws CommonFailureEx;

    /**
     * Sets device consumable exhausted action.
     *
     * @param newExhaustedAction_p New device consumable exhausted action.
     *
     * @throws CommonFailureEx Setting new value failed.
     */
    void setExhaustedAction(DeviceConsumableExhaustedAction newExhaustedAction_p)
            throws CommonFailureEx;

}
