package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.DeviceGreenState;
import net.obsalio.dci.devices.DeviceModuleState;
import net.obsalio.dci.devices.DeviceModuleStateValue;

/**
 * Fuser state specifies both the under-temperature and over-temperature states 
 * associated with the fusing operation.
 * The detailed state of the fuser may be specified as warming up and cooling.
 */
public final class FuserState extends DeviceModuleState {
	
	private static final long serialVersionUID = 8117360107420468182L;

	/**
	 * Mirrors FeederState: the general and green states go to DeviceModuleState, and a
	 * fuser-specific state value is required.
	 */
	public FuserState(DeviceModuleStateValue generalState, DeviceGreenState greenState, FuserStateValue state) {
		super(generalState, greenState);
		assert (state != null) : "state is not optional";
		// The value is one of the four FuserStateValue constants. It is final, so any change of
		// state needs a new FuserState.
		this.state = state;
	}
		
	/**
   	 * Describes the state of the fixer or fuser when it is supported by the 
   	 * implementation with fixer units compatible with the local print engine 
	 * technology and architecture. 
	 */
	public final FuserStateValue state;

}
