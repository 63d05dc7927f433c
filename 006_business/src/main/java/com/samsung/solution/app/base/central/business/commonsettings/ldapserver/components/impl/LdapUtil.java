/*
 * Opens a JNDI LDAP context against the server named in the settings, passes it to a
 * caller-supplied action and returns the action's result. doAction picks the bind: a simple bind
 * with the login and password, or a JAAS Kerberos login whose subject then makes a GSSAPI bind.
 * Both paths end in run, which opens and closes the context and rethrows naming failures
 * unchecked. Kerberos calls set process-wide system properties, so they are serialized on one
 * lock.
 */
package com.samsung.solution.app.base.central.business.commonsettings.ldapserver.components.impl;

import java.io.IOException;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import net.obsalio.ext.types.ILdapServerSettings;

/**
 * Runs an action on a directory context opened with the stored LDAP server settings, by simple
 * bind or, when the settings require it, by Kerberos (GSSAPI).
 */
final class LdapUtil {

    /**
     * Lock for every Kerberos call: the realm and KDC are JVM-wide system properties, and another
     * call could overwrite them during a login or bind.
     */
    private static final Object syncObject = new Object();

    private LdapUtil() {
    }

    static <T> T doAction(final ILdapServerSettings ldapInfo, final LdapAction<T> action) {
        // The URL names no base DN (as 105's context source): the action reads the server's root entry.
        String url = MessageFormat.format("ldap://{0}:{1}/{2}", ldapInfo.getServerAddress(),
                String.valueOf(ldapInfo.getPort()), "");
        // A null flag counts as false, so these settings fall through to the simple bind.
        if (Boolean.TRUE.equals(ldapInfo.isKerberosRequired())) {
            return doActionKerberosAuth(url, ldapInfo.getLoginId(), ldapInfo.getPassword(), ldapInfo.getKerberosRealm(),
                    ldapInfo.getKdcAddress(), action);
        }
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, url);
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        // Referrals from the server are chased automatically instead of surfacing as exceptions.
        env.put(Context.REFERRAL, "follow");
        // The simple bind sends the login id unchanged, while the Kerberos path strips any domain
        // prefix.
        env.put(Context.SECURITY_PRINCIPAL, ldapInfo.getLoginId());
        env.put(Context.SECURITY_CREDENTIALS, ldapInfo.getPassword());
        return run(env, action);
    }

    private static <T> T doActionKerberosAuth(final String url, final String login, final String password,
            final String realm, final String kdc, final LdapAction<T> action) {
        synchronized (syncObject) {
            // Locale.ENGLISH makes the upper-casing independent of the default locale.
            System.setProperty("java.security.krb5.realm", realm.toUpperCase(Locale.ENGLISH));
            System.setProperty("java.security.krb5.kdc", kdc);
            try {
                LoginContext loginContext = new LoginContext("Ldap", new Subject(), new CallbackHandler() {
                    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
                        for (Callback callback : callbacks) {
                            if (callback instanceof NameCallback) {
                                // Keeps the text after a domain separator: for CORP\alice the
                                // index is 4 and the name is alice. With no separator the index is
                                // -1, so the whole login is used.
                                int index = Math.max(login.indexOf('\\'), login.indexOf('/'));
                                ((NameCallback) callback).setName(login.substring(index + 1));
                            } else if (callback instanceof PasswordCallback) {
                                ((PasswordCallback) callback).setPassword(password.toCharArray());
                            } else {
                                throw new UnsupportedCallbackException(callback, "Unrecognized Callback");
                            }
                        }
                    }
                }, new Configuration() {
                    // Returns the same single required Krb5LoginModule with empty options for any
                    // name, so no JAAS configuration file is needed.
                    @Override
                    public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                        return new AppConfigurationEntry[] { new AppConfigurationEntry(
                                "com.sun.security.auth.module.Krb5LoginModule",
                                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, new HashMap<String, Object>()) };
                    }
                });
                loginContext.login();
                // The bind runs as the logged-in subject so the GSSAPI mechanism can use its
                // Kerberos credentials. For that reason the environment holds no principal or
                // password.
                return Subject.doAs(loginContext.getSubject(), new PrivilegedAction<T>() {
                    public T run() {
                        Hashtable<String, String> env = new Hashtable<String, String>();
                        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
                        env.put(Context.PROVIDER_URL, url);
                        env.put(Context.SECURITY_AUTHENTICATION, "GSSAPI");
                        return LdapUtil.run(env, action);
                    }
                });
            } catch (LoginException ex) {
                // Login failures reach the caller unchecked, like the naming failures in run.
                throw new RuntimeException(ex);
            }
        }
    }

    private static <T> T run(Hashtable<String, String> env, LdapAction<T> action) {
        LdapContext ctx = null;
        try {
            ctx = new InitialLdapContext(env, null);
            return action.run(ctx);
        } catch (NamingException ex) {
            throw new RuntimeException(ex);
        } finally {
            if (ctx != null) {
                try {
                    // ctx is non-null only if the context opened, and it is closed whether the
                    // action returned or threw.
                    ctx.close();
                } catch (NamingException ex) {
                    // closing failure does not hide the result
                }
            }
        }
    }
}
