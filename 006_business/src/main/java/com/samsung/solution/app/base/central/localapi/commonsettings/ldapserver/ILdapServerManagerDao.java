/*
 * Storage contract for ILdapServerConfig records: add and update report success as a boolean,
 * listing takes LdapListSettings, and lookup goes by Long id.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver;

import java.util.List;

public interface ILdapServerManagerDao {

    boolean addLdapSetting(ILdapServerConfig ldapServerConfig);

    List<ILdapServerConfig> getLdapList(LdapListSettings ldapListSettings);

    List<ILdapServerConfig> getAllLdapSettings();

    ILdapServerConfig getLdapServerSettingById(Long id);

    void removeLdapServerSetting(ILdapServerConfig ldapServerConfig);

    boolean updateLdapSetting(ILdapServerConfig ldapServerConfig);
}
