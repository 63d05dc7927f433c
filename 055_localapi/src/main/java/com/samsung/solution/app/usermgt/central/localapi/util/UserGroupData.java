/*
 * Holds a group's id, parent id, name, description, inherit-roles flag and the ids of the roles
 * attached to it, with no checks on any of them.
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

import java.io.Serializable;
import java.util.List;

/**
 * A user group as the UI edits it.
 */
public class UserGroupData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Long groupId;

    private Long parentId;

    private String name;

    private String description;

    /**
     * Defaults to true, so a new instance inherits roles unless setInheritRoles(false) is called.
     * Unlike the other fields it is a primitive and can't be null.
     */
    private boolean inheritRoles = true;

    /**
     * Typed as Number, so the list may mix Integer and Long ids. Compare them through longValue(),
     * because Integer.valueOf(5).equals(Long.valueOf(5)) is false.
     */
    private List<Number> roleIds;

    public Long getGroupId()
    {
        return groupId;
    }

    public void setGroupId(Long groupId)
    {
        this.groupId = groupId;
    }

    public Long getParentId()
    {
        return parentId;
    }

    public void setParentId(Long parentId)
    {
        this.parentId = parentId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isInheritRoles()
    {
        return inheritRoles;
    }

    public void setInheritRoles(boolean inheritRoles)
    {
        this.inheritRoles = inheritRoles;
    }

    public List<Number> getRoleIds()
    {
        return roleIds;
    }

    public void setRoleIds(List<Number> roleIds)
    {
        this.roleIds = roleIds;
    }
}
