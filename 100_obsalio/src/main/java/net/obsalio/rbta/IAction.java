package net.obsalio.rbta;

import net.obsalio.ext.types.IDisplayable;

/**
 * Action of a rule, known to the rule engine only through its opaque data.
 */
public interface IAction extends IDisplayable {
	
	/**
	 * The opaque data of the action
	 */
	abstract public RuleOpaqueData getOpaqueData();
}
