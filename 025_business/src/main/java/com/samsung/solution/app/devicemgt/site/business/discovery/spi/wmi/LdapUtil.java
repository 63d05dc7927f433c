/*
 * Runs caller-supplied work against an LDAP directory. It opens a context with either a simple
 * bind or a Kerberos login followed by a GSSAPI bind, and closes the context when the work
 * returns. doAction picks the bind style from the connection info, and both paths hand the open
 * context to an LdapAction, wrapping naming and login failures in RuntimeException. search builds
 * on doAction: it reads the server's default naming context from the root entry, then walks the
 * subtree under it in pages of 100, passing each match to a SearchResultCallback.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi.wmi;

import java.io.IOException;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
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

import sun.security.krb5.Config;
import sun.security.krb5.KrbException;

public class LdapUtil {
    private static final Logger logger = Logger.getLogger(LdapUtil.class.getName());
    /**
     * Lock guarding the process-wide Kerberos system properties and the configuration refresh done
     * in doActionKeberosAuth.
     */
    private static final Object syncObject = new Object();

    /**
     * Work to run on an open context; its return value becomes the result of doAction, and the
     * context is closed after it returns or throws.
     */
    public interface LdapAction<T> {
        T run(DirContext ctx) throws NamingException;
    }

    /**
     * Receives each entry found by search, one at a time, in the order the pages arrive; a
     * NamingException thrown here ends the whole search and is logged rather than rethrown.
     */
    public interface SearchResultCallback {
        void process(SearchResult searchResult) throws NamingException;
    }

    public static void search(LdapInfo ldapInfo, final String searchString, final String[] attributes, final SearchResultCallback callback) {
        doAction(ldapInfo, new LdapAction<Object>() {
            public Object run(DirContext context) throws NamingException {
                // Paging needs request and response controls, which only LdapContext offers; both
                // doAction paths open an InitialLdapContext, so they pass this check.
                if (!(context instanceof LdapContext)) {
                    throw new IllegalArgumentException("LdapContext should be provided to support paging");
                }

                LdapContext ldapContext = (LdapContext) context;

                final int PAGE_SIZE = 100;
                try {
                    SearchControls controls = new SearchControls();
                    // An object-scope search of the empty name reads the server's root entry,
                    // whose defaultNamingContext attribute gives the base for the real subtree
                    // search.
                    controls.setReturningAttributes(new String[]{"defaultNamingContext"});
                    controls.setSearchScope(SearchControls.OBJECT_SCOPE);

                    NamingEnumeration<?> results = ldapContext.search("", "objectClass=*", controls);

                    while (results.hasMore()) {
                        SearchResult searchResult = (SearchResult) results.next();
                        String nameContext = (String) searchResult.getAttributes().get("defaultNamingContext").get();

                        SearchControls objectSearchControls = new SearchControls();
                        objectSearchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
                        objectSearchControls.setReturningAttributes(attributes);

                        // Criticality true asks the server to reject the search rather than
                        // silently ignore paging.
                        ldapContext.setRequestControls(new Control[] {new PagedResultsControl(PAGE_SIZE, true)});

                        // A null cookie on the first request means start from the beginning; each
                        // response's cookie resumes after the page just returned.
                        byte[] cookie = null;
                        do {
                            // Repeats the same search under the current paging control, so each
                            // round returns at most 100 entries.
                            NamingEnumeration<?> searchObjects = ldapContext.search(nameContext, searchString, objectSearchControls);
                            while (searchObjects.hasMore()) {
                                SearchResult searchObjectResult = (SearchResult) searchObjects.next();
                                callback.process(searchObjectResult);
                            }

                            // The server's paged-results response carries the cookie for the next
                            // page; getCookie returns null once no entries remain, which ends the
                            // loop.
                            Control[] responseControls = ldapContext.getResponseControls();
                            if (responseControls != null) {
                                for (Control responseControl : responseControls) {
                                    if (!(responseControl instanceof PagedResultsResponseControl)) {
                                        continue;
                                    }

                                    PagedResultsResponseControl pagedResponseControl = (PagedResultsResponseControl) responseControl;
                                    cookie = pagedResponseControl.getCookie();
                                    break;
                                }
                            }

                            // Installs the next-page request before the loop test, so the next
                            // round resumes where this one stopped.
                            ldapContext.setRequestControls(new Control[]{ new PagedResultsControl(PAGE_SIZE, cookie, true) });
                        } while (cookie != null);

                        // Clears the paging control so later requests on this context, such as the
                        // search for another root result, start without a leftover cookie.
                        ldapContext.setRequestControls(null);
                    }
                } catch (NamingException e) {
                    logger.log(Level.WARNING, "LDAP Exception", e);
                } catch (IOException e) {
                    logger.log(Level.WARNING, "LDAP Exception", e);
                }

                return null;
            }
        });
    }

    /**
     * Only Boolean.TRUE selects Kerberos; null or false falls back to a simple bind with the same
     * URL, login and password.
     */
    public static <T> T doAction(LdapInfo ldapInfo, LdapAction<T> action) {
        if (Boolean.TRUE.equals(ldapInfo.getLdapRequireKerberos())) {
            return doActionKeberosAuth(ldapInfo.getLdapUrl(), ldapInfo.getLdapLogin(), ldapInfo.getLdapPassword(), ldapInfo.getLdapRealm(), ldapInfo.getLdapKdc(), action);
        } else {
            return doActionSimpleAuth(ldapInfo.getLdapUrl(), ldapInfo.getLdapLogin(), ldapInfo.getLdapPassword(), action);
        }
    }

    public static <T> T doActionSimpleAuth(String url, String login, String password, LdapAction<T> action) {
        Hashtable<String, String> env = new Hashtable<String, String>();
        // Sun JNDI LDAP provider; "follow" makes the provider chase referrals itself instead of
        // raising ReferralException.
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, url);
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.REFERRAL, "follow");
        // A null login or password leaves its key out of the environment, so the provider binds
        // without it.
        if (login != null) {
            env.put(Context.SECURITY_PRINCIPAL, login);
        }
        if (password != null) {
            env.put(Context.SECURITY_CREDENTIALS, password);
        }

        LdapContext ctx = null;
        try {
            ctx = new InitialLdapContext(env, null);
            // The context is closed in finally, so an action must not keep it after returning.
            return action.run(ctx);
        } catch (NamingException e) {
            // Connection, bind and action failures all surface as an unchecked RuntimeException
            // wrapping the NamingException.
            throw new RuntimeException(e);
        } finally {
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (NamingException ignore) {
                }
            }
        }
    }

    /**
     * The whole login and action runs under the global lock, so Kerberos LDAP calls run one at a
     * time and a slow action blocks all others. A realm or KDC left empty clears its property, so
     * that both come from the Kerberos configuration file (one without the other is refused).
     */
    public static <T> T doActionKeberosAuth(String url, final String login, final String password, String realm, String kdc, final LdapAction<T> action) {
        synchronized (syncObject) {
            if (realm != null) {
                // Realms are uppercased with the English locale, so "mydomain" becomes "MYDOMAIN"
                // regardless of the default locale's case rules.
                System.getProperties().put("java.security.krb5.realm", realm.toUpperCase(Locale.ENGLISH));
            } else {
                System.getProperties().remove("java.security.krb5.realm");
            }
            if (kdc != null) {
                System.getProperties().put("java.security.krb5.kdc", kdc);
            } else {
                System.getProperties().remove("java.security.krb5.kdc");
            }

            try {
                // The Kerberos library reads these properties only when its configuration is
                // reloaded; without this step the login would use the values from an earlier call.
                Config.refresh();
            } catch (KrbException e) {
                throw new RuntimeException(e);
            }

            try {
                Subject subject = new Subject();
                // Effectively final copy so the privileged action below can capture the URL.
                final String url2= url;
                // The name "Ldap" is passed to the Configuration below, which ignores it and
                // returns a single required Krb5LoginModule entry with no options.
                LoginContext loginContext = new LoginContext("Ldap",
                        subject,
                        new CallbackHandler() {
                            public void handle(Callback callbacks[]) throws IOException, UnsupportedCallbackException {
                                for (Callback callback : callbacks) {
                                    if (callback instanceof TextOutputCallback) {
                                        // informational messages are ignored
                                    } else if (callback instanceof NameCallback) {
                                        int index = login.indexOf('\\');
                                        if (index == -1) {
                                            index = login.indexOf('/');
                                        }
                                        String l;
                                        if (index != -1) {
                                            l = login.substring(index + 1);
                                        } else {
                                            l = login;
                                        }
                                        NameCallback nc = (NameCallback) callback;
                                        nc.setName(l);
                                    } else if (callback instanceof PasswordCallback) {
                                        PasswordCallback pc = (PasswordCallback) callback;
                                        // A fresh char array is built from the password for each
                                        // prompt.
                                        pc.setPassword(password.toCharArray());
                                    } else {
                                        // Any other prompt type makes the login fail with a
                                        // LoginException, which is rethrown below as
                                        // RuntimeException.
                                        throw new UnsupportedCallbackException(
                                                callback, "Unrecognized Callback");
                                    }
                                }
                            }
                        },
                        new Configuration() {
                            @Override
                            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                                return new AppConfigurationEntry[]{
                                        new AppConfigurationEntry(
                                                "com.sun.security.auth.module.Krb5LoginModule",
                                                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                                                new HashMap<String, Object>()
                                        )};
                            }
                            @Override
                            public void refresh() {
                            }
                        });

                // Obtains a Kerberos ticket into the subject through the callbacks above.
                loginContext.login();

                // Runs the bind as the logged-in subject so GSSAPI picks up its Kerberos
                // credentials; the global lock is still held until the action finishes.
                return Subject.doAs(loginContext.getSubject(), new PrivilegedAction<T>() {
                    public T run() {
                        Hashtable<String, String> env = new Hashtable<String, String>();
                        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
                        env.put(Context.PROVIDER_URL, url2);
                        // The GSSAPI bind uses the ticket rather than the login and password; no
                        // referral setting is applied here, unlike the simple bind.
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
                                } catch (NamingException ignore) {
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

    /**
     * Static helpers only; the class cannot be instantiated.
     */
    private LdapUtil() {

    }
}
