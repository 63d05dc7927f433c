/*
 * Holds a role as a mutable bean: its name, description, permission strings, member users,
 * managing-domain id and root flag. Generic property queries go through getProperty, which reads
 * bean getters by uncapitalized id through BeanUtils and answers the root flag itself. Sets are
 * stored and returned as given.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Set;

import net.obsalio.ext.aa.IRole;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

public class Role implements IRole
{
    /**
     * The id is boxed, so a role whose id was never set reports null from getResourceId.
     */
    private Long resourceId;

    private String name;

    private String description;

    private Set<User> users;

    private Set<String> permissions;

    private Long managedDomainResourceId;

    /**
     * The flag is exposed through isRoot as a Boolean, which is never null because it is boxed
     * from this primitive.
     */
    private boolean root;

    public Role()
    {

    }

    public Role(String name)
    {
        this.name = name;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Deprecated
    public Long getId()
    {
        // This returns the same value as getResourceId.
        return resourceId;
    }

    @Deprecated
    public void setId(Long resourcId)
    {
        // Intentionally ignored; the id is held in resourceId.
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        return IRolesPropertyIds.propertyIds;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> prop)
    {
        return (T)getProperty(prop.getId());
    }

    /**
     * The root flag is answered before the bean lookup because isRoot returns the Boolean wrapper,
     * and bean introspection only treats an is-getter as a read method when it returns primitive
     * boolean. Other ids are uncapitalized and read through their getters. An id with no getter
     * yields null, while access failures and getter exceptions are rethrown as unchecked
     * exceptions.
     */
    protected Object getProperty(String id)
    {
        if (IRolesPropertyIds.IsRoot.getId().equals(StringUtils.uncapitalize(id)))
        {
            return isRoot();
        }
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

    @Override
    public String getResourceClassName()
    {
        // This yields the fully qualified interface name, package included.
        return IRole.class.getName();
    }

    @Override
    public Long getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(Long resourceId)
    {
        this.resourceId = resourceId;
    }

    @Override
    public Long getUserResourceId()
    {
        // This is always null, since a role carries no user resource id.
        return null;
    }

    /**
     * @return The managedDomainResourceId
     */
    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public String getName()
    {
        return name;
    }

    public Set<String> getPermissions()
    {
        return permissions;
    }

    public Set<User> getUsers()
    {
        return users;
    }

    public Boolean isRoot()
    {
        return root;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @param managedDomainResourceId
     *            The managedDomainResourceId to set
     */
    public void setManagedDomainResourceId(Long managedDomainResourceId)
    {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPermissions(Set<String> permissions)
    {
        this.permissions = permissions;
    }

    public void setRoot(boolean isRoot)
    {
        this.root = isRoot;
    }

    public void setUsers(Set<User> users)
    {
        this.users = users;
    }
}
