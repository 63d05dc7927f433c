/*
 * Builds Spring LDAP context sources from server settings and runs an action against a short-lived
 * pool. executeAuthenticated chooses the path. With a KDC address, doActionKerberosAuth sets
 * JVM-wide Kerberos properties, logs in through JAAS with the configured login id and password,
 * and runs the action as the logged-in subject. Otherwise the action runs directly. Either way a
 * one-connection pool is made for the call and destroyed afterwards. Small helpers derive group
 * base DN, short DN and id attribute name.
 */
package net.obsalio.solutionplatform.ldap;

import java.io.IOException;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.ldap.LdapName;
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

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ldap.core.ContextSource;
import org.springframework.ldap.pool.factory.MutablePoolingContextSource;
import org.springframework.ldap.pool.factory.PoolingContextSource;
import org.springframework.ldap.pool.validation.DefaultDirContextValidator;
import org.springframework.security.ldap.DefaultSpringSecurityContextSource;

import sun.security.krb5.Config;
import sun.security.krb5.KrbException;

public class LdapUtil {

    private static final Logger logger = LoggerFactory.getLogger(LdapUtil.class);

    /**
     * Lock shared by every Kerberos call, because the realm and KDC system properties and the
     * refreshed krb5 configuration are global to the JVM. Calls with different settings must not
     * interleave between setting them, logging in and running the action.
     */
    private static final Object syncObject = new Object();

    private LdapUtil() {
    }

