/*
 * Service contract with the DAO's six LDAP operations plus validate, which returns nothing and
 * reports a bad configuration only through CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import java.util.List;

public interface ILdapServerManagerSvc {

    boolean addLdapSetting(ILdapServerConfig ldapServerConfig);

    List<ILdapServerConfig> getLdapList(LdapListSettings list);

    List<ILdapServerConfig> getAllLdapSettings();

    /**
     * The parameter is named ldapUnitId, but it is the same Long id that the DAO's lookup takes.
     */
    ILdapServerConfig getLdapServerSettingById(Long ldapUnitId);

    void removeLdapServerSetting(ILdapServerConfig ldapServerConfig);

    boolean updateLdapSetting(ILdapServerConfig ldapServerConfig);

    void validate(ILdapServerConfig ldapServerConfig) throws CommonSettingsException;
}
