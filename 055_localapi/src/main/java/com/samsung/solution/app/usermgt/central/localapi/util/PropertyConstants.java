/*
 * Gives user, group and role properties fixed string names, each taken at load time from the
 * matching property id of the imported access-control types, so callers can refer to those
 * properties without touching the id enums themselves.
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

import net.obsalio.ext.aa.IRole.IRolesPropertyIds;
import net.obsalio.ext.aa.IUserGroup.IUserGroupPropertyIds;
import net.obsalio.ext.aa.IXoaUserDetails.IXoaUserDetailsPropertyIds;

/**
 * Interface fields are implicitly static and final, so each getId call runs once, when this
 * interface is first initialized.
 */
public interface PropertyConstants {

    public final String USER_ID = IXoaUserDetailsPropertyIds.ResourceId
            .getId();
    /**
     * Each MDID constant reads the ManagedDomainResourceId entry of its own type's id set.
     */
    public final String USER_MDID = IXoaUserDetailsPropertyIds.ManagedDomainResourceId
            .getId();
    public final String USER_ACCOUNT = IXoaUserDetailsPropertyIds.AccountId
            .getId();
    public final String USER_NAME = IXoaUserDetailsPropertyIds.Name.getId();
    public final String USER_GROUP = IXoaUserDetailsPropertyIds.Group.getId();

    public final String GROUP_ID = IUserGroupPropertyIds.ResourceId.getId();
    public final String GROUP_NAME = IUserGroupPropertyIds.Name.getId();
    public final String GROUP_DESCRIPTION = IUserGroupPropertyIds.DisplayDescription
            .getId();
    public final String GROUP_TYPE = IUserGroupPropertyIds.Type.getId();
    public final String GROUP_MDID = IUserGroupPropertyIds.ManagedDomainResourceId
            .getId();

    public final String ROLE_ID = IRolesPropertyIds.ResourceId.getId();
    public final String ROLE_NAME = IRolesPropertyIds.Name.getId();
    /**
     * Taken from the IsRoot property id.
     */
    public final String ROLE_ROOT = IRolesPropertyIds.IsRoot.getId();
    public final String ROLE_MDID = IRolesPropertyIds.ManagedDomainResourceId
            .getId();
    public final String ROLE_PERMISSIONS = IRolesPropertyIds.Permissions
            .getId();

}
