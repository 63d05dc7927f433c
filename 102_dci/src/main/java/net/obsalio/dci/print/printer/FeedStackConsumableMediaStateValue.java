package net.obsalio.dci.print.printer;

/**
 * Feed stack consumable media state.
 */
public enum FeedStackConsumableMediaStateValue {

	/**
	 * Media states are not in conflict<br> 
	 * and the state of feed stack consumable is known.
	 */
	FSCMSV_MEDIA_KNOWN, 
	
	/**
	 * ProgrammedMedia state contains valid information<br>
	 * and the effective media state is in conflict with the detected media state.
	 */
	FSCMSV_NEEDS_PROGRAMMING, 
}
