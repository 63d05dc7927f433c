package net.obsalio.provider;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;

/**
 * Defines the value of a property to be met before considering a particular provider to be used for getting service.
 */
public interface ICriterion {
	
	/**
	 * Return true if criterion is met, false otherwise. 
	 */
	public boolean evaluate(final Object contextValue_p, final Collection<IProperty<?>> contextProperties_p);
	
	
}
