package net.obsalio.rbta;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IServiceType;

/**
 * Creates, updates and deletes rules. Conditions and actions are passed as lists, so their order
 * is kept, while events are a collection with no order promised. Every failure is reported as
 * RbtaException.
 */
public interface IRuleManagerService extends IServiceType {
	
	/**
	 * Create a rule
	 * 
	 * If errors occurs, a new \link RbtaException is thrown
	 * 
	 * @return \link IRule
	 */
	IRule create(String name, String description, List<RuleOpaqueData> conditions, Collection<RuleOpaqueData> events, List<RuleOpaqueData> actions) throws RbtaException;

	/**
	 * Update the value of a rule
	 * 
	 * If errors occurs, a new \link RbtaException is thrown
	 * 
	 * @return \link IRule
	 */
	IRule update(IRule rule, String name, String description, List<RuleOpaqueData> conditions, Collection<RuleOpaqueData> events, List<RuleOpaqueData> actions) throws RbtaException;

	/**
	 * Delete a rule
	 * 
	 * If errors occurs, a new \link RbtaException is thrown
	 * 
	 * @return \link IRule
	 */
	IRule delete(IRule rule) throws RbtaException;

}
