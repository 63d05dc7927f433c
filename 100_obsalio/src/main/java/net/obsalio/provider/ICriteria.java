package net.obsalio.provider;

import java.util.Collection;

import net.obsalio.ext.types.IServiceType;

/**
 * Defines conditions for getting service from a provider. A criteria will have a condition (ICriterion) to use to check before selecting service. 
 * Also it will a sub-criteria to select a another OSGi XOA service from the provider.
 */
public interface ICriteria {
	
	/**
	 * Return the provider's id for this criteria.
	 */
	public String getProviderId();
	
	/**
	 * Return a collection of services from a provider based on this criteria.
	 */
	public Collection<IServiceType> getServices();

	/**
	 * Return the service with given name, based on criteria.
	 * @param name_p the name of the OSGi XOA service.
	 */
	public <T extends IServiceType> T getService(final String name_p);
	
	/**
	 * Return the criterion for this criteria.
	 */
	public ICriterion getCriterion();

}
