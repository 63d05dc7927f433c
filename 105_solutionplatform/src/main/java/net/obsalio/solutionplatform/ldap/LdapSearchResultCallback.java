/*
 * A callback that handles one entry of an LDAP search result.
 */
package net.obsalio.solutionplatform.ldap;

import javax.naming.NamingException;
import javax.naming.directory.SearchResult;

public interface LdapSearchResultCallback {
    void process(SearchResult rs) throws NamingException;
}
