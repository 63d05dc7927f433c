package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver;

import net.obsalio.ext.types.ILdapServerSettings;

/**
 * LDAP server settings stored in the common settings.
 */
public interface ILdapServerConfig extends ILdapServerSettings {

    void setId(Long id);
}
