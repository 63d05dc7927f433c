package net.obsalio.provider;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IManagerServiceType;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;

/**
 * Managers service for provider service.
 */
public interface IProviderManagerService extends IManagerServiceType<IProvider> {
	
	/**
	 * Retrieve the provider with given id from all the provider service.
	 * @param providerId_p
	 */
	public IProvider getProvider(String providerId_p);

	/**
	 * Retrieve all the services from all the providers.
	 * @param serviceType_p
	 */
	public <T extends IServiceType> List<T> getXoaServiceFromAllProviders(String serviceType_p);
	
	/**
	 * Retrieve all the services from a provider.
	 * @param providerId_p 
	 * @param serviceType_p
	 */
	public <T extends IServiceType> List<T> getXoaServicesByProviderId(String providerId_p, String serviceType_p);
	
	/** 
	 * Retrieve a default service by type.
	 * @param providerId_p
	 * @param serviceType_p
	 */
	public <T extends IServiceType> List<T> getXoaService(String providerId_p, String serviceType_p);
	
	/**
	 * Retrieve the service from provider based on the name and type provided.
	 * @param providerId_p
	 * @param serviceType_p
	 * @param serviceName_p
	 */
	public <T extends IServiceType> T getXoaService(String providerId_p, String serviceType_p, String serviceName_p);
	
	/**
	 * Unlike the other lookups, this one picks the service by a criterion value and context
	 * properties instead of by a name.
	 */
	public <T extends IServiceType, R> T getXoaService(String providerId_p, R criterionValue_p, Collection<IProperty<?>> contextProperties_p) ;
	
}
