package net.obsalio.dci.devices;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.CommonFailureEx;

/**
 * An implementation of DeviceModule represents an independently manageable logical entity of a
 * device like e.g. print engine, built-in post processor, external post processor or a finisher.
 * Depending on the capabilities implemented by the device, there may be only one instance;
 * alternatively, e.g. there could be one instance available per each external post processor
 * that has been attached to the device.
 */
public interface DeviceModule extends StatusedInterface,
                                      AttributedInterface,
                                      LifecycleObject {

    /**
     * Returns the consumable set associated with this device module.
     * @return Consumables that are managed by this device module.
     */
    DeviceConsumableSet consumables();

    /**
     * Returns associated device object.
     * @return Device object instance with which the module is associated.
     */
    DeviceObject device();

    /**
     * Returns the module state.
     * @return State of the module.
     */
    DeviceModuleState dmState();

    /**
     * Returns information about nature of removableness and replaceableness of the module.
     * @return Type of removableness.
     */
    RemovableType removableType();

    /**
     * Returns collection containing all interlocks available within a device module.
     * @return Collection containing descriptions of all available interlocks.
     */
    InterlockDescriptionSet allModuleInterlocks();

    /**
     * Returns collection containing all replaceable parts available within a device module.
     * @return Collection containing descriptions of all available replaceable parts.
     */
    PartDescriptionSet allModuleParts();

    /**
     * Returns collection containing all zones available within a device module.
     * @return Collection containing descriptions of all available zones.
     */
    ZoneDescriptionSet allModuleZones();

    /**
     * Indicates that a part of the module has been replaced.
     * @param replacedPart_p Reference to the replaced part.
     * @throws CommonFailureEx Indicates internal problem of some sort.
     */
    void partReplaced(PartDescription replacedPart_p) throws CommonFailureEx;

}
