/*
 * Runs caller-supplied work against an LDAP directory over a short-lived JNDI context. It binds
 * either with a simple login and password or through a Kerberos login followed by a GSSAPI bind.
 * The public doAction overloads fill in credentials and base DN from the server settings. The
 * private doAction picks the bind style from the Kerberos flag, builds the URL with
 * makeLdapConnectionUrl and hands an LdapAction to doActionSimpleAuth or doActionKeberosAuth,
 * which open the context, run the action and close the context. search is built on this path: it
 * finds the directory's default naming context and streams every match of a filter, page by page,
 * to a callback.
 */
package com.samsung.solution.app.mobile.central.web;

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
     * Receives search results one entry at a time; a NamingException thrown from process ends the
     * search and reaches the caller of search wrapped in a RuntimeException.
     */
    public static interface SearchResultCallback {
        public void process(SearchResult searchResult) throws NamingException ;
    }
    
    /**
     * Lock held for the whole of a Kerberos call, so the process-wide realm and KDC properties it
     * sets stay fixed until that login and its action finish.
     */
    private static final Object syncObject = new Object();
    
    /**
     * Binds with the stored login and password and a null base DN, so the URL ends in a bare slash
     * and the query starts from the directory root; attributes limits what each result carries.
     */
    public static void search(final ILdapServerSettings ldapInfo, final String searchString, final String[] attributes, final SearchResultCallback callback) {
        
        doAction(ldapInfo, new LdapAction<Object>(){
            public Object run(DirContext ctx) {
              
                if (!(ctx instanceof LdapContext)) {
                    throw new IllegalArgumentException("LdapContext should be provided to support paging");
                }
                LdapContext ldapContext = (LdapContext) ctx;
                
                final int PAGE_SIZE = 100;
                
                try {                   
                    SearchControls ctls = new SearchControls();
                    // The first query reads the root entry (empty name, object scope) only for its
                    // defaultNamingContext attribute, which gives the base of the real subtree
                    // search.
                    ctls.setReturningAttributes(new String[]{"defaultNamingContext"});
                    ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
                    NamingEnumeration answer = ldapContext.search("", "objectClass=*", ctls); 
                    while (answer.hasMore()) 
                    {
                        SearchResult sr = (SearchResult)answer.next();
                        // The root entry must return defaultNamingContext; its value becomes the
                        // search base for the filter query below.
                        String nameContext = (String)sr.getAttributes().get("defaultNamingContext").get();
                        
                        SearchControls objectSearchControls = new SearchControls();
                        objectSearchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
                        objectSearchControls.setReturningAttributes(attributes);
                        
                        // Request the paged results control
                        ldapContext.setRequestControls(new Control[]{new PagedResultsControl(PAGE_SIZE, true)});
                        
                        // The first page is requested without a cookie; each page's response
                        // control returns the cookie for the next page, and a null cookie when no
                        // pages remain, which ends the do-while loop.
                        byte[] cookie = null;
                        do {
                            NamingEnumeration<SearchResult> objectSearchResult = ldapContext.search(nameContext, searchString, objectSearchControls);
                            
                            // Process the entries of the current page
                            while (objectSearchResult.hasMore()) {
                                SearchResult searchObjectResult = objectSearchResult.next();
                                callback.process(searchObjectResult);
                            }
                            
                            // Response controls are read only after the page has been fully
                            // enumerated, since they arrive with the end of that page's results.
                            Control[] controls = ldapContext.getResponseControls();
                            
                            if (controls != null) {
                                for (int i = 0; i < controls.length; i++) {
                                    if (controls[i] instanceof PagedResultsResponseControl) {
                                        PagedResultsResponseControl prrc =
                                            (PagedResultsResponseControl)controls[i];
                                        cookie = prrc.getCookie();
                                        break;
                                    }
                                }
                            }
                            // Re-activate paged results
                            ldapContext.setRequestControls(new Control[] {
                                new PagedResultsControl(PAGE_SIZE, cookie, true) });
                            
                        } while (cookie != null);
                        
                        // Remove the paged results control
                        ldapContext.setRequestControls(null);
                    }
                } catch (NamingException ex) {
                    // The IOException comes from encoding the paged results control; both checked
                    // exceptions are rethrown unchecked since run here declares none.
                    throw new RuntimeException(ex);
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
               
                return null;
            }
        }, ldapInfo.getLoginId(), ldapInfo.getPassword(), null);
    }
        

    /**
     * Uses the settings' base DN with caller-supplied credentials, so a different account can bind
     * against the same server.
     */
    public static <T> T doAction(final ILdapServerSettings ldapInfo, final LdapAction<T> action, final String login, final String password) {
        return doAction(ldapInfo, action, login, password, ldapInfo.getBaseDn());
    }

    private static <T> T doAction(final ILdapServerSettings ldapInfo, final LdapAction<T> action, final String login, final String password, final String baseDn) {
        String ldapServer = ldapInfo.getServerAddress();
        int ldapPort = ldapInfo.getPort();
        String ldapRealm = ldapInfo.getKerberosRealm();
        String ldapKdc = ldapInfo.getKdcAddress();
        
        // Boolean.TRUE.equals treats a null flag like false, so only an explicit true selects
        // Kerberos; realm and KDC are ignored otherwise.
        if (Boolean.TRUE.equals(ldapInfo.isKerberosRequired())) {
            return doActionKeberosAuth(makeLdapConnectionUrl(ldapServer, ldapPort, baseDn), login, password, ldapRealm, ldapKdc, action);
        } else {
            return doActionSimpleAuth(makeLdapConnectionUrl(ldapServer, ldapPort, baseDn), login, password, action);
        }
    }

    /**
     * Uses both the stored credentials and the stored base DN.
     */
    public static <T> T doAction(final ILdapServerSettings ldapInfo, final LdapAction<T> action) {
        return doAction(ldapInfo, action, ldapInfo.getLoginId(), ldapInfo.getPassword());
    }

    /**
     * Opens an LdapContext with a simple bind and follows referrals. It runs the action and closes
     * the context in finally, logging rather than throwing if close fails, so the action's result
     * or exception is kept. A null action only tests the bind and returns null. Bind failures
     * surface as a RuntimeException wrapping the NamingException.
     */
    public static <T> T doActionSimpleAuth(String ldapConnectionUrl, String login, String password, final LdapAction<T> action) {
        Hashtable<String,String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, ldapConnectionUrl);
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.REFERRAL, "follow");
        env.put(Context.SECURITY_PRINCIPAL, login);
        env.put(Context.SECURITY_CREDENTIALS, password);
        
        LdapContext ctx = null;

        try {
            ctx = new InitialLdapContext(env, null);
            if (action != null) {
                return action.run(ctx);
            } else {
                return null;
            }
        } catch (NamingException ex) {
            throw new RuntimeException(ex);
        } finally {
            if(ctx != null) {
                try {
                    ctx.close();
                } catch (NamingException ex) {
                    logger.log(Level.WARNING, "Couldn't close the context", ex);
                }
            }
        }
    }
    
    /**
     * Sets the JVM-wide Kerberos realm and KDC properties and reloads the Kerberos config. It then
     * logs in through Krb5LoginModule with the given name and password, opens a GSSAPI-bound
     * LdapContext as the logged-in subject and runs the action in it. Login and naming failures
     * come back as RuntimeException; the action is invoked without a null check, so it must not be
     * null here.
     */
    public static <T> T doActionKeberosAuth(final String ldapConnectionUrl, final String login, final String password,
            final String ldapRealm, final String ldapkdcServer, final LdapAction<T> action) {
        
        synchronized (syncObject) {
            // The realm is upper-cased with a fixed English locale so the result does not depend
            // on the default locale; under a Turkish locale, for instance, i would become a dotted
            // capital.
            System.getProperties().put("java.security.krb5.realm", ldapRealm.toUpperCase(Locale.ENGLISH));
            System.getProperties().put("java.security.krb5.kdc", ldapkdcServer);
            
            try {
                // Config.refresh makes the Kerberos library reread its settings so the properties
                // just set take effect for this login.
                Config.refresh();
            } catch (KrbException ex) {
                throw new RuntimeException(ex);
            }
            
            try {
                Subject subject  = new Subject();
    
                LoginContext loginCTX = new LoginContext(
                    "Ldap", subject,
                    new CallbackHandler() {
                        public void handle(
                                Callback[] callbacks) throws IOException, UnsupportedCallbackException {
                            for (Callback callback : callbacks) {
                                if (callback instanceof TextOutputCallback) {
                                    // informational messages are ignored
                                } else if (callback instanceof NameCallback) {
                                    // strip a leading "DOMAIN\" or "DOMAIN/" prefix
                                    int index = login.indexOf('\\');
                                    // The backslash form is checked first; "CORP\alice" and
                                    // "CORP/alice" both yield "alice", and a name with neither
                                    // separator is passed unchanged.
                                    if (index == -1) {
                                        index = login.indexOf('/');
                                    }
                                    final String name;
                                    if (index != -1) {
                                        name = login.substring(index + 1);
                                    } else {
                                        name = login;
                                    }
                                    NameCallback nc = (NameCallback) callback;
                                    nc.setName(name);
                                } else if (callback instanceof PasswordCallback) {
                                    PasswordCallback pc = (PasswordCallback) callback;
                                    // A fresh char array is built from the password each time this
                                    // callback is asked for.
                                    pc.setPassword(password.toCharArray());
                                } else {
                                    // Any other callback type aborts the login.
                                    throw new UnsupportedCallbackException(callback, "Unrecognized Callback");
                                }
                            }
                        }
                    },
                    new Configuration(){
                        @Override
                        public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                            // Whatever entry name is asked for, here "Ldap", this returns one
                            // required Krb5LoginModule with no options, so the login needs no
                            // external JAAS configuration file.
                            return new AppConfigurationEntry[] {
                                    new AppConfigurationEntry(
                                            "com.sun.security.auth.module.Krb5LoginModule",
                                            AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                                            new HashMap<String, Object>()) };
                        }

                        // Nothing to reload, because the entries are built in code.
                        @Override
                        public void refresh() {
                        }
                        
                    });
    
                loginCTX.login();
                
                // The bind runs inside Subject.doAs so the GSSAPI mechanism finds the Kerberos
                // credentials that login placed in the subject.
                return Subject.doAs(loginCTX.getSubject(),
                        new PrivilegedAction<T>( ){
                            
                            public T run() {
                                Hashtable<String,Object> environment =  new Hashtable<String,Object>();
                                environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
                                environment.put(Context.PROVIDER_URL, ldapConnectionUrl);
                                // No principal or credentials are set for GSSAPI; the identity
                                // comes from the current subject.
                                environment.put(Context.SECURITY_AUTHENTICATION, "GSSAPI");
        
                                LdapContext ctx = null;
                                
                                try {
                                    ctx = new InitialLdapContext(environment, null);
                                    return action.run(ctx);
                                } catch (NamingException ex) {
                                    throw new RuntimeException(ex);
                                } finally {
                                    if(ctx != null) {
                                        try {
                                            ctx.close();
                                        } catch (NamingException ex) {
                                        }
                                    }
                                }
                            }
                            
                        }
                    );
    
            } catch (LoginException ex) {
                throw new RuntimeException(ex);
            }
        }
    }
    
    /**
     * Private constructor, since the class is used only through its static methods.
     */
    private LdapUtil() {
        // hide
    }

    private static String makeLdapConnectionUrl(String ldapServer, int ldapPort, String baseDn) {
        return MessageFormat.format("ldap://{0}:{1}/{2}", ldapServer, String.valueOf(ldapPort), baseDn != null ? baseDn : "");
    }
}
