package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.DeviceGreenState;
import net.obsalio.dci.devices.DeviceModuleState;
import net.obsalio.dci.devices.DeviceModuleStateValue;

/**
 * A feeder unit management state.  
 */
public final class FeederState extends DeviceModuleState {
	
	private static final long serialVersionUID = -1403641155212960269L;

	/**
	 * The general and green states go to DeviceModuleState. The feeder-specific state is required,
	 * which is only asserted.
	 */
	public FeederState(DeviceModuleStateValue generalState, DeviceGreenState greenState, FeederStateValue state) {
		super(generalState, greenState);
		assert (state != null) : "state is not optional";
		// The state is final, so any change of feeder state needs a new FeederState instance.
		this.state = state;
	}

	
	/**
   	 * Describes the state of the feeder when it is supported by the 
   	 * implementation with mechanical transports.
	 */
	public final FeederStateValue state;

}
