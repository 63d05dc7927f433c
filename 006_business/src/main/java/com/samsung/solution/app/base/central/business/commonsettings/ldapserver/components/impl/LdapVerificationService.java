/*
 * Checks an LDAP server configuration and finds a directory base DN the configured account can
 * read. validateCommunication runs three checks in order: a raw TCP connect, a root-DSE read that
 * tries to identify the server vendor, and a base-DN search; detectBaseDN runs only the last one.
 * When a KDC address is set, the TCP check is skipped and the LDAP actions go through
 * LdapUtil.doActionKerberosAuth. Otherwise they run against a context source built from the
 * settings. initializeProperties registers the socket timeout key that the TCP check reads on
 * every call.
 */
package com.samsung.solution.app.base.central.business.commonsettings.ldapserver.components.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

import net.obsalio.ext.types.ILdapServerSettings;
import net.obsalio.solutionplatform.ldap.ILdapVerificationService;
import net.obsalio.solutionplatform.ldap.LdapAction;
import net.obsalio.solutionplatform.ldap.LdapUtil;
import net.obsalio.solutionplatform.ldap.LdapVerificationResult;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.ldap.core.ContextSource;
import org.springframework.ldap.pool.factory.PoolingContextSource;
import org.springframework.ldap.pool.validation.DefaultDirContextValidator;

public class LdapVerificationService implements ILdapVerificationService {

    /**
     * Passed as the third argument to every LdapUtil.createPoolingContextSource call in this
     * class, both for the caller-side pool and for pools made while probing candidates.
     */
    private final static int MAX_TOTAL = 101;

    /**
     * Configuration key holding the socket connect timeout; Socket.connect reads it in
     * milliseconds, so the registered default of 10000 allows ten seconds.
     */
    private static final String TIMEOUT_PROPERTY = "net.obsalio.solutionplatform.ldap.timeout";

    private final LogService logService;

    private final IConfigurationManagement configurationManagement;

    public LdapVerificationService(
        LogService logService,
        IConfigurationManagement configurationManagement) {

        this.logService = logService;
        this.configurationManagement = configurationManagement;
    }

    /**
     * Registers the timeout key with its default value; testSocketConnection reads it back through
     * getIntConfigurationProperty on each probe.
     */
    public void initializeProperties() {
        configurationManagement.register(
            TIMEOUT_PROPERTY,
            10000);
    }

    @Override
    public String toString() {

        return "BeLdapServerConfig";
    }

    /**
     * Each check adds at most one result, and a null one is dropped. The socket check yields null
     * whenever a KDC address is set, and the other two never return null, so a Kerberos setup
     * gives two entries and a direct one gives three.
     */
    public List<LdapVerificationResult> validateCommunication(ILdapServerSettings settings) {
        logService.log(LogService.LOG_INFO, "validating LDAP settings: [" + settings.getServerAddress() + ":" + settings.getPort() + "idAttributeName=" + settings.getIdAttributeName() + " , kdcAddress=" + settings.getKdcAddress() + ", kerberosRealm=" + settings.getKerberosRealm()
            + ", kerberosRequired=" + settings.isKerberosRequired() + ", loginId=" + settings.getLoginId() + ", userSearchBaseDn=" + settings.getUserSearchBaseDn() + ", userBindDn=" + settings.getUserBindDn() + ", groupImportMethod=" + settings.getGroupImportMethod()
            + ", groupBaseDn=" + settings.getGroupBaseDn() + ", groupNameAttribute=" + settings.getGroupNameAttribute() + ", groupMembershipAttribute=" + settings.getGroupMembershipAttribute() + ", userSearchCustomFilter=" + settings.getUserSearchCustomFilter() + "]");

        List<LdapVerificationResult> result = new ArrayList<LdapVerificationResult>();

        // Later checks run whatever this outcome is, so an unreachable host still gets both LDAP
        // attempts, each reporting its own failure.
        LdapVerificationResult connectionResult = testSocketConnection(settings);

        if (connectionResult != null) {
            result.add(connectionResult);
        }

        LdapVerificationResult ldapCommunicationResult = testLdapCommunication(settings);

        if (ldapCommunicationResult != null) {
            result.add(ldapCommunicationResult);
        }

        LdapVerificationResult ldapVerificationResult = testLdapVerification(settings);

        if (ldapVerificationResult != null) {
            result.add(ldapVerificationResult);
        }

        return result;
    }

