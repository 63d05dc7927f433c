/*
 * Defaults for LDAP user lookup: a search filter template and the account id attribute.
 */
package com.samsung.solution.app.usermgt.central.business.ldap;

public class LdapConstants {
    static public final String DEFAULT_USER_SEARCH_PATTERN = "(&(&(objectClass=user)(!(objectClass=computer)))({0}={1}))";
    static public final String DEFAULT_ID_ATTRIBUTE_NAME = "sAMAccountName";

    private LdapConstants() {

    }
}
