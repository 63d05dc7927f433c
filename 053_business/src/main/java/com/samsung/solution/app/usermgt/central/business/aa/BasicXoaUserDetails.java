/*
 * Carries an authenticated user for Spring Security. The parent User holds the username, password,
 * account flags and authorities, and this class adds the internal user id and the managed domain
 * id. getResourceId returns the internal user id. UpdateLoginDatePostAuthenticationCheck passes
 * that id to the authentication helper as the key for the last login date and the failed-login
 * counter.
 */
package com.samsung.solution.app.usermgt.central.business.aa;

import java.util.Calendar;
import java.util.Collection;
import java.util.Set;

import net.obsalio.ext.aa.IRole;
import net.obsalio.ext.aa.IUserGroup;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.User;

/**
 * The UserDetail implementation which is filled by BasicUserService.
 */
@SuppressWarnings("deprecation")
public class BasicXoaUserDetails extends User implements IXoaUserDetails {

	private static final long serialVersionUID = 1L;

	/**
	 * This id is returned by getResourceId and compared in equals.
	 */
	private final Long internalUserId;
	private Long managedDomainResourceId;

	/**
	 * The declared IllegalArgumentException comes from the parent constructor, which checks its
	 * arguments, for example rejecting a null username or password.
	 */
	public BasicXoaUserDetails(String username, String password, boolean enabled, boolean accountNonExpired,
			boolean credentialsNonExpired, boolean accountNonLocked, GrantedAuthority[] authorities, Long internalUserId,
			Long managedDomainResourceId) throws IllegalArgumentException {
		super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
		this.internalUserId = internalUserId; 
		this.managedDomainResourceId = managedDomainResourceId;
	}

	@Override
	public String getResourceClassName() {
		return null;
	}

	@Override
	public Long getResourceId() {
		return internalUserId;
	}
	
	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	@Override
	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		return null;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return null;
	}

	/**
	 * The account id is the username kept by the parent.
	 */
	@Override
	public String getAccountId() {
		return getUsername();
	}

	@Override
	public Object getProperty(String key) {
		return null;
	}

	@Override
	public Event toEvent(String topic, String providerId, String serviceId) {
		return null;
	}
	
	@Override
	public boolean equals(Object rhs) {
		// Equality also requires the same internal user id. A rhs of another class is never equal,
		// and a null internalUserId causes NullPointerException.
		return super.equals(rhs) && rhs instanceof BasicXoaUserDetails
				&& internalUserId.equals(((BasicXoaUserDetails)rhs).getResourceId());
	}
	
	
	/**
	 * Hashing only the parent state keeps hashCode consistent with equals. Objects equal here are
	 * also equal in the parent, so their hash codes match. Objects that differ only in
	 * internalUserId share a hash code but are still unequal.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	

	@Override
	public String getAddress() {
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
		return null;
	}

}