    /**
     * Returns the detected DN, which testLdapVerification stores as the comment of an OK result,
     * or null for any other outcome.
     */
    @Override
    public String detectBaseDN(ILdapServerSettings settings) {
        logService.log(LogService.LOG_INFO, "detecting Base DN for LDAP settings: [" + settings.getServerAddress() + ":" + settings.getPort() + "idAttributeName=" + settings.getIdAttributeName() + " , kdcAddress=" + settings.getKdcAddress() + ", kerberosRealm=" + settings.getKerberosRealm() + ", kerberosRequired="
            + settings.isKerberosRequired() + ", loginId=" + settings.getLoginId() + ", userSearchBaseDn=" + settings.getUserSearchBaseDn() + ", userBindDn=" + settings.getUserBindDn() + ", groupImportMethod=" + settings.getGroupImportMethod()
            + ", groupBaseDn=" + settings.getGroupBaseDn() + ", groupNameAttribute=" + settings.getGroupNameAttribute() + ", groupMembershipAttribute=" + settings.getGroupMembershipAttribute() + ", userSearchCustomFilter=" + settings.getUserSearchCustomFilter() + "]");

        LdapVerificationResult ldapVerificationResult = testLdapVerification(settings);

        // Any code other than OK, such as SEARCH_DN_NOT_DETECTED or RUNTIME_EXCEPTION, makes this
        // return null.
        if (ldapVerificationResult != null && LdapVerificationResult.Code.OK.equals(ldapVerificationResult.getCode())) {
            return ldapVerificationResult.getComment();
        }

        return null;
    }

    /**
     * Maps the vendor lookup to a connection result. A null vendor still means the server
     * answered, so it gives plain OK; a vendor string gives OK_TYPE_FOUND with that string. Any
     * exception, including the RuntimeException that GetVendorVersionAction wraps around a
     * NamingException, gives RUNTIME_EXCEPTION.
     */
    private LdapVerificationResult testLdapCommunication(ILdapServerSettings ldapServerSettings) {
        try {
            String vendorVersion = execute(
                ldapServerSettings,
                new GetVendorVersionAction(logService));

            if (vendorVersion == null) {
                return LdapVerificationResult.ldapConnection(LdapVerificationResult.Code.OK);
            }

            return LdapVerificationResult.ldapConnection(
                LdapVerificationResult.Code.OK_TYPE_FOUND,
                vendorVersion);
        } catch (Exception e) {
            logService.log(LogService.LOG_WARNING, "Exeption on LDAP communication", e);
            return LdapVerificationResult.ldapConnection(LdapVerificationResult.Code.RUNTIME_EXCEPTION);
        }
    }

    /**
     * Runs SearchBaseDnAction and turns its outcome into a verification result. A DN becomes OK
     * with the DN as the comment. The action's no-readable-candidate exception is logged and
     * becomes RUNTIME_EXCEPTION, and so does any other exception.
     */
    private LdapVerificationResult testLdapVerification(ILdapServerSettings ldapServerSettings) {
        try {
            LdapAction<String> searchCountAction = new SearchBaseDnAction(logService);

            String searchBaseDn;
            if (StringUtils.isNotBlank(ldapServerSettings.getKdcAddress())) {
                logService.log(LogService.LOG_INFO, searchCountAction + " executing via kerberos connection");
                searchBaseDn = LdapUtil.doActionKerberosAuth(
                    ldapServerSettings,
                    searchCountAction);
            } else {

                ContextSource contextSource;
                // With a user search base, a pool validated against that DN is used;
                // getFirstReadableBaseDn rebases it on each candidate it probes.
                if (StringUtils.isNotEmpty(ldapServerSettings.getUserSearchBaseDn())) {
                    String userSearchBaseDn = ldapServerSettings.getUserSearchBaseDn();
                    contextSource =
                        LdapUtil.createPoolingContextSource(LdapUtil.createContextSource(ldapServerSettings),
                            userSearchBaseDn, MAX_TOTAL);
                } else {
                    contextSource =
                        LdapUtil.createContextSource(ldapServerSettings);
                }

                // The finally block tears down a pool built above even when the action throws.
                // getFirstReadableBaseDn never destroys a pool it was handed, so this is the only
                // place that one is released; destroyPool ignores a plain source.
                try {
                    searchBaseDn = searchCountAction.run(contextSource);
                } finally {
                    destroyPool(contextSource);
                }
                logService.log(LogService.LOG_INFO, searchCountAction + " executing w/o kerberos");

                if (searchBaseDn == null) {
                    return LdapVerificationResult.ldapVerification(LdapVerificationResult.Code.SEARCH_DN_NOT_DETECTED);
                }
            }

            return LdapVerificationResult.ldapVerification(
                LdapVerificationResult.Code.OK,
                searchBaseDn);
        } catch (UserSearchFailedRuntimeException e) {
            return LdapVerificationResult.ldapVerification(LdapVerificationResult.Code.SEARCH_DN_NOT_DETECTED);
        } catch (UserSearchVerificationFailedRuntimeException e) {
            logService.log(LogService.LOG_WARNING, "LDAP verification cannot find any accessible DN");
            return LdapVerificationResult.ldapVerification(LdapVerificationResult.Code.RUNTIME_EXCEPTION);
        } catch (Exception e) {
            logService.log(LogService.LOG_WARNING, "Exception on LDAP verification", e);
            return LdapVerificationResult.ldapVerification(LdapVerificationResult.Code.RUNTIME_EXCEPTION);
        }
    }

