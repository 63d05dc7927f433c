package net.obsalio.dci.print.printer;

/**
 * A feeder unit management state.
 */
public enum FeederStateValue {

	/**
	 * The feeder is either hooked up to an external device 
	 * or the mechanism is locked in a known down state.
	 */
	FSV_READY,
	
	/**
	 * The feeder is in the process of raising from the down state to ready state
	 */
	FSV_ELEVATING,
	
	/**
	 * The feeder is unlatched and transport to the external utility is in effect; 
	 * for example, it is possible to push a loading drawer of the OCT to a lowered state.
	 */
	FSV_OPEN,
	
	/**
	 * The feeder is in the process of lowering from the ready state to down state.
	 */
	FSV_LOWERING,
}
