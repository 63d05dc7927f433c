package net.obsalio.rbta;

import net.obsalio.ext.types.IDisplayable;

/**
 * Condition of a rule, carried as opaque data that the engine does not interpret itself.
 */
public interface ICondition extends IDisplayable {

	/**
	 * The opaque data of the condition
	 */
	abstract public RuleOpaqueData getOpaqueData();

}
