/*
 * Business-layer contract for LDAP server settings: add, list, look up by id, update and remove
 * ILdapServerConfig records. Unlike the DAO, it adds an initialized hook and a validate that
 * returns a String and may throw CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import java.util.List;

public interface ILdapServerManagerBc {

    void initialized();

    boolean addLdapSetting(ILdapServerConfig ldapServerConfig);

    List<ILdapServerConfig> getLdapList(LdapListSettings ldapListSettings);

    List<ILdapServerConfig> getAllLdapSettings();

    ILdapServerConfig getLdapServerSettingById(Long ldapServerSettingId);

    void removeLdapServerSetting(ILdapServerConfig ldapServerSetting);

    boolean updateLdapSetting(ILdapServerConfig ldapServerSetting);

    String validate(ILdapServerConfig ldapConfig) throws CommonSettingsException;
}
