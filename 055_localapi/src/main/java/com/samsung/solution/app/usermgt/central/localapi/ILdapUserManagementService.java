/*
 * Declares lookups of LDAP server settings, as a full list or by resource id or address, and the
 * listing of User objects from one server narrowed by a filter string.
 */
package com.samsung.solution.app.usermgt.central.localapi;

import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.List;

import net.obsalio.ext.types.ILdapServerSettings;

public interface ILdapUserManagementService
{

    List<ILdapServerSettings> getLdapServerList();

    ILdapServerSettings getLdapServerById(long resourceId);

    ILdapServerSettings getLdapServerByAddress(String address);

    List<User> getLdapUserList(long ldapServerId, String filter);

}
