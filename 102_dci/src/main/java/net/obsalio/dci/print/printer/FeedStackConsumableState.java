/*
 * Adds a feed stack media state to the general consumable state kept by DeviceConsumableState, and
 * fixes both when the object is constructed.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.DeviceConsumableState;
import net.obsalio.dci.devices.DeviceConsumableStateValue;

/**
 * Feed stack consumable state
 */
public final class FeedStackConsumableState extends DeviceConsumableState {
	
	private static final long serialVersionUID = -6680776635434487036L;
	
	public FeedStackConsumableState(DeviceConsumableStateValue generalState,
							  	    FeedStackConsumableMediaStateValue mediaState) {
		// generalState goes to the superclass unchecked here, while mediaState gets only an
		// assert, so with assertions disabled a null is stored as given.
		super(generalState);
		assert (mediaState != null) : "mediaState is not optional";
		this.mediaState = mediaState;
	}
		

	/**
	 * Media state of feed stack consumable.
	 */
	public final FeedStackConsumableMediaStateValue mediaState;
	
}
