package net.obsalio.solutionplatform.aa;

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
import org.springframework.security.GrantedAuthorityImpl;

class AnonymousUserDetailsImpl implements IXoaUserDetails 
{
	private static final long serialVersionUID = -26677891234567L;
	
	private GrantedAuthority[] grantedAuthorities;

	public AnonymousUserDetailsImpl()
	{
		super();
		// Built once per instance, and getAuthorities hands out this same array rather than a
		// copy.
		grantedAuthorities = new GrantedAuthority[1];
		grantedAuthorities[0] = new GrantedAuthorityImpl("Anonymous");
	}
	
	/* Xoa field */

	@Override
	public Long getResourceId() { return null; }

	/**
	 * Property lookups return null, not an empty value, so callers must check for null.
	 */
	@Override
	public <T> T getPropertyValue(IProperty<T> property) { return null;	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() { return null; }

	/* UserDetails field */
	
	@Override
	public String getAccountId() {
		// The account id, password and username are all the same literal.
		return "Anonymous";
	}

	@Override
	public Object getProperty(String propertyId) { return null; }

	@Override
	public GrantedAuthority[] getAuthorities() { return grantedAuthorities; }

	@Override
	public String getPassword() {
		return "Anonymous";
	}

	@Override
	public String getResourceClassName() {
		// Reports the interface name, not this concrete class.
		return IXoaUserDetails.class.getName();
	}

	@Override
	public String getUsername() {
		return "Anonymous";
	}

	/* Account status */
	
	@Override
	public boolean isAccountNonExpired() { return true; }

	/**
	 * As with isAccountNonExpired, the status flags are constant true so the anonymous account
	 * passes every expiry, lock and enabled check.
	 */
	@Override
	public boolean isAccountNonLocked() { return true; }

	@Override
	public boolean isCredentialsNonExpired() { return true; }

	@Override
	public boolean isEnabled() { return true; }

	/* converter */

	@Override
	public Event toEvent(String topic, String providerId, String serviceId) { return null; }

	/* User field */
	
	@Override
	public String getCompany() { return null; }
	
	@Override
	public Calendar getCreatedDate() { return null; }
	
	@Override
	public String getDepartment() { return null; }
	
	@Override
	public String getDescription() { return null; }
	
	@Override
	public String getEmail() { return null; }
	
	public IUserGroup getGroup() { return null; }
	
	@Override
	public Calendar getLastLoginDate() { return null; }
	
	@Override
	public Calendar getLastUpdateDate() { return null; }
	
	@Override
	public String getName() { return null; }
	
	@Override
	public String getPhone() { return null; }
	
	@Override
	public String getPosition() { return null; }
	
	@Override
	public Set<IRole> getRoles() { return null; }
	
	@Override
	public String getAddress() { return null; }

	@Override
	public Long getManagedDomainResourceId() { return null; }
	
	/**
	 * The only getter that throws; SecurityUtils.getUserResourceId calls getResourceId instead, so
	 * it gets null for this user.
	 */
	@Override
	public Long getUserResourceId() { throw new NotImplementedException(); }
}
