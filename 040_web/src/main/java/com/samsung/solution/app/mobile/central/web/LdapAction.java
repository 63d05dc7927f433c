/*
 * Callback that does the directory work on a context LdapUtil opens and closes.
 */
package com.samsung.solution.app.mobile.central.web;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public interface LdapAction<T> {

    public T run(DirContext dirContext) throws NamingException;
}
