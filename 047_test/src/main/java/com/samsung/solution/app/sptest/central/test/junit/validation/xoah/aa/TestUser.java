/*
 * Test double of an IXoaUserDetails user account. It holds an id, a managed-domain id,
 * credentials, authorities and account-state flags, all supplied once to the constructor and never
 * changed afterwards. Values are reached in two ways: through the plain getters, or through
 * getPropertyValue, which maps each property id constant in the nested interface to a property
 * built from the matching getter. Profile fields, the event conversion and the string-keyed
 * getProperty all return null.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.xoah.aa;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.obsalio.ext.aa.IRole;
import net.obsalio.ext.aa.IUserGroup;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.osgi.service.event.Event;
import org.springframework.security.GrantedAuthority;

public class TestUser implements IXoaUserDetails{
	
    private static final long serialVersionUID = 1L;
    private Long resourceId;
    private Long managedDomainResourceId;
	private String userName;
	private String password;
	/**
	 * The array reference passed to the constructor is kept and returned as-is by getAuthorities,
	 * so a caller who changes that array also changes what this user reports.
	 */
	private GrantedAuthority[] authorities;
	/**
	 * These Boolean fields are unboxed by the boolean accessors below, so a null passed to the
	 * constructor makes the matching accessor throw NullPointerException.
	 */
	private Boolean accountNonExpired;
	private Boolean accountNonLocked;
	private Boolean credentialsNonExpired;
	/**
	 * Set to true by the constructor and never reassigned, so isEnabled always returns true.
	 */
	private Boolean enabled;	
	
	/**
	 * 
	 * The property ids defined by this Resource. 
	 * 
	 */
	public static interface ISampleUserResourcePropertyIds extends IResource.IResourcePropertyIds {
		/** A unique prefix used to identify the sampleUser resource properties. */
		public static final String Prefix = "sampleUserResource";
		
		/**
		 * Each key is Prefix plus a suffix, so this key is "sampleUserResourceAuthorities".
		 * getPropertyValue matches requests against these constants with equals.
		 */
		public static final IProperty<GrantedAuthority[]> Authorities = new PropertyImpl<GrantedAuthority[]>(Prefix + "Authorities");
		
		public static final IProperty<String> Password = new PropertyImpl<String>(Prefix + "Password");
		
		public static final IProperty<String> Username = new PropertyImpl<String>(Prefix + "Username");
		
		public static final IProperty<Boolean> IsAccountNonExpired = new PropertyImpl<Boolean>(Prefix + "IsAccountExpired");
		
		public static final IProperty<Boolean> IsAccountNonLocked = new PropertyImpl<Boolean>(Prefix + "IsAccountNonLocked");
		
		public static final IProperty<Boolean> IsCredentialsNonExpired = new PropertyImpl<Boolean>(Prefix + "IsCredentialsNonExpired");		
		
		/** A list of the PropertyIds exposed by this resource */
		public static final List<IProperty<?>> propertyIds = 
			Collections.unmodifiableList( Arrays.asList(new IProperty<?>[] {
					ResourceId, ManagedDomainResourceId, Authorities, Username, IsAccountNonExpired, IsAccountNonLocked, IsCredentialsNonExpired } ) );
	}
	
	
	/**
	 * Arguments map to fields by position: isAccountNonExpire fills accountNonExpired, and
	 * username fills userName, which both getUsername and getAccountId return.
	 */
	public TestUser(Long resourceId, Long managedDomainResourceId, String username, String password, GrantedAuthority[] authorities, Boolean isAccountNonExpire, Boolean isAccountNonLocked, Boolean isCredentialsNonExpired){
		this.resourceId = resourceId;
		this.managedDomainResourceId = managedDomainResourceId;
		this.userName = username;
		this.password = password;
		this.authorities = authorities;
		this.accountNonExpired = isAccountNonExpire;
		this.accountNonLocked = isAccountNonLocked;
		this.credentialsNonExpired = isCredentialsNonExpired;
		this.enabled = true;
	}

	@Override
	public String getResourceClassName() {
		// Reports the interface name rather than this class's name, so code that keys on the
		// resource class name sees an ordinary IXoaUserDetails.
		return IXoaUserDetails.class.getName();
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {		
		// Stays null for any id not matched below, including ResourceId and
		// ManagedDomainResourceId, so those ids yield null.
		T retProperty = null;
		if(property.equals(ISampleUserResourcePropertyIds.Authorities)){
			// The result is a new property made by createPropertyWithValue, not the bare value,
			// and it is cast to T without a check. For example, asking for Username returns the
			// Username property carrying getUsername().
			retProperty = (T)ISampleUserResourcePropertyIds.Authorities.createPropertyWithValue(this.getAuthorities());
		}
		else if(property.equals(ISampleUserResourcePropertyIds.IsAccountNonExpired)){
			retProperty = (T)ISampleUserResourcePropertyIds.IsAccountNonExpired.createPropertyWithValue(this.isAccountNonExpired());
		}
		else if(property.equals(ISampleUserResourcePropertyIds.IsAccountNonLocked)){
			retProperty = (T)ISampleUserResourcePropertyIds.IsAccountNonLocked.createPropertyWithValue(this.isAccountNonLocked());
		}
		else if(property.equals(ISampleUserResourcePropertyIds.IsCredentialsNonExpired)){
			retProperty = (T)ISampleUserResourcePropertyIds.IsCredentialsNonExpired.createPropertyWithValue(this.isCredentialsNonExpired());
		}
		else if(property.equals(ISampleUserResourcePropertyIds.Password)){
			retProperty = (T)ISampleUserResourcePropertyIds.Password.createPropertyWithValue(this.getPassword());
		}
		else if(property.equals(ISampleUserResourcePropertyIds.Username)){
			retProperty = (T)ISampleUserResourcePropertyIds.Username.createPropertyWithValue(this.getUsername());
		}
		
		return retProperty;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// Hands back the single shared unmodifiable list, so callers cannot add or remove ids, and
		// every instance returns the same list.
		return ISampleUserResourcePropertyIds.propertyIds;
	}

	@Override
	public Long getUserResourceId() {
		// No user resource id is kept, so this is always null. Only getResourceId carries the
		// constructor's id.
		return null;
	}

	@Override
	public Event toEvent(String topic,
			String providerId, String serviceId) {
		// No event is ever produced for any topic, provider or service.
		return null;
	}

	@Override
	public String getAccountId() {
		// The account id is the user name, the same value getUsername returns.
		return this.userName;
	}

	@Override
	public Object getProperty(String property) {
		// Lookup by string key is not backed by any data here. Typed lookups go through
		// getPropertyValue.
		return null;
	}

	@Override
	public GrantedAuthority[] getAuthorities() {
		return this.authorities;
	}

	@Override
	public String getPassword() {
		return this.password;
	}

	@Override
	public String getUsername() {		
		return this.userName;
	}

	@Override
	public boolean isAccountNonExpired() {
		// Auto-unboxing of the Boolean field; a null value throws here rather than returning
		// false.
		return this.accountNonExpired;
	}

	@Override
	public boolean isAccountNonLocked() {
		return this.accountNonLocked;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		
		return this.credentialsNonExpired;
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public String getCompany() {
		// This and each profile getter below return null, so callers reading company, dates,
		// group, roles or contact details must handle null.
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

	@Override
	public String getAddress() {
		return null;
	}		
}
