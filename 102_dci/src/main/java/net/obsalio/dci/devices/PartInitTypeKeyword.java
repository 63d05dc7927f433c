package net.obsalio.dci.devices;

/**
 * A part can be initialized in different ways: connection
 * (communications initialization), calibration and general
 * (calibration and communications initializations in one step).
 * 
 **/
public enum PartInitTypeKeyword {
    
    /**
     * This keyword can be used to indicate that a part needs
     * to be calibrated in a certain way.
     * 
     **/
    PITK_CALIBRATING, 
    /**
     * This keyword can be used to indicate that a part needs
     * to be calibrated and connected (communication initialized) in
     * a certain way.
     * 
     **/
    PITK_GENERAL, 
    /**
     * This keyword can be used to indicate that a part needs
     * to be communication initialized in a certain way.
     * 
     **/
    PITK_COMMUNICATIONS
}
