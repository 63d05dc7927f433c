/*
 * State of one fax line, the type returned by FaxLineModule_02.faxLineState. It adds a dial state
 * and a caller ID to the general and green state kept by DeviceModuleState.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceGreenState;
import net.obsalio.dci.devices.DeviceModuleState;
import net.obsalio.dci.devices.DeviceModuleStateValue;

public class FaxLineState extends DeviceModuleState {

    private static final long serialVersionUID = 815255557111279024L;
    
    public final FaxSessionDialState dialState;
    public final String callerID;

    public FaxLineState(DeviceModuleStateValue generalState_p,
            DeviceGreenState greenState_p, FaxSessionDialState dialState_p, String callerID_p) {
        super(generalState_p, greenState_p);
        // dialState is required; callerID has no check and may be null.
        assert dialState_p != null : "dialState is not optional";
        this.dialState = dialState_p;
        this.callerID = callerID_p;
    }

}
