/*
 * Callback that runs against an open directory context and returns a typed result.
 */
package com.samsung.solution.app.usermgt.central.business.ldap;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public interface LdapAction<T> {
    T run(DirContext context) throws NamingException;
}
