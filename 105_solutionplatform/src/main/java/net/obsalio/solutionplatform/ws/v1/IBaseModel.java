package net.obsalio.solutionplatform.ws.v1;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Resource of the REST API: identified by its resource id and owned by a service provider and a
 * managed domain.
 */
public interface IBaseModel
{
    /**
     * Property ids shared by all REST resources.
     */
    public interface IPropertyIds
    {
        IProperty<String> ResourceId = new PropertyImpl<String>("resourceId");
        IProperty<String> ServiceProviderResourceId = new PropertyImpl<String>("serviceProviderResourceId");
        IProperty<String> ManagedDomainResourceId = new PropertyImpl<String>("managedDomainResourceId");
    }

    String getResourceId();

    String getServiceProviderResourceId();

    String getManagedDomainResourceId();
}