    /**
     * Returns null for Kerberos setups. Otherwise it returns HOST_NOT_FOUND for an unresolvable
     * name, OK once connect succeeds, TIMEOUT or CONNECTION_ERROR for I/O failures, and
     * RUNTIME_EXCEPTION for runtime errors. For example, port 70000 makes the InetSocketAddress
     * constructor throw IllegalArgumentException, which ends in RUNTIME_EXCEPTION.
     */
    private LdapVerificationResult testSocketConnection(ILdapServerSettings ldapServerSettings) {
        try {

            if (StringUtils.isNotBlank(ldapServerSettings.getKdcAddress())) {
                logService.log(LogService.LOG_INFO, "Testing Kerberos connection. Skipped");
                return null;
            }

            // The String-and-port constructor attempts name resolution at once, so isUnresolved
            // below reports a failed lookup without opening any connection.
            InetSocketAddress endPoint = new InetSocketAddress(
                ldapServerSettings.getServerAddress(),
                ldapServerSettings.getPort());

            if (endPoint.isUnresolved()) {
                logService.log(LogService.LOG_WARNING, "Cannot resolve host name. Failed");
                return LdapVerificationResult.socketConnection(LdapVerificationResult.Code.HOST_NOT_FOUND);
            }
            // The socket only proves the port accepts connections and is closed in finally. A
            // failed close is ignored because the result is already decided.
            Socket socket = null;
            try {
                socket = new Socket();
                socket.connect(
                    endPoint,
                    configurationManagement.getIntConfigurationProperty(TIMEOUT_PROPERTY));

                return LdapVerificationResult.socketConnection(LdapVerificationResult.Code.OK);
            } catch (SocketTimeoutException e) {
                logService.log(LogService.LOG_WARNING, "Cannot connect socket", e);
                return LdapVerificationResult.socketConnection(LdapVerificationResult.Code.TIMEOUT);
            } catch (IOException e) {
                logService.log(LogService.LOG_WARNING, "Cannot connect socket", e);
                return LdapVerificationResult.socketConnection(LdapVerificationResult.Code.CONNECTION_ERROR);
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            }
        } catch (RuntimeException e) {
            logService.log(LogService.LOG_WARNING, "Runtime exeption on socket connection", e);
            return LdapVerificationResult.socketConnection(LdapVerificationResult.Code.RUNTIME_EXCEPTION);
        }
    }

    /**
     * Runs an action either through the Kerberos helper or against a fresh non-pooled context
     * source, depending on whether a KDC address is set. Exceptions pass to the caller unchanged.
     */
    private <T> T execute(ILdapServerSettings ldapServerSettings, LdapAction<T> ldapAction) throws Exception {
        if (StringUtils.isNotBlank(ldapServerSettings.getKdcAddress())) {
            logService.log(LogService.LOG_INFO, ldapAction + " executing via kerberos connection");
            return LdapUtil.doActionKerberosAuth(
                ldapServerSettings,
                ldapAction);
        }
        logService.log(LogService.LOG_INFO, ldapAction + " executing w/o kerberos.");
        return ldapAction.run(
            LdapUtil.createContextSource(ldapServerSettings));
    }

