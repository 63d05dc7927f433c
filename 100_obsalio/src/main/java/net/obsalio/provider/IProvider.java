package net.obsalio.provider;

import java.net.URL;
import java.util.List;

import net.obsalio.ext.types.IServiceType;

/**
 * A provider is used to provide one or many OSGi XOA services with names.
 */
public interface IProvider extends IServiceType {
		
	/**
	 * Return info or descriptive message about the provider for display purpose.
	 */
	public String getInfo();
	
	/**
	 * Return all OSGi XOA services provided from the provider. 
	 * This list can be different from that in properties. When a service is returned from a provider, its properties 
	 * will contain information that it was provided by a provider.
	 */
	public <T extends IServiceType> List<T> getServices();
	
	/**
	 * Return all OSGi XOA services provided from the provider. 
	 * This list can be different from that in properties. When a service is returned from a provider, its properties 
	 * will contain information that it was provided by a provider.
	 */
	public <T extends IServiceType> List<T> getServices(final String serviceType_p);
	
	/**
	 * Return all OSGi XOA services provided from the provider. 
	 * This list can be different from that in properties. When a service is returned from a provider, its properties 
	 * will contain information that it was provided by a provider.
	 */
	public <T extends IServiceType> List<T> getServices(final String serviceType_p, final String name_p);
	
	/**
	 * Return the OSGi XOA service from a provider, matching with name.
	 * @param name_p name of the OSGi XOA service
	 */
	public <T extends IServiceType> T getService(final String name_p);
	
	/**
	 * Optionally return a URL that linked to the meta data of the provider.
	 */
	public URL getMetaDataUrl();
	
	/**
	 * Return the criterias for a particular service name. If there is no service with such name, null is returned.
	 * @param serviceName_p The name of the service
	 */
	public List<ICriteria> getCriterias(final String serviceName_p);
	
}
