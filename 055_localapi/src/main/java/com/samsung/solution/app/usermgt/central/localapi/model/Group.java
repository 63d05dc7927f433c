/*
 * Holds a user group as a mutable bean: its place in a parent/child tree, name, description,
 * member users, roles, a user count, and some identifiers and flags. Besides the plain accessors,
 * it answers generic property queries by turning a property id into a bean getter lookup through
 * BeanUtils, so every readable getter can also be queried as a property. It can also wrap itself
 * in an OSGi event for publishing. Collections are stored and returned as given, with no copying,
 * so callers share them with the group.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Set;

import net.obsalio.ext.aa.IRole;
import net.obsalio.ext.aa.IUserGroup;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.event.Event;

public class Group implements IUserGroup
{
    /**
     * This field is primitive, so a group whose id was never set reports 0 rather than null from
     * getResourceId.
     */
    private long resourceId;

    private Group parent;

    /**
     * The set is typed as the interface, so a child may be any IUserGroup implementation, not only
     * a Group.
     */
    private Set<IUserGroup> children;

    private String name;

    private String displayDescription;

    private Set<User> users;

    private Set<IRole> roles;

    private long userCount;

    private Long managedDomainResourceId;

    /**
     * The value is 0 until setType is called, but setType can still store null.
     */
    private Long type = 0L;

    /**
     * The flag starts true, and only setInheritRoles changes it.
     */
    private boolean inheritRoles = true;

    public Group()
    {
        super();
    }

    /**
     * @param name
     *            The name to set
     */
    public Group(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @param parent
     *            The parent to set
     */
    public void setParent(Group parent)
    {
        this.parent = parent;
    }

    /**
     * @return The parent
     */
    public Group getParent()
    {
        return parent;
    }

    /**
     * @param children
     *            The children to set
     */
    public void setChildren(Set<IUserGroup> children)
    {
        this.children = children;
    }

    /**
     * @return The children
     */
    public Collection<IUserGroup> getChildren()
    {
        return children;
    }

    @Deprecated
    public void setDescription(String description)
    {
        // Intentionally ignored; the description is held in displayDescription.
    }

    /**
     * This reads the same field as getDisplayDescription, so the deprecated getter and the current
     * one always agree.
     */
    @Deprecated
    public String getDescription()
    {
        return displayDescription;
    }

    public void setUserCount(long userCount)
    {
        this.userCount = userCount;
    }

    public long getUserCount()
    {
        return userCount;
    }

    /**
     * @return The managedDomainResourceId
     */
    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    /**
     * @param managedDomainResourceId
     *            The managedDomainResourceId to set
     */
    public void setManagedDomainResourceId(Long managedDomainResourceId)
    {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    /**
     * @param type
     *            The type to set
     */
    public void setType(Long type)
    {
        this.type = type;
    }

    /**
     * @return The type
     */
    public Long getType()
    {
        return type;
    }

    public Set<User> getUsers()
    {
        return users;
    }

    /**
     * @param users
     *            The users to set
     */
    public void setUsers(Set<User> users)
    {
        this.users = users;
    }

    public Set<IRole> getRoles()
    {
        return roles;
    }

    /**
     * @param roles
     *            The roles to set
     */
    public void setRoles(Set<IRole> roles)
    {
        this.roles = roles;
    }

    @Override
    public String getResourceClassName()
    {
        // This yields the simple name "IUserGroup", without the package.
        return IUserGroup.class.getSimpleName();
    }

    @Override
    public Long getResourceId()
    {
        return this.resourceId;
    }

    /**
     * This returns the same value as getResourceId, unboxed.
     */
    @Deprecated
    public long getId()
    {
        return resourceId;
    }

    @Deprecated
    public void setId(long resourcId)
    {
    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setResourceId(Long rId)
    {
        this.resourceId = rId;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> prop)
    {
        // The value is looked up by the property's id. The cast is unchecked, so a type mismatch
        // only shows up where the caller uses the result.
        return (T)getProperty(prop.getId());
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        return IUserGroupPropertyIds.propertyIds;
    }

    @Override
    public Long getUserResourceId()
    {
        throw new NotImplementedException();
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public String getDisplayDescription()
    {
        return displayDescription;
    }

    /**
     * Sets the displayDescription.
     * @param displayDescription the displayDescription to set.
     */
    public void setDisplayDescription(String displayDescription)
    {
        this.displayDescription = displayDescription;
    }

    /**
     * An id is mapped to a bean getter by lowering its first letter; for example, "UserCount"
     * becomes "userCount" and is read through getUserCount. An id with no matching getter yields
     * null rather than an error. Access failures, and exceptions thrown by the getter, are
     * rethrown as unchecked exceptions.
     */
    public Object getProperty(String id)
    {
        try
        {
            return PropertyUtils.getProperty(this, StringUtils.uncapitalize(id));
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        catch (InvocationTargetException e)
        {
            throw new RuntimeException(e);
        }
        catch (NoSuchMethodException e)
        {
            return null;
        }
    }

    /**
     * The event on the given topic carries the group itself together with the provider id and the
     * service id. Hashtable refuses null values, so both ids must be non-null.
     */
    public Event toEvent(String eventTopic, String providerId, String providerInstanceId)
    {
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        props.put("EventResourceKey", this);
        props.put("providerId", providerId);
        props.put("serviceId", providerInstanceId);
        return new Event(eventTopic, props);
    }

    public boolean isInheritRoles()
    {
        return inheritRoles;
    }

    public void setInheritRoles(boolean inheritRoles)
    {
        this.inheritRoles = inheritRoles;
    }

}
