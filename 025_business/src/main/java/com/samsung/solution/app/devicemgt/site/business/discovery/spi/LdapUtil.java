/*
 * Runs LDAP operations against the server described by LdapInfo, using either a simple bind or a
 * Kerberos (GSSAPI) login, and builds a paged subtree search on top of that. Callers pass an
 * LdapAction; the helpers open an LdapContext, run the action, close the context and wrap naming
 * failures in RuntimeException. The Kerberos path changes JVM-wide system properties and reloads
 * the global Kerberos configuration, so it runs under one static lock. search first reads the
 * server's default naming context, then pages through the matching entries 100 at a time and hands
 * each one to a SearchResultCallback.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery.spi;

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
     * Static lock shared by every Kerberos call in the JVM; it guards the krb5 system properties
     * and the login that reads them.
     */
    private static final Object syncObject = new Object();

    /**
     * LDAP action to perform.
     *
     * @param <T> result of the LDAP action to perform.
     */
    public interface LdapAction<T> {

        /**
         * The helper that calls this closes the context as soon as it returns, so the action must
         * not keep the context or use it afterwards.
         */
        T run(DirContext context) throws NamingException;

    }

    /**
     * Callback called each time a search result is found.
     */
    public interface SearchResultCallback {

        /**
         * Called once for each matching entry, across all pages, in the order the server returns
         * them. A NamingException thrown here ends the whole search and is only logged.
         */
        void process(SearchResult searchResult) throws NamingException;

    }

    /**
     * Search and callback failures are logged at WARNING rather than thrown, and entries already
     * passed to the callback stay processed. A failure to connect or log in still surfaces as a
     * RuntimeException from doAction.
     */
    public static void search(LdapInfo ldapInfo, final String searchString, final String[] attributes, final SearchResultCallback callback) {
        doAction(ldapInfo, new LdapAction<Object>() {
            public Object run(DirContext context) throws NamingException {
                // Both connection helpers pass an InitialLdapContext, which is an LdapContext, so
                // this check passes on those paths.
                if(!(context instanceof LdapContext)) {
                    throw new IllegalArgumentException("LdapContext should be provided to support paging");
                }
                LdapContext ctx = (LdapContext) context;

                int PAGE_SIZE = 100;
                try {
                    // get default nameContext
                    SearchControls searchControls = new SearchControls();
                    // Reads the root entry: the empty base with OBJECT_SCOPE and a match-all
                    // filter returns only that entry, and only its defaultNamingContext attribute
                    // is requested; that value becomes the base of the real search.
                    searchControls.setReturningAttributes(new String[]{"defaultNamingContext"});
                    searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);

                    NamingEnumeration answer = ctx.search("", "objectClass=*", searchControls);
                    while (answer.hasMore()) {
                        SearchResult searchResult = (SearchResult) answer.next();
                        // The paged search runs once for each root entry returned; with
                        // OBJECT_SCOPE on the empty base that is normally a single pass.
                        String nameContext = (String)searchResult.getAttributes().get("defaultNamingContext").get();

                        // paged search
                        SearchControls ctls = new SearchControls();
                        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
                        ctls.setReturningAttributes(attributes);

                        // Control.CRITICAL makes a server that cannot page reject the search
                        // rather than return unpaged results; PAGE_SIZE caps each page at 100
                        // entries.
                        ctx.setRequestControls(new Control[]{
                                new PagedResultsControl(PAGE_SIZE, Control.CRITICAL)});
                        // A null cookie means starting from the first page; the same variable then
                        // carries the server's position from one page to the next.
                        byte[] cookie = null;
                        do {
                            NamingEnumeration searchObjects = ctx.search(nameContext, searchString, ctls);
                            while (searchObjects.hasMore()) {
                                SearchResult searchObjectResult = (SearchResult) searchObjects.next();
                                callback.process(searchObjectResult);
                            }

                            // get cookie from the response
                            Control[] responseControls = ctx.getResponseControls();
                            // The server returns its cookie in a PagedResultsResponseControl after
                            // each page; getCookie gives null once no entries remain, which ends
                            // the loop.
                            if (responseControls != null) {
                                for (Control responseControl : responseControls) {
                                    if(responseControl instanceof PagedResultsResponseControl) {
                                        PagedResultsResponseControl prrc = (PagedResultsResponseControl) responseControl;
                                        cookie = prrc.getCookie();
                                        break;
                                    }
                                }
                            }
                            // The next request must carry the cookie just received. For example,
                            // 250 matches arrive as pages of 100, 100 and 50, and the loop body
                            // runs three times.
                            ctx.setRequestControls(new Control[]{
                                    new PagedResultsControl(PAGE_SIZE, cookie, Control.CRITICAL)});

                        } while ( cookie != null );

                        // disable paged search
                        ctx.setRequestControls(null);
                    }
                } catch (NamingException e) {
                    // This also catches failures thrown by the callback; the search stops there,
                    // but the method still returns normally.
                    logger.log(Level.WARNING, "LDAP Exception", e);
                } catch (IOException e) {
                    logger.log(Level.WARNING, "LDAP Exception", e);
                }
                // The action has no result of its own; entries reach the caller only through the
                // callback.
                return null;
            }
        });
    }

    public static <T> T doAction(LdapInfo ldapInfo, LdapAction<T> action) {
        // Boolean.TRUE.equals treats a null flag as false, so only an explicit true selects
        // Kerberos.
        if (Boolean.TRUE.equals(ldapInfo.getLdapRequireKerberos())) {
            return doActionKeberosAuth(ldapInfo.getLdapUrl(), ldapInfo.getLdapLogin(), ldapInfo.getLdapPassword(),
                                       ldapInfo.getLdapRealm(), ldapInfo.getLdapKdc(), action);
        } else {
            return doActionSimpleAuth(ldapInfo.getLdapUrl(), ldapInfo.getLdapLogin(), ldapInfo.getLdapPassword(), action);
        }
    }

    /**
     * Performs a simple bind with the given login and password, runs the action and always closes
     * the context. A NamingException from creating the context or from the action becomes a
     * RuntimeException that wraps it.
     */
    public static <T> T doActionSimpleAuth(String url, String login, String password, LdapAction<T> action) {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, url);
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        // With "follow", JNDI chases referrals to other servers itself instead of raising a
        // referral exception.
        env.put(Context.REFERRAL, "follow");
        // Hashtable rejects null values, so absent credentials are left out of the environment
        // rather than stored as null.
        if (login != null) {
            env.put(Context.SECURITY_PRINCIPAL, login);
        }
        if (password != null) {
            env.put(Context.SECURITY_CREDENTIALS, password);
        }

        LdapContext ctx = null;
        try {
            ctx = new InitialLdapContext(env, null);
            return action.run(ctx);
        } catch (NamingException e) {
            throw new RuntimeException(e);
        } finally {
            if (ctx != null) {
                // A failure while closing is dropped so it does not hide the action's result or
                // exception.
                try { ctx.close(); } catch (NamingException ignored) {}
            }
        }
    }

    /**
     * Logs in to Kerberos with the login and password, then opens a GSSAPI-authenticated context
     * inside Subject.doAs and runs the action there. The lock is held for the whole call,
     * including the action, so Kerberos actions run one at a time across all threads.
     */
    public static <T > T doActionKeberosAuth(final String url, final String login, final String password, final String realm,
                                final String kdc, final LdapAction<T> action) {
        synchronized (syncObject) { //It is important to synchronize everything here for multi-threaded processing.
            // realm - prop: java.security.krb5.realm. A realm or KDC left empty clears its property, so
            // that both come from the Kerberos configuration file (one without the other is refused).
            if (realm != null) {
                // Locale.ENGLISH keeps the upper-casing independent of the default locale, so
                // "corp.local" becomes "CORP.LOCAL" even under a Turkish locale.
                System.getProperties().put("java.security.krb5.realm", realm.toUpperCase(Locale.ENGLISH));
            } else {
                System.getProperties().remove("java.security.krb5.realm");
            }

            // kdc - prop: java.security.krb5.kdc (host and optionally port, e.g. mykdc:88)
            if (kdc != null) {
                System.getProperties().put("java.security.krb5.kdc", kdc);
            } else {
                System.getProperties().remove("java.security.krb5.kdc");
            }

            try {
                // Reloads the process-wide Kerberos configuration so the properties just set take
                // effect for the login below.
                Config.refresh();
            } catch (KrbException e) {
                throw new RuntimeException(e);
            }

            try {
                Subject subject = new Subject();
                // The name "Ldap" is only passed to the inline Configuration, which answers the
                // same way for any name, so no JAAS configuration file is needed.
                LoginContext ctx = new LoginContext("Ldap",subject, new CallbackHandler() {

                    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {

                        for (Callback callback : callbacks) {
                            if (callback instanceof TextOutputCallback) {
                                // ignore
                            } else if (callback instanceof NameCallback) {
                                // Strips a domain prefix ending at the first backslash or, failing
                                // that, the first slash: "CORP\alice" and "CORP/alice" both become
                                // "alice", while "alice@CORP" is passed on unchanged.
                                int index = login.indexOf('\\');
                                if (index == -1) {
                                    index = login.indexOf('/');
                                }
                                String username;
                                if (index != -1) {
                                    username = login.substring(index + 1);
                                } else {
                                    username = login;
                                }
                                NameCallback nc = (NameCallback)callback;
                                nc.setName(username);
                            } else if (callback instanceof PasswordCallback) {
                                PasswordCallback pc = (PasswordCallback)callback;
                                pc.setPassword(password.toCharArray());
                            } else {
                                // Any callback type other than text output, name or password is
                                // refused.
                                throw new UnsupportedCallbackException(
                                        callback, "Unrecognized Callback");
                            }
                        }
                    }
                }, new Configuration() {

                    @Override
                    public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                        // Returns a single REQUIRED Krb5LoginModule with no options, so login
                        // succeeds only if that module authenticates with the name and password
                        // supplied by the handler.
                        return new AppConfigurationEntry[]{
                                new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
                                        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                                        new HashMap<String, Object>())
                        };
                    }

                    // There is nothing to reload, because the entries are built in code on every
                    // request.
                    @Override
                    public void refresh() {
                    }

                });

               // On success the subject holds the Kerberos credentials that the GSSAPI bind below
               // relies on.
               ctx.login();
                return Subject.doAs(ctx.getSubject(), new PrivilegedAction<T>() {
                    public T run() {
                        Hashtable<String, String> env = new Hashtable<String, String>();
                        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
                        env.put(Context.PROVIDER_URL, url);
                        // GSSAPI takes its identity from the subject passed to Subject.doAs, so no
                        // principal or credentials go into the environment. Referrals keep the
                        // JNDI default on this path.
                        env.put(Context.SECURITY_AUTHENTICATION, "GSSAPI");

                        LdapContext ctx = null;
                        try {
                            ctx = new InitialLdapContext(env, null);
                            return action.run(ctx);
                        } catch (NamingException e) {
                            throw new RuntimeException(e);
                        } finally {
                            if (ctx != null) {
                                try { ctx.close(); } catch (NamingException ignored) {}
                            }
                        }
                    }
                });
            } catch (LoginException e) {
                // A failed Kerberos login surfaces as a RuntimeException that wraps the
                // LoginException.
                throw new RuntimeException(e);
            }
        }
    }

    private LdapUtil() {
    }
}
