/*
 * Default LDAP attribute names and a search-filter pattern used when settings leave them unset.
 */
package net.obsalio.solutionplatform.ldap;

public class LdapConstants {

    /**
     * The first placeholder takes an attribute name and the second its value, giving a filter such
     * as (mail=value).
     */
    public static final String USER_SEARCH_PATTERN_FILTER = "({0}={1})";

    public static final String DEFAULT_ID_ATTRIBUTE_NAME = "sAMAccountName";

    public static final String DEFAULT_NAME_ATTRIBUTE_NAME = "name";

    public static final String DEFAULT_EMAIL_ATTRIBUTE_NAME = "mail";

    public static final String DEFAULT_DISPLAY_NAME_ATTRIBUTE_NAME = "displayName";

    public static final String DEFAULT_GROUP_NAME_ATTRIBUTE_NAME = "CN";

    private LdapConstants() {
    }
}
