package com.samsung.solution.app.base.central.business.commonsettings.ldapserver.components.impl;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * LDAPAction interface.
 */
public interface LdapAction<T> {

    /**
     * Run the LDAP action.
     */
    T run(DirContext dirContext) throws NamingException;

}
