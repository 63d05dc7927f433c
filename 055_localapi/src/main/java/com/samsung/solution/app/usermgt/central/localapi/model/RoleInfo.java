package com.samsung.solution.app.usermgt.central.localapi.model;

import java.io.Serializable;

/**
 * A role in a list: its name, whether it is the root role, and how many permissions it holds.
 */
public class RoleInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Boolean root;

    private Long permissionCount;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Boolean getRoot()
    {
        return root;
    }

    public void setRoot(Boolean root)
    {
        this.root = root;
    }

    public Long getPermissionCount()
    {
        return permissionCount;
    }

    public void setPermissionCount(Long permissionCount)
    {
        this.permissionCount = permissionCount;
    }
}