    /**
     * The lock is held for the whole run, action included, so a slow action blocks other Kerberos
     * calls. A LoginException, or any exception from pool creation or the action, is logged and
     * rethrown wrapped in a RuntimeException.
     */
    public static <T> T doActionKerberosAuth(final ILdapServerSettings ldapServerSettings, final LdapAction<T> action) {
        T result = null;
        synchronized (syncObject) {
            System.getProperties().put("java.security.krb5.realm", ldapServerSettings.getKerberosRealm());
            System.getProperties().put("java.security.krb5.kdc", ldapServerSettings.getKdcAddress());
            try {
                // Makes the Kerberos library reread its configuration so the realm and KDC just
                // set take effect. A failure aborts before login.
                Config.refresh();
            } catch (KrbException e) {
                throw new RuntimeException(e);
            }
            try {
                Subject subject = new Subject();
                LoginContext loginContext = createLoginContext(ldapServerSettings, subject);

                // Runs Krb5LoginModule, which asks LdapCallbackHandler for the name and password
                // and stores the obtained credentials in the subject.
                loginContext.login();

                // Running inside doAs lets the GSSAPI bind made by
                // KrbDirContextAuthenticationStrategy, when the pool opens a connection, use the
                // subject's Kerberos credentials.
                result = Subject.doAs(loginContext.getSubject(), new PrivilegedAction<T>() {
                    @Override
                    public T run() {
                        try {
                            PoolingContextSource pcs = LdapUtil.createPoolingContextSource(ldapServerSettings);
                            try {
                                return action.run(pcs);
                            } finally {
                                // Destroyed in finally so the pooled connection is closed even
                                // when the action throws.
                                pcs.destroy();
                            }
                        } catch (Exception e) {
                            logger.error("Couldn't execute LDAP action", e);
                            throw new RuntimeException(e);
                        }
                    }
                });
            } catch (LoginException e) {
                logger.error("Couldn't execute LDAP action", e);
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    @Nonnull
    private static LoginContext createLoginContext(final ILdapServerSettings ldapServerSettings, Subject subject)
            throws LoginException {
        // The anonymous Configuration ignores the "Ldap" name and returns one required
        // Krb5LoginModule entry for any name, so no external JAAS configuration file is consulted.
        return new LoginContext("Ldap",
                subject,
                new LdapCallbackHandler(ldapServerSettings),
                new Configuration() {
            @Override
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                // An empty options map leaves the login module on its defaults.
                Map<String, String> krb5Config = new HashMap<String, String>();
                return new AppConfigurationEntry[]
                        {
                                new AppConfigurationEntry(
                                        "com.sun.security.auth.module.Krb5LoginModule",
                                        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                                        krb5Config) };
            }
            @Override
            public void refresh() {
            }
        });
    }

    /**
     * A KDC address that is null, empty or only whitespace selects the plain path. There,
     * createContextSource picks a simple bind or anonymous access.
     */
    public static <T> T executeAuthenticated(final ILdapServerSettings ldapServerSettings, final LdapAction<T> ldapAction) throws Exception {
        if (StringUtils.isNotBlank(ldapServerSettings.getKdcAddress())) {
            return doActionKerberosAuth(ldapServerSettings, ldapAction);
        } else {
            PoolingContextSource pcs = LdapUtil.createPoolingContextSource(ldapServerSettings);
            try {
                return ldapAction.run(pcs);
            } finally {
                pcs.destroy();
            }
        }
    }

    public static DefaultSpringSecurityContextSource createContextSource(ILdapServerSettings ldapServerSettings) throws Exception {
        DefaultSpringSecurityContextSource cs = new DefaultSpringSecurityContextSource(makeLdapConnectionUrl(
                ldapServerSettings.getServerAddress(),
                ldapServerSettings.getPort(),
                null));
        cs.setReferral("follow");
        
        // Precedence is KDC address, then login id, then anonymous. In the Kerberos case the login
        // id and password are used only by LdapCallbackHandler during the JAAS login.
        if (StringUtils.isNotBlank(ldapServerSettings.getKdcAddress())) {
            cs.setAuthenticationStrategy(new KrbDirContextAuthenticationStrategy());
        } else if (StringUtils.isNotBlank(ldapServerSettings.getLoginId())) {
            cs.setUserDn(ldapServerSettings.getLoginId());
            cs.setPassword(ldapServerSettings.getPassword());
        } else {
            cs.setAnonymousReadOnly(true);
        }
        
        // Applies the properties set above, so it must come after all setters.
        cs.afterPropertiesSet();
        
        return cs;
    }

    public static PoolingContextSource createPoolingContextSource(ILdapServerSettings settings) throws Exception {
        DefaultSpringSecurityContextSource cs = createContextSource(settings);
        String baseDn = settings.getUserSearchBaseDn();
        // At most one connection per pool, since each pool serves a single action and is then
        // destroyed.
        int maxTotal = 1;
        return createPoolingContextSource(cs, baseDn, maxTotal);
    }

    public static PoolingContextSource createPoolingContextSource(ContextSource contextSource, String baseDn, int maxTotal) {
        PoolingContextSource pcs = new MutablePoolingContextSource();
        DefaultDirContextValidator dirContextValidator = new DefaultDirContextValidator();
        // Borrowed and idle connections are checked against the user search base DN, so a dropped
        // connection is replaced rather than handed to the action.
        dirContextValidator.setBase(baseDn);
        pcs.setDirContextValidator(dirContextValidator);
        pcs.setContextSource(contextSource);
        pcs.setTestOnBorrow(true);
        pcs.setTestWhileIdle(true);
        pcs.setMaxTotal(maxTotal);
        return pcs;
    }

    /**
     * Succeeds only if a read-only context can be opened and closed with the configured
     * authentication. Otherwise the failure propagates, with a NamingException wrapped in a
     * RuntimeException.
     */
    public static void validate(ILdapServerSettings ldapServerSettings) throws Exception {
        executeAuthenticated(ldapServerSettings, new LdapAction<Object>() {
            @Override
            public Object run(ContextSource contextSource) {
                try {
                    DirContext context = contextSource.getReadOnlyContext();
                    context.close();
                } catch (NamingException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        });
    }

    private static String makeLdapConnectionUrl(String serverAddress, int port, String baseDn) {
        // port passed as a string so that MessageFormat does not add grouping separators
        return MessageFormat.format("ldap://{0}:{1}/{2}", serverAddress, String.valueOf(port), baseDn != null ? baseDn : "");
    }

    /**
     * Returns the LDAP base DN for group lookups: the groupBaseDn setting, otherwise the user search base DN,
     * or {@code null} if neither is set.
     */
    public static String getGroupBaseDn(ILdapServerSettings ldapServerSettings) {
        // Null and empty both count as unset, while whitespace-only counts as set. For example, a
        // group base DN of "" and a user base DN of "ou=people" returns "ou=people".
        String groupBaseDnString = ldapServerSettings.getGroupBaseDn();
        
        if(StringUtils.isEmpty(groupBaseDnString)) {
            groupBaseDnString = ldapServerSettings.getUserSearchBaseDn();
        }

        if(StringUtils.isEmpty(groupBaseDnString)) {
            return null;
        }

        return groupBaseDnString;
    }

    /**
     * Gets the last RDN value of provided LDAP name.
     */
    public static String getShortDn(LdapName dn) {
        // LdapName index 0 is the rightmost RDN in string form, so size()-1 is the leftmost. For
        // example, "cn=admins,ou=groups,dc=corp" yields "admins". An empty name yields null.
        if(dn.size() > 0) {
            return String.valueOf(dn.getRdn(dn.size() - 1).getValue());
        } else {
            return null;
        }
    }

    public static String getShortDn(String dnString) {
        try {
            // A string that cannot be parsed as an LDAP name gives null, the same as an empty DN.
            return getShortDn(new LdapName(dnString));
        } catch (InvalidNameException e) {
            return null;
        }
    }

    public static String getIdAttributeName(ILdapServerSettings ldapServerSettings) {
        String idAttributeNameRaw = ldapServerSettings.getIdAttributeName();
        // Null or empty falls back to the default attribute name.
        return StringUtils.isNotEmpty(idAttributeNameRaw) ? idAttributeNameRaw : LdapConstants.DEFAULT_ID_ATTRIBUTE_NAME;
    }

    /**
     * Answers the JAAS login's callbacks from the server settings.
     */
    private static class LdapCallbackHandler implements CallbackHandler {
        private final ILdapServerSettings ldapServerSettings;

        public LdapCallbackHandler(ILdapServerSettings ldapServerSettings) {
            this.ldapServerSettings = ldapServerSettings;
        }

        public void handle(Callback[] callbacks)
                throws IOException, UnsupportedCallbackException {
            for (int i = 0; i < callbacks.length; i++) {
                if (callbacks[i] instanceof TextOutputCallback) {
                    // ignore the provided text message
                } else if (callbacks[i] instanceof NameCallback) {
                    String login = ldapServerSettings.getLoginId();
                    // A backslash is looked for first, then a slash, and only the text after the
                    // first such separator is kept. For example, "CORP\jdoe" and "CORP/jdoe" both
                    // give "jdoe", while a login without a separator passes unchanged.
                    int index = login.indexOf('\\');
                    if (index == -1) {
                        index = login.indexOf('/');
                    }
                    String l = (index != -1) ? login.substring(index + 1) : login;
                    NameCallback nc = (NameCallback)callbacks[i];
                    nc.setName(l);
                } else if (callbacks[i] instanceof PasswordCallback) {
                    PasswordCallback pc = (PasswordCallback)callbacks[i];
                    pc.setPassword(ldapServerSettings.getPassword().toCharArray());
                } else {
                    // Any callback other than text output, name or password aborts the login.
                    throw new UnsupportedCallbackException
                            (callbacks[i], "Unrecognized Callback");
                }
            }
        }
    }



}
