package net.obsalio.rbta;

import net.obsalio.ext.types.IDisplayable;

/**
 * Event topic of a rule, held as opaque data like conditions and actions.
 */
public interface IEvent extends IDisplayable {
	
	/**
	 * The opaque data of the event
	 */
	abstract public RuleOpaqueData getOpaqueData();
}
