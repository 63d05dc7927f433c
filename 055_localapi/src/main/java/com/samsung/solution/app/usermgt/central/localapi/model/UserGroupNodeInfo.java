/*
 * Carries one node of the user group tree: its id, its parent's id, title and description, whether
 * roles are inherited, a type code, and the user and child counts. Every field is a boxed type
 * filled only through setters, so any value not set stays null.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.io.Serializable;

/**
 * A node of the user group tree, as the group queries select it.
 */
public class UserGroupNodeInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * Points to the parent by id rather than by object, so a node holds no references to other
     * nodes.
     */
    private Long parentId;

    private String title;

    private String description;

    /**
     * Boolean rather than boolean, so null means not set and is distinct from false.
     */
    private Boolean rolesInherited;

    private Long type;

    private Long userCount;

    /**
     * Set from outside. Nothing in this class recomputes the two counts, so they stay exactly as
     * given.
     */
    private Long childrenCount;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getParentId()
    {
        return parentId;
    }

    public void setParentId(Long parentId)
    {
        this.parentId = parentId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Boolean getRolesInherited()
    {
        return rolesInherited;
    }

    public void setRolesInherited(Boolean rolesInherited)
    {
        this.rolesInherited = rolesInherited;
    }

    public Long getType()
    {
        return type;
    }

    public void setType(Long type)
    {
        this.type = type;
    }

    public Long getUserCount()
    {
        return userCount;
    }

    public void setUserCount(Long userCount)
    {
        this.userCount = userCount;
    }

    public Long getChildrenCount()
    {
        return childrenCount;
    }

    public void setChildrenCount(Long childrenCount)
    {
        this.childrenCount = childrenCount;
    }
}
