/*
 * Final extension of FaxLineState_01 that also carries the fax cable state associated with the
 * line. Construction runs down the chain. FaxLineState receives the general, green, dial and
 * caller ID values, then FaxLineState_01 stores the caller ID details. Only after that is the
 * cable state checked and stored here.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceGreenState;
import net.obsalio.dci.devices.DeviceModuleStateValue;

// GENERATED
public final class FaxLineState_02 extends FaxLineState_01 {
    
    // GENERATED
    private static final long serialVersionUID =  -7751045126619529108L;
    
    
    // --------------------------------------------------------------------------
    // GETTERS
    // --------------------------------------------------------------------------
    
    // GENERATED
    public final FaxCableState associatedFaxCableState;
    
    
    // --------------------------------------------------------------------------
    // CONSTRUCTOR
    // --------------------------------------------------------------------------
    
    // GENERATED
    public FaxLineState_02(final DeviceModuleStateValue generalState_p,
                           final DeviceGreenState greenState_p,
                           final FaxSessionDialState dialState_p,
                           final String callerID_p,
                           final CallerIDDetails callerIDDetails_p,
                           final FaxCableState associatedFaxCableState_p)
    {
        // The first five arguments go unchanged to FaxLineState_01, and only the cable state is
        // handled in this class.
        super(generalState_p,
              greenState_p,
              dialState_p,
              callerID_p,
              callerIDDetails_p);
        
        // This check runs only when the JVM has assertions enabled; otherwise a null cable state
        // is accepted and stored in the final field below.
        assert associatedFaxCableState_p != null : "associatedFaxCableState is not optional";
        associatedFaxCableState = associatedFaxCableState_p;
    }
    
}
