/*
 * Carries a service provider's id, name and description as text for REST clients. It is built
 * either by the three-argument constructor or by the mappers through the setters.
 */
package net.obsalio.solutionplatform.ws.v1.serviceprovidermgt;

/**
 * REST resource of a service provider.
 */
public class ServiceProvider
{
    private String resourceId;
    private String name;
    private String description;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public ServiceProvider() {
    }

    /**
     * Values are stored as given, with no null check.
     */
    public ServiceProvider(String resourceId_p, String name_p, String description_p) {
        resourceId = resourceId_p;
        name = name_p;
        description = description_p;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Null fields print as null, so a provider built by the no-argument constructor prints all
        // three fields as null.
        return "ServiceProvider [" + "resourceId=" + resourceId + ", name=" + name + ", description=" + description + "]";
    }
}
