/*
 * Supplies a fixed fallback identity for code that finds no authenticated user. Every
 * account-status check passes. The user name, password and account id are all the literal
 * "Anonymous", and the only authority is a single "Anonymous" grant. Every resource, property,
 * profile and event accessor returns null, so callers must check for null rather than expect empty
 * values.
 */
package net.obsalio.solutionplatform.aa;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import net.obsalio.ext.aa.IRole;
import net.obsalio.ext.aa.IUserGroup;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.IProperty;

import org.osgi.service.event.Event;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.GrantedAuthorityImpl;

/**
 * Implementation for anonymous user details used when no user information is found
 */
class AnonymousUserDetailsImpl implements IXoaUserDetails {
    
    private static final long serialVersionUID = -26677891234567L;
    
    /**
     * Built once per instance as an immutable one-element list, and getAuthorities returns this
     * same list, so callers cannot add authorities to it.
     */
    private Collection<GrantedAuthority> grantedAuthorities 
                                = Collections.<GrantedAuthority>singletonList(
                                                       new GrantedAuthorityImpl("Anonymous"));

    /**
     * The only instance state is the authority list initialised above.
     */
    public AnonymousUserDetailsImpl() {
    }

    /**
     * All four status checks return true, so the anonymous account is never rejected as expired,
     * locked, credential-expired or disabled.
     */
    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getUsername() {
        return "Anonymous";
    }

    @Override
    public String getPassword() {
        return "Anonymous";
    }

    @Override
    public String getAccountId() {
        return "Anonymous";
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return this.grantedAuthorities;
    }

    @Override
    public String getResourceClassName() {
        // Reports the interface name rather than this class's own name as the resource class.
        return IXoaUserDetails.class.getName();
    }

    @Override
    public Long getResourceId() {
        // There is no backing resource, so SecurityUtils.getUserResourceId passes this null
        // straight on for anonymous users.
        return null;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property_p) {
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns null rather than an empty collection, so guard against null before iterating.
        return null;
    }

    @Override
    public Object getProperty(String propertyKey_p) {
        return null;
    }

    @Override
    public Event toEvent(String event_p, String sourceApplication_p, String sourceProvider_p) {
        // No event is produced for this user, whatever the arguments.
        return null;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public String getCompany() {
        return null;
    }

    @Override
    public Calendar getCreatedDate() {
        return null;
    }

    @Override
    public String getDepartment() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public IUserGroup getGroup() {
        return null;
    }

    @Override
    public Calendar getLastLoginDate() {
        return null;
    }

    @Override
    public Calendar getLastUpdateDate() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getPosition() {
        return null;
    }

    @Override
    public Set<IRole> getRoles() {
        // Null rather than an empty set, so role checks must handle null.
        return null;
    }

    @Override
    public String getAddress() {
        return null;
    }
}
