package com.samsung.solution.app.usermgt.central.business.ldap;

import java.io.IOException;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import net.obsalio.ext.types.ILdapServerSettings;

import sun.security.krb5.Config;
import sun.security.krb5.KrbException;

public class LdapUtil {
	private static final Logger logger = Logger.getLogger(LdapUtil.class.getName());
	/**
	 * Serializes Kerberos actions, because each one rewrites JVM-wide krb5 system properties and
	 * must not see another call's realm or KDC.
	 */
	private static final Object syncObject = new Object();
	
	/**
	 * The base DN is passed as null, so the URL ends at "/" and the empty name "" addresses the
	 * server's root entry.
	 */
	public static void search(final ILdapServerSettings ldapInfo, final String searchString, final String[] attributes, final SearchResultCallback callback) {
		doAction(ldapInfo, new LdapAction<Object>() {
			public Object run(DirContext context) {
				// Paging needs request and response controls, which only LdapContext offers; both
				// connection paths create an InitialLdapContext.
				if (! (context instanceof LdapContext)) {
					throw new IllegalArgumentException("LdapContext should be provided to support paging");
				}
				LdapContext ldapContext = (LdapContext)context;
				final int PAGE_SIZE = 100;
				try {					
					// Find names of search bases
					SearchControls controls = new SearchControls();
					// An object-scope search on "" reads just the root entry. Every result that
					// carries defaultNamingContext becomes a search base. If a server reports no
					// such attribute, the search yields no entries and raises no error.
					controls.setReturningAttributes(new String[]{"defaultNamingContext"});
					controls.setSearchScope(SearchControls.OBJECT_SCOPE);
					NamingEnumeration<SearchResult> results = ldapContext.search("", "objectClass=*", controls);
					while (results.hasMore()) {
						SearchResult searchResult = results.next();
						if (searchResult == null) {
							continue;
						}
						Attributes searchResultAttributes = searchResult.getAttributes();
						if (searchResultAttributes == null) {
							continue;
						}
						Attribute defaultNamingContextAttribute = searchResultAttributes.get("defaultNamingContext");
						if (defaultNamingContextAttribute == null) {
							continue;
						}
						String nameContext = (String)defaultNamingContextAttribute.get();
						SearchControls objectSearchControls = new SearchControls();
						objectSearchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
						objectSearchControls.setReturningAttributes(attributes);
						
						// The true flag marks the control critical, so a server that cannot page
						// must reject the search rather than return unpaged results.
						ldapContext.setRequestControls(new Control[]{
							    new PagedResultsControl(PAGE_SIZE, true)});
						byte[] cookie = null;
						do {
							// Each page repeats the same base, filter and controls; the cookie in
							// the request controls tells the server where to resume.
							NamingEnumeration<SearchResult> searchObjects = ldapContext.search(nameContext, searchString, objectSearchControls);
							while (searchObjects.hasMore()) {
								SearchResult searchObjectResult = searchObjects.next();
								callback.process(searchObjectResult);
							}
							
							// The response controls are read only after the page's enumeration is
							// drained; the cookie comes from the paged-results response.
							Control[] responseControls = ldapContext.getResponseControls();
							if (responseControls != null) {
								for (Control responseControl : responseControls) {
									if (responseControl instanceof PagedResultsResponseControl) {
										PagedResultsResponseControl pagedResponseControl = (PagedResultsResponseControl)responseControl; 
										cookie = pagedResponseControl.getCookie();
										break;
									}
								}
							}
							
							// The next request carries the cookie. The loop ends when the cookie
							// is null, which means the server has no more entries.
							ldapContext.setRequestControls(new Control[]{
								    new PagedResultsControl(PAGE_SIZE, cookie, true)});
						} while (cookie != null);
						// Clears the paging controls, so the next naming context or later use of
						// the context starts without leftover paging state.
						ldapContext.setRequestControls(null);
					}
					
					return null;
				} catch (NamingException e) {
					throw new RuntimeException(e);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}, ldapInfo.getLoginId(), ldapInfo.getPassword(), null);
	}
	
	/**
	 * Public entry point that roots the connection at the configured base DN.
	 */
	public static <T> T doAction(ILdapServerSettings ldapInfo, LdapAction<T> action, String login, String password) {
		return doAction(ldapInfo, action, login, password, ldapInfo.getBaseDn());
	}
	private static <T> T doAction(ILdapServerSettings ldapInfo, LdapAction<T> action, String login, String password, String baseDn) {
		
		// A null Kerberos flag counts as false, so those servers use a simple bind.
		if (Boolean.TRUE.equals(ldapInfo.isKerberosRequired())) {
			return doActionKeberosAuth(makeLdapConnectionUrl(ldapInfo.getServerAddress(), ldapInfo.getPort(), baseDn), login, password, ldapInfo.getKerberosRealm(), ldapInfo.getKdcAddress(), action);
		}
		return doActionSimpleAuth(makeLdapConnectionUrl(ldapInfo.getServerAddress(), ldapInfo.getPort(), baseDn), login, password, action);
	}
	/**
	 * Binds with the login and password stored in the settings.
	 */
	public static <T> T doAction(ILdapServerSettings ldapInfo, LdapAction<T> action) {
		return doAction(ldapInfo, action, ldapInfo.getLoginId(), ldapInfo.getPassword());
	}
	
	public static <T> T doActionSimpleAuth(String url, String login, String password, LdapAction<T> action) {
    	Hashtable<String, String > env = new Hashtable<String, String >();
    	// Uses the JDK LDAP provider with a simple bind, sending the login and password as
    	// principal and credentials; referrals are followed automatically.
    	env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    	env.put(Context.PROVIDER_URL, url);
    	env.put(Context.SECURITY_AUTHENTICATION, "simple");
    	env.put(Context.REFERRAL, "follow");
		env.put(Context.SECURITY_PRINCIPAL, login);
		env.put(Context.SECURITY_CREDENTIALS, password);
		LdapContext ctx = null;
		try {
			ctx = new InitialLdapContext(env, null);
			// A null action only opens and closes the context, which checks that the bind
			// succeeds, and returns null.
			if (action != null) {
				return action.run(ctx);
			} else {
				return null;
			}
		} catch (NamingException e) {
			throw new RuntimeException(e);
		} finally {
			// The context is closed on every outcome. A close failure is only logged, so it cannot
			// replace the action's result or exception.
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException e) {
					logger.log(Level.WARNING, "Couldn't close the context", e);
				}
			}
		}
	}
	public static <T> T doActionKeberosAuth(final String url, final String login, final String password, String realm, String kdc, final LdapAction<T> action) {
		synchronized (syncObject) {
			// The realm is uppercased with the English locale so the result does not depend on the
			// default locale; example: "example.com" becomes "EXAMPLE.COM".
			System.getProperties().put("java.security.krb5.realm", realm.toUpperCase(Locale.ENGLISH));
			System.getProperties().put("java.security.krb5.kdc", kdc);
			try {
				// The refresh makes the Kerberos configuration reread the properties set just
				// above; otherwise an earlier realm or KDC could still apply.
				Config.refresh();
			} catch (KrbException e) {
				throw new RuntimeException(e);
			}
			try {
				// The inline Configuration returns Krb5LoginModule as REQUIRED with no options for
				// any name, so no external JAAS configuration file is needed.
				LoginContext loginContext = new LoginContext("Ldap", new Subject(), new CallbackHandler() {
					public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
						for (int i = 0; i < callbacks.length; i++) {
							if (callbacks[i] instanceof TextOutputCallback) {
								// do nothing
							} else if (callbacks[i] instanceof NameCallback) {
								// strip a "DOMAIN\" or "DOMAIN/" prefix from the login
								int index = login.indexOf('\\');
								if (index == -1) {
									index = login.indexOf('/');
								}
								String l = index != -1 ? login.substring(index + 1) : login;		                        
								NameCallback nc = (NameCallback) callbacks[i];
								nc.setName(l);
							} else if (callbacks[i] instanceof PasswordCallback) {
								PasswordCallback pc = (PasswordCallback) callbacks[i];
								pc.setPassword(password.toCharArray());
							} else {
								// Any other callback type aborts the login with an exception.
								throw new UnsupportedCallbackException(callbacks[i], "Unrecognized Callback");
							}
						}
					}
				}, new Configuration() {
					@Override
					public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
						return new AppConfigurationEntry[]{new AppConfigurationEntry(
								"com.sun.security.auth.module.Krb5LoginModule", 
								AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, 
								new HashMap<String, String>())};
					}
					
					@Override
					public void refresh() {}
				});
				loginContext.login();
				// The context is created inside doAs so that the GSSAPI bind uses the credentials
				// of the logged-in Subject; the action still runs under the lock.
				return Subject.doAs(loginContext.getSubject(), new PrivilegedAction<T>() {
					public T run() {
						Hashtable<String, String > env = new Hashtable<String, String >();
						env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
						env.put(Context.PROVIDER_URL, url);
						// No principal or credentials go into the environment; the identity comes
						// from the Subject.
						env.put(Context.SECURITY_AUTHENTICATION, "GSSAPI");
						LdapContext ctx = null;
						try {
							ctx = new InitialLdapContext(env, null);
							return action.run(ctx);
						} catch (NamingException e) {
							throw new RuntimeException(e);
						} finally {
							if (ctx != null) {
								try {
									ctx.close();
								} catch (NamingException e) {
									// Ignore
								}
							}
						}
					}
				});
			} catch (LoginException e) {
				throw new RuntimeException(e);
			}
		}		
	}
	
	private LdapUtil() {}
	
	private static String makeLdapConnectionUrl(String serverAddress, int port, String baseDn) {
		// port as a plain string so MessageFormat adds no grouping separators
		return MessageFormat.format("ldap://{0}:{1}/{2}",serverAddress, String.valueOf(port), baseDn != null ? baseDn : "");
	}
	
	/**
	 * process is called once per entry, in the order the server returns entries. A NamingException
	 * it throws ends the search and reaches the caller wrapped in RuntimeException.
	 */
	public static interface SearchResultCallback {
		public void process(SearchResult searchResult) throws NamingException;
	}
}
