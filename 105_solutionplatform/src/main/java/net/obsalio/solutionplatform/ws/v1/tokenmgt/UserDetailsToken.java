/*
 * Holds a snapshot of the authenticated user taken from a Spring Security context: the username,
 * the authority names and two resource ids. It is exposed as a REST resource whose path is built
 * from the interface's SERVICE_COLLECTION constant. The @JsonFilter named "rest-api" lets the JSON
 * serializer choose which properties to emit.
 */
package net.obsalio.solutionplatform.ws.v1.tokenmgt;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.ext.aa.IXoaUserDetails;

import org.codehaus.jackson.map.annotate.JsonFilter;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContext;

@JsonFilter("rest-api")
public class UserDetailsToken implements IServiceCollection
{
    public static final String RESOURCE_NAME = "userdetailstokens";    
    /**
     * Joins "/ws/v1/", the SERVICE_COLLECTION constant inherited from the interface, and
     * RESOURCE_NAME.
     */
    public static final String RESOURCE_URL = "/ws/v1/" + SERVICE_COLLECTION + "/" + RESOURCE_NAME;
    
    private String userName;
    private Collection<String> authorities;
    private Long managedDomainResourceId;
    private Long resourceId;

    /**
     * Leaves every field null, authorities included; toString copes with that.
     */
    public UserDetailsToken() {
        
    }
    
    
    /**
     * An IXoaUserDetails principal supplies the name, both ids and each authority's string; a
     * String principal supplies only the username, leaving the ids null and authorities empty; any
     * other type throws.
     */
    public UserDetailsToken(SecurityContext securityContext_p) {        
        Object principal = securityContext_p.getAuthentication().getPrincipal();
        
        // Created before the type check, so authorities is never null for objects built by this
        // constructor.
        authorities = new ArrayList<String>();
        if(principal instanceof IXoaUserDetails) {
            IXoaUserDetails xoaUserDetails = (IXoaUserDetails) principal;
            userName = xoaUserDetails.getUsername();
            resourceId = xoaUserDetails.getResourceId();
            managedDomainResourceId = xoaUserDetails.getManagedDomainResourceId();
            if(xoaUserDetails.getAuthorities() != null) {
                for(GrantedAuthority grantedAuthority : xoaUserDetails.getAuthorities()) {
                    authorities.add(grantedAuthority.getAuthority());
                }
            }
        } else {
            if(principal instanceof String) {
                userName = (String)principal;
            } else {
                throw new RuntimeException("UserDetailsToken(): Unknown principal type");
            }
        }
    }
    
    
    public String getUserName()
    {
        return userName;
    }

    public Collection<String> getAuthorities()
    {
        return authorities;
    }


    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }


    public Long getResourceId() {
        return resourceId;
    }


    /**
     * Null ids print as "null", and null authorities are treated as an empty list, so nothing is
     * appended after the ids.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("username: " + getUserName() + " resourceId: " + getResourceId() + " manageDomainResourceId: " + getManagedDomainResourceId());
        for(String authority : getAuthorities() != null ? getAuthorities() : new ArrayList<String>()) {
            sb.append(" authority: " + authority);
        }
        
        
        return sb.toString();
    }  
}
