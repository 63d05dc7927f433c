package net.obsalio.ext.types;

import java.util.Collection;

/**
 * Interface for a generic resource.
 * It is up to the implementing resource to return meaningful values.
 */
public interface IResource
{
	/**
	 * Returns the class name of the resource
	 * @return the class name of the resource
	 */
	String getResourceClassName();

	/**
	 * Returns the id of the resource
	 * @return the id of the resource
	 */
	Long getResourceId();
	
	/**
	 * Id of the user linked to the resource; see IResourcePropertyIds.UserResourceId.
	 */
	Long getUserResourceId();
    
	/**
	 * Returns the resource id of the domain related to the resource
	 * @return the resource id of the domain related to the resource
	 */
	Long getManagedDomainResourceId();
	/**
	 * Returns a value from a provided property. If it is not available, returns null.
	 * @param p the property used to extract the value
	 * @return value from the provided property or null if it is not available
	 */
	<T> T getPropertyValue(IProperty<T> p);


	/**
	 * Returns a collection of PropertyId available for this resource.
	 * @return the collection of property ids
	 */
	Collection<IProperty<?>> getPropertyIds();
    
	

	/**
	 * The ids of the different properties from IResource
	 * Property id has a prefix (Resource) to avoid possible conflicts withe the other interfaces.
	 *
	 */
	interface IResourcePropertyIds
	{
		/**
		 * Shared base keys; subinterfaces extend IResourcePropertyIds to reuse them. Since
		 * properties compare by id, a sub-key with the same id string would be treated as equal to
		 * these.
		 */
		final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
		final IProperty<Long> ManagedDomainResourceId = new PropertyImpl<Long>("managedDomainResourceId");
		final IProperty<Long> UserResourceId = new PropertyImpl<Long>("userResourceId");
	}

}
