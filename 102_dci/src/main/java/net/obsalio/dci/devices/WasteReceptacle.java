package net.obsalio.dci.devices;

/**
 * A module whose extra accessors give its kind and the module it belongs to.
 */
public interface WasteReceptacle extends DeviceModule {
    
    /**
     * Kind of this waste receptacle.
     * 
     */
    WasteReceptacleKind wasteReceptacleKind();
    
    /**
     * Module associated with this waste receptacle.
     * 
     */
    DeviceModule associatedModule();
}
