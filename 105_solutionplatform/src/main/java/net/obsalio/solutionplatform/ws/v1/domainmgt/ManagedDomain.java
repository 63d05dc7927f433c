/*
 * Read-only REST view of a managed domain. The copy constructor takes the resource id, name and
 * description from an IManagedDomain, and there are no setters, so the no-argument constructor
 * leaves all three null.
 */
package net.obsalio.solutionplatform.ws.v1.domainmgt;

import net.obsalio.manageddomain.IManagedDomain;

import org.codehaus.jackson.map.annotate.JsonFilter;

@JsonFilter("rest-api")
public class ManagedDomain implements IServiceCollection
{
    public static final String RESOURCE_NAME = "manageddomains";    
    /**
     * Resolves to "/ws/v1/domainmgtsvc/manageddomains" using the package's service collection
     * name.
     */
    public static final String RESOURCE_URL = "/ws/v1/" + SERVICE_COLLECTION + "/" + RESOURCE_NAME;
    private Long resourceId;
    private String name;
    private String description;
    
    public ManagedDomain() {
        
    }
    
    public ManagedDomain(IManagedDomain managedDomain_p) {
        resourceId = managedDomain_p.getResourceId();
        name = managedDomain_p.getName();
        description = managedDomain_p.getDescription();
    }

    public String getDescription() {
        return description;
    }
    
    public String getName() {
        return name;
    }
    
    public Long getResourceId() {
        return resourceId;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("resourceId: " + getResourceId() + " name: " + getName() + " description:" + getDescription());
        return sb.toString();
    }
}