    /**
     * Acts only on pooling sources and swallows destroy failures, so cleanup never replaces the
     * caller's result. A null argument fails the instanceof test and is ignored, which
     * getFirstReadableBaseDn relies on when it had no candidates.
     */
    private static void destroyPool(ContextSource contextSource) {
        if (contextSource instanceof PoolingContextSource) {
            try {
                ((PoolingContextSource) contextSource).destroy();
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Thrown when neither probing pass finds a readable DN. It carries no message, and
     * testLdapVerification catches it by type to log a specific warning.
     */
    private static final class UserSearchVerificationFailedRuntimeException extends RuntimeException {
        private static final long serialVersionUID = 4087200588553024951L;
    }

    /**
     * Reads namingContexts and defaultNamingContext from the root DSE and merges them into one
     * candidate set. It first probes each candidate with the CN=Users, prefix, then probes the
     * bare DNs.
     */
    private static final class SearchBaseDnAction implements LdapAction<String> {

        private static final String CN_USERS = "CN=Users,";
        private final LogService logService;

        public SearchBaseDnAction(LogService logService) {
            this.logService = logService;
        }

        @Override
        public String run(ContextSource contextSource) {
            DirContext context = null;
            try {
                logService.log(LogService.LOG_INFO, "SearchCountAction: opening context");

                // A set collapses a DN that appears in both attributes into one candidate. Its
                // iteration order is unspecified, so when several candidates are readable, which
                // one wins is not fixed.
                Set<String> baseDns = new HashSet<String>();
                context = contextSource.getReadOnlyContext();
                // The empty name addresses the root DSE, the server's top-level entry that lists
                // its naming contexts.
                Attributes requested = context.getAttributes(
                    "",
                    new String[] { "namingContexts", "defaultNamingContext" });

                Attribute contextAttribute = requested.get("namingContexts");

                if (contextAttribute != null) {

                    NamingEnumeration<?> contexts = contextAttribute.getAll();

                    while (contexts.hasMore()) {
                        Object obj = contexts.next();

                        baseDns.add((String) obj);
                    }
                }

                Attribute defaultNamingContextAttribute = requested.get("defaultNamingContext");

                if (defaultNamingContextAttribute != null) {

                    NamingEnumeration<?> defaultContexts = defaultNamingContextAttribute.getAll();
                    while (defaultContexts.hasMore()) {
                        final Object obj = defaultContexts.next();

                        baseDns.add((String) obj);
                    }

                }

                // Example: with candidate DC=corp,DC=local, the first pass tries
                // CN=Users,DC=corp,DC=local. Only if no prefixed candidate is readable does the
                // second pass try DC=corp,DC=local itself.
                final String baseDn = getFirstReadableBaseDn(baseDns, CN_USERS, contextSource);

                if (baseDn != null) {
                    return baseDn;
                }

                final String baseDnWoPrefix = getFirstReadableBaseDn(baseDns, "", contextSource);

                // Also reached when the root DSE listed no contexts, because both passes then find
                // nothing.
                if (baseDnWoPrefix == null) {
                    throw new UserSearchVerificationFailedRuntimeException();
                }

                return baseDnWoPrefix;
            } catch (NamingException e) {
                // Wrapping keeps the action's signature free of checked exceptions;
                // testLdapVerification's general catch turns this into RUNTIME_EXCEPTION.
                throw new RuntimeException(e);
            } finally {
                try {
                    if (context != null) {
                        context.close();
                    }
                } catch (NamingException e) {
                    // Ignore
                }
            }
        }

        /**
         * A candidate counts as readable when getReadOnlyContext succeeds on a pool whose
         * DefaultDirContextValidator has that candidate as its base. Any exception while fetching
         * logs the candidate and moves on to the next one. The first success is returned. A pool
         * built here is destroyed before returning, while a pool handed in is left for the caller.
         */
        private String getFirstReadableBaseDn(
            Set<String> baseDns,
            String prefix,
            ContextSource contextSource) throws NamingException {

            DirContext context = null;

            PoolingContextSource poolingContextSource = null;

            if (!CollectionUtils.isEmpty(baseDns)) {
                for (String baseDn: baseDns) {
                    final String baseDnWithPrefix = (prefix != null ? prefix : StringUtils.EMPTY) + baseDn;

                    try {
                        // The pool is chosen or built on the first candidate only. Later
                        // candidates just swap in a fresh validator, so at most one pool is
                        // created per call.
                        if (poolingContextSource == null) {
                            // A pool handed in by the caller is reused, its validator rebased on
                            // the first candidate as for every later one.
                            if (contextSource instanceof PoolingContextSource) {
                                poolingContextSource = (PoolingContextSource) contextSource;
                                final DefaultDirContextValidator dirContextValidator = new DefaultDirContextValidator();
                                dirContextValidator.setBase(baseDnWithPrefix);
                                poolingContextSource.setDirContextValidator(dirContextValidator);
                            } else {
                                poolingContextSource =
                                    LdapUtil.createPoolingContextSource(contextSource, baseDnWithPrefix, MAX_TOTAL);
                            }
                        } else {

                            final DefaultDirContextValidator dirContextValidator = new DefaultDirContextValidator();
                            dirContextValidator.setBase(baseDnWithPrefix);
                            poolingContextSource.setDirContextValidator(dirContextValidator);
                        }

                        context = poolingContextSource.getReadOnlyContext();
                    } catch (Exception e) {
                        logService.log(LogService.LOG_INFO, "The context " + baseDnWithPrefix + " failed to resolve.");
                        continue;
                    } finally {
                        // The context only proves readability, so it is closed straight away and
                        // the DN string is what gets returned.
                        if (context != null) {
                            context.close();
                        }
                    }

                    // The identity test keeps the caller's pool alive, since testLdapVerification
                    // destroys that one itself.
                    if (poolingContextSource != contextSource) {
                        destroyPool(poolingContextSource);
                    }
                    return baseDnWithPrefix;
                }
            }

            // poolingContextSource is still null here when the set was empty, and destroyPool
            // ignores null.
            if (poolingContextSource != contextSource) {
                destroyPool(poolingContextSource);
            }
            return null;
        }

        @Override
        public String toString() {
            return "SearchBaseDnAction";
        }

    }

    /**
     * testLdapVerification maps this exception to SEARCH_DN_NOT_DETECTED without logging, unlike
     * the verification-failed exception.
     */
    private static final class UserSearchFailedRuntimeException extends RuntimeException {

        private static final long serialVersionUID = 5697369698116873732L;
    }

    /**
     * Identifies the server type from the root DSE. It checks vendorVersion, then vendorversion,
     * taking only the first value of each and only if it is a String. Failing that, an objectClass
     * value of OpenLDAProotDSE yields the fixed label Open LDAP. Null means nothing matched.
     */
    private static final class GetVendorVersionAction implements LdapAction<String> {

        private final LogService logService;

        public GetVendorVersionAction(LogService logService) {
            this.logService = logService;
        }

        @Override
        public String run(ContextSource contextSource) {
            DirContext context = null;
            try {
                context = contextSource.getReadOnlyContext();
                try {

                    // Both spellings of vendorVersion are requested and looked up, in that order,
                    // so a server reporting either casing is recognised.
                    Attributes requestedAttributes = context.getAttributes(
                        "",
                        new String[] { "vendorVersion", "objectClass", "vendorversion" });

                    Attribute vendorVersionAttributes = requestedAttributes.get("vendorVersion");
                    if (vendorVersionAttributes != null) {
                        NamingEnumeration<?> vendorVersion = vendorVersionAttributes.getAll();

                        if (vendorVersion.hasMore()) {
                            Object vendorVersionObject = vendorVersion.next();

                            logService.log(LogService.LOG_INFO, "GetVendorVersionAction: Version: " + vendorVersionObject);
                            if (vendorVersionObject instanceof String) {
                                return (String) vendorVersionObject;
                            }
                        }

                    }
                    vendorVersionAttributes = requestedAttributes.get("vendorversion");
                    if (vendorVersionAttributes != null) {
                        NamingEnumeration<?> vendorVersion = vendorVersionAttributes.getAll();

                        if (vendorVersion.hasMore()) {
                            Object vendorVersionObject = vendorVersion.next();

                            logService.log(LogService.LOG_INFO, "GetVendorVersionAction: Version: " + vendorVersionObject);
                            if (vendorVersionObject instanceof String) {
                                return (String) vendorVersionObject;
                            }
                        }

                    }
                    Attribute objectClassAttributes = requestedAttributes.get("objectClass");
                    if (objectClassAttributes != null) {
                        NamingEnumeration<?> objectClass = objectClassAttributes.getAll();
                        while (objectClass.hasMore()) {
                            Object objectClassObject = objectClass.next();
                            // The match is exact and case-sensitive against each objectClass value
                            // in turn, stopping at the first hit.
                            if ("OpenLDAProotDSE".equals(objectClassObject)) {
                                logService.log(LogService.LOG_INFO, "GetVendorVersionAction: Version: Open LDAP");
                                return "Open LDAP";
                            }
                        }
                    }
                } catch (final RuntimeException e) {

                }

                logService.log(LogService.LOG_INFO, "GetVendorVersionAction: Version isn't detected");
                return null;
            } catch (NamingException e) {
                logService.log(LogService.LOG_INFO, "GetVendorVersionAction: Version isn't detected");
                throw new RuntimeException(e);
            } finally {
                // The close failure is ignored so it cannot replace the value or exception already
                // on its way out.
                try {
                    if (context != null) {
                        context.close();
                    }
                } catch (NamingException e) {
                    // Ignore
                }
            }
        }

        @Override
        public String toString() {
            return "GetVendorVersionAction";
        }

    }

}
