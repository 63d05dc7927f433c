/*
 * Makes Spring LDAP open directory contexts with Kerberos (GSSAPI) SASL authentication instead of
 * a simple bind with a DN and password. Only the environment's authentication mechanism is set.
 * The created context is passed back unchanged.
 */
package net.obsalio.solutionplatform.ldap;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import org.springframework.ldap.core.support.DirContextAuthenticationStrategy;

public class KrbDirContextAuthenticationStrategy implements DirContextAuthenticationStrategy {
	private static final String GSSAPI_AUTHENTICATION = "GSSAPI";

	/* (non-Javadoc)
	 * @see org.springframework.ldap.core.support.DirContextAuthenticationStrategy#setupEnvironment(java.util.Hashtable, java.lang.String, java.lang.String)
	 */
	@Override
	public void setupEnvironment(Hashtable env, String userDn, String password)
			throws NamingException {
		// The user DN and password are ignored here, because GSSAPI takes its credentials from the
		// Kerberos login in effect when the context is created.
		env.put(Context.SECURITY_AUTHENTICATION, GSSAPI_AUTHENTICATION);
	}

	/* (non-Javadoc)
	 * @see org.springframework.ldap.core.support.DirContextAuthenticationStrategy#processContextAfterCreation(javax.naming.directory.DirContext, java.lang.String, java.lang.String)
	 */
	@Override
	public DirContext processContextAfterCreation(DirContext ctx,
			                                          String userDn, String password) throws NamingException {
		// We don't need to do anything.
		return ctx;
	}
}
