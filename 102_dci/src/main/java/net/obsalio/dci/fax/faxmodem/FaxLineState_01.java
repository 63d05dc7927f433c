/*
 * Holds a fax line state that adds caller ID details to the FaxLineState data. The constructor
 * forwards the general, green, dial and caller ID values to the superclass and keeps the details
 * in a final public field.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceGreenState;
import net.obsalio.dci.devices.DeviceModuleStateValue;

/**
 * Fax line state extended by caller ID details.
 */
// GENERATED
public class FaxLineState_01 extends FaxLineState {
    
    // GENERATED
    private static final long serialVersionUID =  7252063463034471602L;
    
    
    // --------------------------------------------------------------------------
    // GETTERS
    // --------------------------------------------------------------------------
    
    // GENERATED
    public final CallerIDDetails callerIDDetails;
    
    
    // --------------------------------------------------------------------------
    // CONSTRUCTOR
    // --------------------------------------------------------------------------
    
    // GENERATED
    public FaxLineState_01(final DeviceModuleStateValue generalState_p,
                           final DeviceGreenState greenState_p,
                           final FaxSessionDialState dialState_p,
                           final String callerID_p,
                           final CallerIDDetails callerIDDetails_p)
    {
        // Java runs the superclass constructor first, so the four inherited values are handled
        // before callerIDDetails is assigned.
        super(generalState_p,
              greenState_p,
              dialState_p,
              callerID_p);
        
        // No null check is made here, unlike the cable state in FaxLineState_02, so a null details
        // argument is stored as it is.
        callerIDDetails = callerIDDetails_p;
    }
    
}
