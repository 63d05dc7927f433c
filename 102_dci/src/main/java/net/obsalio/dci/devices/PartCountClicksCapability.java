/*
 * Capability counterpart of PartCountClicks: it holds the set of allowed characteristic tags and
 * can sit among the allowedValues of PartCountableItemCapability through its base class.
 */
package net.obsalio.dci.devices;

/**
 * The definition of click countable items for which usage can be
 * tracked.
 * 
 **/
public final class PartCountClicksCapability extends PartCountableItemCapabilityBase {
    
    private static final long serialVersionUID = -213617074326112945L;

    public final PartClickCharacteristicsCapability characteristicsCapabilities;

    public PartCountClicksCapability(
        PartClickCharacteristicsCapability characteristicsCapabilities_p) {
        
        assert characteristicsCapabilities_p != null : "characteristicsCapabilities is not optional";
        characteristicsCapabilities = characteristicsCapabilities_p;
    }
}
