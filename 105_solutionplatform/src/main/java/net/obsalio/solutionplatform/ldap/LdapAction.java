/*
 * A callback that runs one LDAP operation against a supplied context source.
 */
package net.obsalio.solutionplatform.ldap;

import org.springframework.ldap.core.ContextSource;

public interface LdapAction<T> {
    T run(ContextSource contextSource);
}
