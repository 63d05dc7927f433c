/*
 * Abstract base for every kind of user. It holds the profile, dates, group, roles, managed-domain
 * scope, device account and custom properties. It also serves as a resource (ids, property lookup,
 * OSGi event) and as Spring Security user details. getProperty maps an id to a bean getter by
 * reflection, so any new field with a getter becomes readable by id. Authorities are transient and
 * come back null after deserialization until setAuthorities is called.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import net.obsalio.ext.aa.IRole;
import net.obsalio.ext.aa.IUserGroup;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.resource.customproperties.IResourceCustomPropertiesSupport;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.event.Event;
import org.springframework.security.GrantedAuthority;

/**
 * A user of the central server: local, LDAP, domain or custom (see the subclasses). Persistent; the
 * authorities are filled at login and are not stored.
 */
public abstract class User implements IXoaUserDetails, IResourceCustomPropertiesSupport
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by both getResourceId and getUserResourceId.
     */
    private Long resourceId;

    private String accountId;

    private String name;

    private String email;

    private String phone;

    private String address;

    private String company;

    private String department;

    private String position;

    private String description;

    private String customField1;

    private String customField2;

    private String customField3;

    private Calendar createdDate;

    private Calendar lastUpdateDate;

    private Calendar lastLoginDate;

    private Group group;

    /**
     * May be null, and getRoleInfoString treats a null set like an empty one.
     */
    private Set<IRole> roles;

    /**
     * Roles come from the group by default.
     */
    private boolean rolesInherited = true;

    /**
     * New users start out enabled, and isEnabled reports this flag as it is.
     */
    private boolean active = true;

    /**
     * Drives isAccountNonLocked, which returns the inverse of this flag.
     */
    private boolean locked;

    private Long managedDomainResourceId;

    private boolean managesAllManagedDomains;

    private Set<Long> managedDomainIds;

    /**
     * May be null, and LocalUser's device account getters check for that before reading it.
     */
    private UserDeviceAccount userDeviceAccount;

    /**
     * Backs the custom-property support. The setter stores the given map itself, not a copy.
     */
    private Map<String, Object> customProperties;

    /**
     * Because the field is transient, Java serialization drops it, and a deserialized user reports
     * null authorities.
     */
    private transient GrantedAuthority[] authorities;

    /**
     * @return the type id of the user kind, the simple name of its class.
     */
    public abstract String getType();

    @Override
    public String getResourceClassName()
    {
        // Reports the simple name of IXoaUserDetails, whereas ManagedDomain reports a fully
        // qualified interface name.
        return IXoaUserDetails.class.getSimpleName();
    }

    @Override
    public Long getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(Long resourceId)
    {
        // Also changes getUserResourceId, which reads the same field.
        this.resourceId = resourceId;
    }

    /**
     * A user owns itself.
     */
    @Override
    public Long getUserResourceId()
    {
        return resourceId;
    }

    @Override
    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId)
    {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> prop)
    {
        // An unchecked cast over getProperty: an id with no getter yields null, and a value of
        // another type fails only where the caller uses it.
        return (T)getProperty(prop.getId());
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        // Each id of IXoaUserDetailsPropertyIds reaches getProperty through getPropertyValue.
        return IXoaUserDetailsPropertyIds.propertyIds;
    }

    /**
     * The id is uncapitalized to match a bean property, so "Name" reads getName; the e-mail key of
     * AaUserDetails reads the e-mail. Returns null when no such getter exists.
     */
    @Override
    public Object getProperty(String id)
    {
        if (PROPERTY_KEY_EMAIL_ADDRESS.equals(id))
        {
            return email;
        }
        try
        {
            // Ids are uncapitalized first, so "Department" reads getDepartment() and "Active"
            // reads isActive(). An id that already starts in lower case is left unchanged.
            return PropertyUtils.getProperty(this, StringUtils.uncapitalize(id));
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        catch (InvocationTargetException e)
        {
            // When the getter itself throws, that failure is wrapped unchecked, just like an
            // access failure.
            throw new RuntimeException(e);
        }
        catch (NoSuchMethodException e)
        {
            return null;
        }
    }

    /**
     * Builds an OSGi event carrying this user under "EventResourceKey" with the provider ids.
     */
    @Override
    public Event toEvent(String eventTopic, String providerId, String providerInstanceId)
    {
        // Hashtable rejects null values, so a null providerId or providerInstanceId makes put
        // throw NullPointerException. The instance id is stored under "serviceId".
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        props.put("EventResourceKey", this);
        props.put("providerId", providerId);
        props.put("serviceId", providerInstanceId);
        return new Event(eventTopic, props);
    }

    @Override
    public String getAccountId()
    {
        return accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    @Override
    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    @Override
    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    @Override
    public String getCompany()
    {
        return company;
    }

    public void setCompany(String company)
    {
        this.company = company;
    }

    @Override
    public String getDepartment()
    {
        return department;
    }

    public void setDepartment(String department)
    {
        this.department = department;
    }

    @Override
    public String getPosition()
    {
        return position;
    }

    public void setPosition(String position)
    {
        this.position = position;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getCustomField1()
    {
        return customField1;
    }

    public void setCustomField1(String customField1)
    {
        this.customField1 = customField1;
    }

    public String getCustomField2()
    {
        return customField2;
    }

    public void setCustomField2(String customField2)
    {
        this.customField2 = customField2;
    }

    public String getCustomField3()
    {
        return customField3;
    }

    public void setCustomField3(String customField3)
    {
        this.customField3 = customField3;
    }

    @Override
    public Calendar getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(Calendar createdDate)
    {
        this.createdDate = createdDate;
    }

    @Override
    public Calendar getLastUpdateDate()
    {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Calendar lastUpdateDate)
    {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public Calendar getLastLoginDate()
    {
        return lastLoginDate;
    }

    public void setLastLoginDate(Calendar lastLoginDate)
    {
        this.lastLoginDate = lastLoginDate;
    }

    @Override
    public Group getGroup()
    {
        return group;
    }

    public void setGroup(Group group)
    {
        this.group = group;
    }

    @Override
    public Set<IRole> getRoles()
    {
        return roles;
    }

    public void setRoles(Set<IRole> roles)
    {
        // The set is stored as given, so later changes to the caller's set show up in getRoles and
        // getRoleInfoString.
        this.roles = roles;
    }

    /**
     * @return the names of the user's roles, comma separated, or an empty string.
     */
    public String getRoleInfoString()
    {
        // For roles named Admin and Viewer this builds "Admin, Viewer". The separator goes in only
        // once the builder is non-empty, and the order follows the set's iteration.
        StringBuilder sb = new StringBuilder();
        if (roles != null)
        {
            for (IRole role : roles)
            {
                if (sb.length() > 0)
                {
                    sb.append(", ");
                }
                sb.append(role.getName());
            }
        }
        return sb.toString();
    }

    public boolean isRolesInherited()
    {
        return rolesInherited;
    }

    public void setRolesInherited(boolean rolesInherited)
    {
        this.rolesInherited = rolesInherited;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public boolean isManagesAllManagedDomains()
    {
        return managesAllManagedDomains;
    }

    public void setManagesAllManagedDomains(boolean managesAllManagedDomains)
    {
        this.managesAllManagedDomains = managesAllManagedDomains;
    }

    public Set<Long> getManagedDomainIds()
    {
        return managedDomainIds;
    }

    public void setManagedDomainIds(Set<Long> managedDomainIds)
    {
        this.managedDomainIds = managedDomainIds;
    }

    public UserDeviceAccount getUserDeviceAccount()
    {
        return userDeviceAccount;
    }

    public void setUserDeviceAccount(UserDeviceAccount userDeviceAccount)
    {
        this.userDeviceAccount = userDeviceAccount;
    }

    public Map<String, Object> getCustomProperties()
    {
        return customProperties;
    }

    public void setCustomProperties(Map<String, Object> customProperties)
    {
        this.customProperties = customProperties;
    }

    @Override
    public GrantedAuthority[] getAuthorities()
    {
        return authorities;
    }

    public void setAuthorities(GrantedAuthority[] authorities)
    {
        this.authorities = authorities;
    }

    /**
     * Only local users keep a password here.
     */
    @Override
    public String getPassword()
    {
        return null;
    }

    @Override
    public String getUsername()
    {
        // Spring Security sees the accountId as the username.
        return accountId;
    }

    @Override
    public boolean isAccountNonExpired()
    {
        // Accounts do not expire at this level, so every user reports a non-expired account.
        return true;
    }

    @Override
    public boolean isAccountNonLocked()
    {
        return !locked;
    }

    @Override
    public boolean isCredentialsNonExpired()
    {
        // Credentials do not expire at this level, but LocalUser overrides this with its stored
        // flag.
        return true;
    }

    @Override
    public boolean isEnabled()
    {
        // A user whose active flag is false is reported as disabled.
        return active;
    }
}
