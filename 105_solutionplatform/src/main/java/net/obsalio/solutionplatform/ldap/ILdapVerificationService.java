/*
 * A contract for checking LDAP server settings step by step and for finding a base DN.
 */
package net.obsalio.solutionplatform.ldap;

import java.util.List;

import net.obsalio.ext.types.ILdapServerSettings;

public interface ILdapVerificationService {

    List<LdapVerificationResult> validateCommunication(ILdapServerSettings ldapServerSettings);

    String detectBaseDN(ILdapServerSettings i18nLdapServerSettingsBD);

}
