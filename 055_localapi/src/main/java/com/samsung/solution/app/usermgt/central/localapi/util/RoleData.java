/*
 * Holds a role's id, name, root flag and the array of permission strings, as plain values with no
 * checks.
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

import java.io.Serializable;

/**
 * A role as the UI edits it.
 */
public class RoleData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Boolean root;

    /**
     * The array is stored and returned as given, not copied, so a change made through either
     * reference shows in both.
     */
    private String[] permissions;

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

    public String[] getPermissions()
    {
        return permissions;
    }

    public void setPermissions(String[] permissions)
    {
        this.permissions = permissions;
    }
}
