/*
 * Defines a block of read-write SNMP scalar settings for an SNMP4J agent and plugs them into an
 * MOServer as one MOGroup. The constructor runs createMO, which builds one MOScalar per OID
 * constant through the given MOFactory and stores it in a static field. registerMOs then hands
 * those scalars to the server under a context, and unregisterMOs removes them the same way.
 * Because the scalar fields are static, every instance shares them, and the static setters let
 * other code swap a scalar in or out. Instance getters return the same shared objects.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.mib;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOServer;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOFactory;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * MIB definition for SecuThru setting OIDs <br>
 */
public class SecuThruMonitorMib implements MOGroup {

    /**
     * Static, so every instance and every caller of the static setters reads and writes one shared
     * reference. It stays null until createMO or setScmSvcPrintSecuThruRententionPeriod assigns
     * it.
     */
    private static MOScalar scmSvcPrintSecuThruRententionPeriod;
    /**
     * Each OID in this class except the spool-policy one shares the prefix ending in ...6.30 and
     * differs only in the next-to-last arc, here 3. The trailing 0 is the usual SNMP instance
     * suffix for a scalar. createMO pairs this OID with an Integer32 value.
     */
    public final static OID oidScmSvcPrintSecuThruRententionPeriod =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 3, 0});
    /**
     * Sub-identifier 6, one of the text settings. createMO pairs it with an OctetString, so its
     * value is a byte string rather than a number.
     */
    private static MOScalar scmSvcPrintSecuThruLocalUIDisplayName;
    public final static OID oidScmSvcPrintSecuThruLocalUIDisplayName =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 6, 0});
    /**
     * Declared third but holds sub-identifier 1, the lowest arc in the .30 branch. Declaration,
     * creation and registration order in this class do not follow OID order, so find a setting by
     * its arc, not by its position in a list.
     */
    private static MOScalar scmSvcPrintSecuThruEnableSmartRelease;
    public final static OID oidScmSvcPrintSecuThruEnableSmartRelease =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 1, 0});
    /**
     * Sub-identifier 2, Integer32. It follows sub-identifier 1 in OID order even though the two
     * fields declared before it use arcs 3 and 6.
     */
    private static MOScalar scmSvcPrintSecuThruSmartReleaseInterval;
    public final static OID oidScmSvcPrintSecuThruSmartReleaseInterval =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 2, 0});
    /**
     * Sub-identifier 7, Integer32. It is declared before arcs 4 and 5, another place where listing
     * order and OID order differ.
     */
    private static MOScalar scmSvcPrintSecuThruSecureReleaseMode;
    public final static OID oidScmSvcPrintSecuThruSecureReleaseMode =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 7, 0});
    /**
     * Sub-identifier 4, Integer32. Like every Integer32 scalar here, it starts at 0 until a SET
     * request or other code changes it.
     */
    private static MOScalar scmSvcPrintSecuThruEnableCardTapLogout;
    public final static OID oidScmSvcPrintSecuThruEnableCardTapLogout =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 4, 0});
    /**
     * Sub-identifier 5, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruEnableTwoFactorAuthentication;
    public final static OID oidScmSvcPrintSecuThruEnableTwoFactorAuthentication =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 5, 0});
    /**
     * Sub-identifier 8, Integer32. From here down, the declarations in the .30 branch run in
     * ascending arc order up to 40.
     */
    private static MOScalar scmSvcPrintSecuThruMaxJobCountPerUser;
    public final static OID oidScmSvcPrintSecuThruMaxJobCountPerUser =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 8, 0});
    /**
     * Sub-identifier 9, backed by an OctetString, so it holds text.
     */
    private static MOScalar scmSvcPrintSecuThruExternalAuthServer;
    public final static OID oidScmSvcPrintSecuThruExternalAuthServer =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 9, 0});
    /**
     * Sub-identifier 10, Integer32. It is a separate scalar from the LDAP SSL flag at
     * sub-identifier 28.
     */
    private static MOScalar scmSvcPrintSecuThruEnableSSL;
    public final static OID oidScmSvcPrintSecuThruEnableSSL =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 10, 0});
    /**
     * Sub-identifier 11, OctetString, so this setting is carried as text rather than as a numeric
     * code.
     */
    private static MOScalar scmSvcPrintSecuThruDefaultPageAfterLogin;
    public final static OID oidScmSvcPrintSecuThruDefaultPageAfterLogin =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 11, 0});
    /**
     * Sub-identifier 12, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruUseLocalSecureReleasePolicy;
    public final static OID oidScmSvcPrintSecuThruUseLocalSecureReleasePolicy =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 12, 0});
    /**
     * Sub-identifier 13, Integer32. The field, getter and setter all keep the Authtication
     * spelling, so searches must use it exactly as written.
     */
    private static MOScalar scmSvcPrintSecuThruOfflineAuthticationMode;
    public final static OID oidScmSvcPrintSecuThruOfflineAuthticationMode =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 13, 0});
    /**
     * Sub-identifier 14, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruCachingPeriod;
    public final static OID oidScmSvcPrintSecuThruCachingPeriod =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 14, 0});
    /**
     * Sub-identifier 15, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruLdapAuthoritySetting;
    public final static OID oidScmSvcPrintSecuThruLdapAuthoritySetting =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 15, 0});
    /**
     * Sub-identifier 16, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruMainLoginScreen;
    public final static OID oidScmSvcPrintSecuThruMainLoginScreen =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 16, 0});
    /**
     * Sub-identifier 17, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruUseLoginScreen;
    public final static OID oidScmSvcPrintSecuThruUseLoginScreen =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 17, 0});
    /**
     * Sub-identifier 18. createMO backs it with an OctetString, not the SMI IpAddress type, so the
     * address travels as an octet string.
     */
    private static MOScalar scmSvcPrintSecuThruLdapServerIp;
    public final static OID oidScmSvcPrintSecuThruLdapServerIp =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 18, 0});
    /**
     * Sub-identifier 19, Integer32. This class sets no range on the value, so any 32-bit integer
     * can be stored, not only numbers between 0 and 65535.
     */
    private static MOScalar scmSvcPrintSecuThruLdapServerPort;
    public final static OID oidScmSvcPrintSecuThruLdapServerPort =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 19, 0});
    /**
     * Sub-identifier 20, OctetString.
     */
    private static MOScalar scmSvcPrintSecuThruLdapServerBaseSearch;
    public final static OID oidScmSvcPrintSecuThruLdapServerBaseSearch =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 20, 0});
    /**
     * Sub-identifier 21, OctetString.
     */
    private static MOScalar scmSvcPrintSecuThruLdapCustomField;
    public final static OID oidScmSvcPrintSecuThruLdapCustomField =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 21, 0});
    /**
     * Sub-identifier 22, OctetString. It is created with read-write access like every other scalar
     * in this class.
     */
    private static MOScalar scmSvcPrintSecuThruVersion;
    public final static OID oidScmSvcPrintSecuThruVersion =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 22, 0});
    /**
     * Sub-identifier 23, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruLdapCardAuthMode;
    public final static OID oidScmSvcPrintSecuThruLdapCardAuthMode =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 23, 0});
    /**
     * Sub-identifier 24, OctetString. In createMO it is built directly before the PIN mapping at
     * arc 34.
     */
    private static MOScalar scmSvcPrintSecuThruMappingLdapFieldForCard;
    public final static OID oidScmSvcPrintSecuThruMappingLdapFieldForCard =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 24, 0});
    /**
     * Sub-identifier 25, OctetString.
     */
    private static MOScalar scmSvcPrintSecuThruMappingLdapFieldForTemp;
    public final static OID oidScmSvcPrintSecuThruMappingLdapFieldForTemp =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 25, 0});
    /**
     * Sub-identifier 26. Unlike the neighbouring mapping fields, createMO gives it an Integer32
     * rather than an OctetString.
     */
    private static MOScalar scmSvcPrintSecuThruMatchIdForLdapField;
    public final static OID oidScmSvcPrintSecuThruMatchIdForLdapField =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 26, 0});
    /**
     * Sub-identifier 27, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruLdapSearchTimeOut;
    public final static OID oidScmSvcPrintSecuThruLdapSearchTimeOut =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 27, 0});
    /**
     * Sub-identifier 28, Integer32. It is distinct from the scalar at arc 10.
     */
    private static MOScalar scmSvcPrintSecuThruLdapSslEnable;
    public final static OID oidScmSvcPrintSecuThruLdapSslEnable =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 28, 0});
    /**
     * Sub-identifier 29, OctetString.
     */
    private static MOScalar scmSvcPrintSecuThruLdapLoginId;
    public final static OID oidScmSvcPrintSecuThruLdapLoginId =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 29, 0});
    /**
     * Sub-identifier 30, OctetString. With ACCESSIBLE_FOR_READ_WRITE access, a GET returns its
     * stored value just as a SET replaces it.
     */
    private static MOScalar scmSvcPrintSecuThruLdapLoginPassword;
    public final static OID oidScmSvcPrintSecuThruLdapLoginPassword =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 30, 0});
    /**
     * Sub-identifier 31, OctetString. createMO builds it after the referral scalar at arc 33.
     */
    private static MOScalar scmSvcPrintSecuThruMappingLdapFieldForHome;
    public final static OID oidScmSvcPrintSecuThruMappingLdapFieldForHome =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 31, 0});
    /**
     * Sub-identifier 32, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruAppendRootToBaseDN;
    public final static OID oidScmSvcPrintSecuThruAppendRootToBaseDN =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 32, 0});
    /**
     * Sub-identifier 33, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruLDAPReferral;
    public final static OID oidScmSvcPrintSecuThruLDAPReferral =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 33, 0});
    /**
     * Sub-identifier 34, OctetString. It is declared here in arc order, but createMO and
     * registerMOs handle it right after the card mapping at arc 24.
     */
    private static MOScalar scmSvcPrintSecuThruMappingLdapFieldForPIN;
    public final static OID oidScmSvcPrintSecuThruMappingLdapFieldForPIN =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 34, 0});
    /**
     * Sub-identifier 35, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruLdapAuthenticationMethod;
    public final static OID oidScmSvcPrintSecuThruLdapAuthenticationMethod =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 35, 0});
    /**
     * Sub-identifier 36, OctetString. Its static setter is named setScmSvcPrintSecuThruLdapDomin
     * but still writes this field.
     */
    private static MOScalar scmSvcPrintSecuThruLdapDomain;
    public final static OID oidScmSvcPrintSecuThruLdapDomain =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 36, 0});

    /**
     * Only an OID is declared here, under the .6.10 branch rather than .6.30. No MOScalar in this
     * class is built on it, so registerMOs does not expose it through this group.
     */
    public final static OID oidScmSvcPrintJobSpoolPolicyEnable =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 10, 1, 0});

    /**
     * Sub-identifier 37, Integer32.
     */
    private static MOScalar scmSvcPrintSecuThruLdapIdOnlyEnable;
    public final static OID oidScmSvcPrintSecuThruLdapIdOnlyEnable =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 37, 0});
    /**
     * Sub-identifier 38, Integer32.
     */
    private static MOScalar scmSvcSecuThruSamsungCloud;
    public final static OID oidScmSvcSecuThruSamsungCloud =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 38, 0});
    /**
     * Sub-identifier 39, Integer32.
     */
    private static MOScalar scmSvcSecuThruSamsungCloudPullPrinting;
    public final static OID oidScmSvcSecuThruSamsungCloudPullPrinting =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 39, 0});

    /**
     * Sub-identifier 40, the highest arc in the .30 branch, Integer32.
     */
    private static MOScalar scmSvcSecuThruMonoOnlyDirectPrinting;
    public final static OID oidScmSvcSecuThruMonoOnlyDirectPrinting =
            new OID(new int[]{1, 3, 6, 1, 4, 1, 236, 11, 5, 11, 81, 13, 6, 30, 40, 0});

    /**
     * Constructor
     *
     * @param moFactory mo factory
     */

    public SecuThruMonitorMib(MOFactory moFactory) {
        // createMO runs before the constructor returns, so every scalar field is non-null by the
        // time registerMOs can be called on this instance. Constructing a second instance replaces
        // all the shared static references with freshly built scalars, while any server that
        // registered the earlier ones keeps those.
        this.createMO(moFactory);
    }

    /**
     * create scalar variable
     *
     * @param moFactory mo factory
     */

    protected void createMO(MOFactory moFactory) {
        // Each call builds one scalar from its OID constant, an access object and an initial
        // value. The SMI type of that value fixes the type the scalar carries. Every scalar here
        // uses ACCESSIBLE_FOR_READ_WRITE. new Integer32() starts at 0 and new OctetString() starts
        // with no bytes. Because this method is protected and called from the constructor, a
        // subclass override runs before that subclass's own field initializers.
        scmSvcPrintSecuThruRententionPeriod =
                moFactory.createScalar(oidScmSvcPrintSecuThruRententionPeriod, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruLocalUIDisplayName =
                moFactory.createScalar(oidScmSvcPrintSecuThruLocalUIDisplayName, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruEnableSmartRelease =
                moFactory.createScalar(oidScmSvcPrintSecuThruEnableSmartRelease, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruSmartReleaseInterval =
                moFactory.createScalar(oidScmSvcPrintSecuThruSmartReleaseInterval, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruSecureReleaseMode =
                moFactory.createScalar(oidScmSvcPrintSecuThruSecureReleaseMode, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruEnableCardTapLogout =
                moFactory.createScalar(oidScmSvcPrintSecuThruEnableCardTapLogout, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruEnableTwoFactorAuthentication =
                moFactory.createScalar(oidScmSvcPrintSecuThruEnableTwoFactorAuthentication, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruMaxJobCountPerUser =
                moFactory.createScalar(oidScmSvcPrintSecuThruMaxJobCountPerUser, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruExternalAuthServer =
                moFactory.createScalar(oidScmSvcPrintSecuThruExternalAuthServer, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruEnableSSL =
                moFactory.createScalar(oidScmSvcPrintSecuThruEnableSSL, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruDefaultPageAfterLogin =
                moFactory.createScalar(oidScmSvcPrintSecuThruDefaultPageAfterLogin, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruUseLocalSecureReleasePolicy =
                moFactory.createScalar(oidScmSvcPrintSecuThruUseLocalSecureReleasePolicy, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruOfflineAuthticationMode =
                moFactory.createScalar(oidScmSvcPrintSecuThruOfflineAuthticationMode, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruCachingPeriod =
                moFactory.createScalar(oidScmSvcPrintSecuThruCachingPeriod, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruLdapAuthoritySetting =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapAuthoritySetting, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruMainLoginScreen =
                moFactory.createScalar(oidScmSvcPrintSecuThruMainLoginScreen, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruUseLoginScreen =
                moFactory.createScalar(oidScmSvcPrintSecuThruUseLoginScreen, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruLdapServerIp =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapServerIp, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruLdapServerPort =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapServerPort, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruLdapServerBaseSearch =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapServerBaseSearch, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruLdapCustomField =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapCustomField, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruVersion =
                moFactory.createScalar(oidScmSvcPrintSecuThruVersion, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruLdapCardAuthMode =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapCardAuthMode, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruMappingLdapFieldForCard =
                moFactory.createScalar(oidScmSvcPrintSecuThruMappingLdapFieldForCard, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        // Built right after the card mapping although its arc is 34. Creation order does not
        // affect the OIDs, which come only from the constants, so reordering these calls changes
        // nothing an SNMP manager sees.
        scmSvcPrintSecuThruMappingLdapFieldForPIN =
                moFactory.createScalar(oidScmSvcPrintSecuThruMappingLdapFieldForPIN, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruMappingLdapFieldForTemp =
                moFactory.createScalar(oidScmSvcPrintSecuThruMappingLdapFieldForTemp, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruMatchIdForLdapField =
                moFactory.createScalar(oidScmSvcPrintSecuThruMatchIdForLdapField, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruLdapSearchTimeOut =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapSearchTimeOut, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruLdapSslEnable =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapSslEnable, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
        scmSvcPrintSecuThruLdapLoginId =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapLoginId, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruLdapLoginPassword =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapLoginPassword, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruAppendRootToBaseDN =
                moFactory.createScalar(oidScmSvcPrintSecuThruAppendRootToBaseDN, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
		
		scmSvcPrintSecuThruLDAPReferral = //use Integer32
				moFactory.createScalar(oidScmSvcPrintSecuThruLDAPReferral, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE),new Integer32());
	
        scmSvcPrintSecuThruMappingLdapFieldForHome =
                moFactory.createScalar(oidScmSvcPrintSecuThruMappingLdapFieldForHome, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());
        scmSvcPrintSecuThruLdapAuthenticationMethod =//use Integer32
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapAuthenticationMethod, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
       
		// The domain scalar is assigned here and by setScmSvcPrintSecuThruLdapDomin. Both write
		// the same static field.
		scmSvcPrintSecuThruLdapDomain =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapDomain, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new OctetString());

        scmSvcPrintSecuThruLdapIdOnlyEnable =
                moFactory.createScalar(oidScmSvcPrintSecuThruLdapIdOnlyEnable, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());

        scmSvcSecuThruSamsungCloud =
                moFactory.createScalar(oidScmSvcSecuThruSamsungCloud, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());

        scmSvcSecuThruSamsungCloudPullPrinting =
                moFactory.createScalar(oidScmSvcSecuThruSamsungCloudPullPrinting, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());

        // Created last.
        scmSvcSecuThruMonoOnlyDirectPrinting =
                moFactory.createScalar(oidScmSvcSecuThruMonoOnlyDirectPrinting, moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_WRITE), new Integer32());
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruRententionPeriod() {
        // Returns the shared static scalar, not one owned by this instance. The result reflects
        // whichever createMO run or static setter call last assigned the field, from any instance.
        // It is null only if a setter stored null.
        return scmSvcPrintSecuThruRententionPeriod;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLocalUIDisplayName() {
        // This scalar is created in createMO and registered by registerMOs like the others.
        return scmSvcPrintSecuThruLocalUIDisplayName;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruEnableSmartRelease() {
        // The scalar behind sub-identifier 1. Reading its value or changing it through the
        // returned object acts on the same object the server holds, provided it has not been
        // swapped since registration.
        return scmSvcPrintSecuThruEnableSmartRelease;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruSmartReleaseInterval() {
        return scmSvcPrintSecuThruSmartReleaseInterval;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruSecureReleaseMode() {
        return scmSvcPrintSecuThruSecureReleaseMode;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruEnableCardTapLogout() {
        return scmSvcPrintSecuThruEnableCardTapLogout;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruEnableTwoFactorAuthentication() {
        return scmSvcPrintSecuThruEnableTwoFactorAuthentication;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruMaxJobCountPerUser() {
        return scmSvcPrintSecuThruMaxJobCountPerUser;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruExternalAuthServer() {
        return scmSvcPrintSecuThruExternalAuthServer;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruEnableSSL() {
        return scmSvcPrintSecuThruEnableSSL;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruDefaultPageAfterLogin() {
        return scmSvcPrintSecuThruDefaultPageAfterLogin;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruUseLocalSecureReleasePolicy() {
        return scmSvcPrintSecuThruUseLocalSecureReleasePolicy;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruOfflineAuthticationMode() {
        return scmSvcPrintSecuThruOfflineAuthticationMode;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruCachingPeriod() {
        return scmSvcPrintSecuThruCachingPeriod;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapAuthoritySetting() {
        return scmSvcPrintSecuThruLdapAuthoritySetting;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruMainLoginScreen() {
        return scmSvcPrintSecuThruMainLoginScreen;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruUseLoginScreen() {
        return scmSvcPrintSecuThruUseLoginScreen;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapServerIp() {
        // Returns the OctetString-backed address scalar. A caller reading it gets an OctetString
        // value, not an IpAddress.
        return scmSvcPrintSecuThruLdapServerIp;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapServerPort() {
        return scmSvcPrintSecuThruLdapServerPort;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapServerBaseSearch() {
        return scmSvcPrintSecuThruLdapServerBaseSearch;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapCustomField() {
        return scmSvcPrintSecuThruLdapCustomField;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruVersion() {
        return scmSvcPrintSecuThruVersion;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapCardAuthMode() {
        return scmSvcPrintSecuThruLdapCardAuthMode;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruMappingLdapFieldForCard() {
        return scmSvcPrintSecuThruMappingLdapFieldForCard;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruMappingLdapFieldForPIN() {
        return scmSvcPrintSecuThruMappingLdapFieldForPIN;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruMappingLdapFieldForTemp() {
        return scmSvcPrintSecuThruMappingLdapFieldForTemp;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruMatchIdForLdapField() {
        return scmSvcPrintSecuThruMatchIdForLdapField;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapSearchTimeOut() {
        return scmSvcPrintSecuThruLdapSearchTimeOut;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapSslEnable() {
        return scmSvcPrintSecuThruLdapSslEnable;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapLoginId() {
        return scmSvcPrintSecuThruLdapLoginId;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapLoginPassword() {
        // Returns the read-write OctetString scalar at sub-identifier 30. The value it holds is
        // the same one an SNMP GET on that OID returns.
        return scmSvcPrintSecuThruLdapLoginPassword;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruMappingLdapFieldForHome() {
        return scmSvcPrintSecuThruMappingLdapFieldForHome;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruAppendRootToBaseDN() {
        return scmSvcPrintSecuThruAppendRootToBaseDN;
    }

	/**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLDAPReferral() {
        return scmSvcPrintSecuThruLDAPReferral;
    }

   /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapAuthenticationMethod() {
        return scmSvcPrintSecuThruLdapAuthenticationMethod;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapDomain() {
        // Pairs with the setter spelled Domin. Both use the same field, so a value stored by that
        // setter is what this getter returns.
        return scmSvcPrintSecuThruLdapDomain;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcPrintSecuThruLdapIdOnlyEnable() {
        return scmSvcPrintSecuThruLdapIdOnlyEnable;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcSecuThruSamsungCloud() {
        return scmSvcSecuThruSamsungCloud;
    }
    
    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcSecuThruSamsungCloudPullPrinting() {
        return scmSvcSecuThruSamsungCloudPullPrinting;
    }

    /**
     * get scalar variable.
     *
     * @return mo scalar
     */

    public MOScalar getScmSvcSecuThruMonoOnlyDirectPrinting() {
        // Returns the scalar created last in createMO and registered last in registerMOs.
        return scmSvcSecuThruMonoOnlyDirectPrinting;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruRententionPeriod(MOScalar scmSvcPrintSecuThruRententionPeriod) {
        // Replaces the shared reference for all instances without touching any MOServer. A scalar
        // already registered stays registered, and a later registerMOs or unregisterMOs call
        // passes whatever this field holds then. No null or OID check is done, so the new scalar's
        // OID need not match the constant.
        SecuThruMonitorMib.scmSvcPrintSecuThruRententionPeriod = scmSvcPrintSecuThruRententionPeriod;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLocalUIDisplayName(MOScalar scmSvcPrintSecuThruLocalUIDisplayName) {
        // Static like the other setters, so it can run before any instance exists. The next
        // constructor call then overwrites the value set here when createMO runs.
        SecuThruMonitorMib.scmSvcPrintSecuThruLocalUIDisplayName = scmSvcPrintSecuThruLocalUIDisplayName;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruEnableSmartRelease(MOScalar scmSvcPrintSecuThruEnableSmartRelease) {
        SecuThruMonitorMib.scmSvcPrintSecuThruEnableSmartRelease = scmSvcPrintSecuThruEnableSmartRelease;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruSmartReleaseInterval(MOScalar scmSvcPrintSecuThruSmartReleaseInterval) {
        SecuThruMonitorMib.scmSvcPrintSecuThruSmartReleaseInterval = scmSvcPrintSecuThruSmartReleaseInterval;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruSecureReleaseMode(MOScalar scmSvcPrintSecuThruSecureReleaseMode) {
        SecuThruMonitorMib.scmSvcPrintSecuThruSecureReleaseMode = scmSvcPrintSecuThruSecureReleaseMode;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruEnableCardTapLogout(MOScalar scmSvcPrintSecuThruEnableCardTapLogout) {
        SecuThruMonitorMib.scmSvcPrintSecuThruEnableCardTapLogout = scmSvcPrintSecuThruEnableCardTapLogout;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruEnableTwoFactorAuthentication(MOScalar scmSvcPrintSecuThruEnableTwoFactorAuthentication) {
        SecuThruMonitorMib.scmSvcPrintSecuThruEnableTwoFactorAuthentication = scmSvcPrintSecuThruEnableTwoFactorAuthentication;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruMaxJobCountPerUser(MOScalar scmSvcPrintSecuThruMaxJobCountPerUser) {
        SecuThruMonitorMib.scmSvcPrintSecuThruMaxJobCountPerUser = scmSvcPrintSecuThruMaxJobCountPerUser;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruExternalAuthServer(MOScalar scmSvcPrintSecuThruExternalAuthServer) {
        SecuThruMonitorMib.scmSvcPrintSecuThruExternalAuthServer = scmSvcPrintSecuThruExternalAuthServer;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruEnableSSL(MOScalar scmSvcPrintSecuThruEnableSSL) {
        SecuThruMonitorMib.scmSvcPrintSecuThruEnableSSL = scmSvcPrintSecuThruEnableSSL;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruDefaultPageAfterLogin(MOScalar scmSvcPrintSecuThruDefaultPageAfterLogin) {
        SecuThruMonitorMib.scmSvcPrintSecuThruDefaultPageAfterLogin = scmSvcPrintSecuThruDefaultPageAfterLogin;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruUseLocalSecureReleasePolicy(MOScalar scmSvcPrintSecuThruUseLocalSecureReleasePolicy) {
        SecuThruMonitorMib.scmSvcPrintSecuThruUseLocalSecureReleasePolicy = scmSvcPrintSecuThruUseLocalSecureReleasePolicy;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruOfflineAuthticationMode(MOScalar scmSvcPrintSecuThruOfflineAuthticationMode) {
        SecuThruMonitorMib.scmSvcPrintSecuThruOfflineAuthticationMode = scmSvcPrintSecuThruOfflineAuthticationMode;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruCachingPeriod(MOScalar scmSvcPrintSecuThruCachingPeriod) {
        SecuThruMonitorMib.scmSvcPrintSecuThruCachingPeriod = scmSvcPrintSecuThruCachingPeriod;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapAuthoritySetting(MOScalar scmSvcPrintSecuThruLdapAuthoritySetting) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapAuthoritySetting = scmSvcPrintSecuThruLdapAuthoritySetting;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruMainLoginScreen(MOScalar scmSvcPrintSecuThruMainLoginScreen) {
        SecuThruMonitorMib.scmSvcPrintSecuThruMainLoginScreen = scmSvcPrintSecuThruMainLoginScreen;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruUseLoginScreen(MOScalar scmSvcPrintSecuThruUseLoginScreen) {
        SecuThruMonitorMib.scmSvcPrintSecuThruUseLoginScreen = scmSvcPrintSecuThruUseLoginScreen;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapServerIp(MOScalar scmSvcPrintSecuThruLdapServerIp) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapServerIp = scmSvcPrintSecuThruLdapServerIp;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapServerPort(MOScalar scmSvcPrintSecuThruLdapServerPort) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapServerPort = scmSvcPrintSecuThruLdapServerPort;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapServerBaseSearch(MOScalar scmSvcPrintSecuThruLdapServerBaseSearch) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapServerBaseSearch = scmSvcPrintSecuThruLdapServerBaseSearch;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapCustomField(MOScalar scmSvcPrintSecuThruLdapCustomField) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapCustomField = scmSvcPrintSecuThruLdapCustomField;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruVersion(MOScalar scmSvcPrintSecuThruVersion) {
        SecuThruMonitorMib.scmSvcPrintSecuThruVersion = scmSvcPrintSecuThruVersion;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapCardAuthMode(MOScalar scmSvcPrintSecuThruLdapCardAuthMode) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapCardAuthMode = scmSvcPrintSecuThruLdapCardAuthMode;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruMappingLdapFieldForCard(MOScalar scmSvcPrintSecuThruMappingLdapFieldForCard) {
        SecuThruMonitorMib.scmSvcPrintSecuThruMappingLdapFieldForCard = scmSvcPrintSecuThruMappingLdapFieldForCard;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruMappingLdapFieldForPIN(MOScalar scmSvcPrintSecuThruMappingLdapFieldForPIN) {
        SecuThruMonitorMib.scmSvcPrintSecuThruMappingLdapFieldForPIN = scmSvcPrintSecuThruMappingLdapFieldForPIN;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruMappingLdapFieldForTemp(MOScalar scmSvcPrintSecuThruMappingLdapFieldForTemp) {
        SecuThruMonitorMib.scmSvcPrintSecuThruMappingLdapFieldForTemp = scmSvcPrintSecuThruMappingLdapFieldForTemp;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruMatchIdForLdapField(MOScalar scmSvcPrintSecuThruMatchIdForLdapField) {
        SecuThruMonitorMib.scmSvcPrintSecuThruMatchIdForLdapField = scmSvcPrintSecuThruMatchIdForLdapField;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapSearchTimeOut(MOScalar scmSvcPrintSecuThruLdapSearchTimeOut) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapSearchTimeOut = scmSvcPrintSecuThruLdapSearchTimeOut;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapSslEnable(MOScalar scmSvcPrintSecuThruLdapSslEnable) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapSslEnable = scmSvcPrintSecuThruLdapSslEnable;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapLoginId(MOScalar scmSvcPrintSecuThruLdapLoginId) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapLoginId = scmSvcPrintSecuThruLdapLoginId;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapLoginPassword(MOScalar scmSvcPrintSecuThruLdapLoginPassword) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapLoginPassword = scmSvcPrintSecuThruLdapLoginPassword;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruMappingLdapFieldForHome(MOScalar scmSvcPrintSecuThruMappingLdapFieldForHome) {
        SecuThruMonitorMib.scmSvcPrintSecuThruMappingLdapFieldForHome = scmSvcPrintSecuThruMappingLdapFieldForHome;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruAppendRootToBaseDN(MOScalar scmSvcPrintSecuThruAppendRootToBaseDN) {
        SecuThruMonitorMib.scmSvcPrintSecuThruAppendRootToBaseDN = scmSvcPrintSecuThruAppendRootToBaseDN;
    }

	/**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLDAPReferral(MOScalar scmSvcPrintSecuThruLDAPReferral) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLDAPReferral = scmSvcPrintSecuThruLDAPReferral;
    }

  /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapAuthenticationMethod(MOScalar scmSvcPrintSecuThruLdapAuthenticationMethod) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapAuthenticationMethod = scmSvcPrintSecuThruLdapAuthenticationMethod;
    }
  
    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapDomin(MOScalar scmSvcPrintSecuThruLdapDomin) {
        // Despite the Domin spelling in the method and parameter names, this assigns
        // scmSvcPrintSecuThruLdapDomain, the field that getScmSvcPrintSecuThruLdapDomain returns
        // and registerMOs registers.
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapDomain = scmSvcPrintSecuThruLdapDomin;
    }

    /**
     * set scalar variable.
     */

    public static void setScmSvcPrintSecuThruLdapIdOnlyEnable(MOScalar scmSvcPrintSecuThruLdapIdOnlyEnable) {
        SecuThruMonitorMib.scmSvcPrintSecuThruLdapIdOnlyEnable = scmSvcPrintSecuThruLdapIdOnlyEnable;
    }

    /**
     * Same static-assignment pattern as the setters above, for the scalar at sub-identifier 38.
     * Nothing checks for null.
     */
    public static void setScmSvcSecuThruSamsungCloud(MOScalar scmSvcSecuThruSamsungCloud) {
        SecuThruMonitorMib.scmSvcSecuThruSamsungCloud = scmSvcSecuThruSamsungCloud;
    }
    /**
     * Static setter for the scalar at sub-identifier 39. It changes only the shared field, never a
     * registration already made.
     */
    public static void setScmSvcSecuThruSamsungCloudPullPrinting(MOScalar scmSvcSecuThruSamsungCloudPullPrinting) {
        SecuThruMonitorMib.scmSvcSecuThruSamsungCloudPullPrinting = scmSvcSecuThruSamsungCloudPullPrinting;
    }
    /**
     * Static setter for the scalar at sub-identifier 40. Like the others, it takes effect in a
     * later registerMOs or unregisterMOs call, not retroactively.
     */
    public static void setScmSvcSecuThruMonoOnlyDirectPrinting(MOScalar scmSvcSecuThruMonoOnlyDirectPrinting) {
        SecuThruMonitorMib.scmSvcSecuThruMonoOnlyDirectPrinting = scmSvcSecuThruMonoOnlyDirectPrinting;
    }

    /**
     * register mib managed object in server.
     *
     * @param server  : agent side mib server information object
     * @param context : agent context
     * @throws DuplicateRegistrationException if an object is already registered
     */

    public void registerMOs(MOServer server, OctetString context)
            throws DuplicateRegistrationException {
        // Scalar Objects
        server.register(scmSvcPrintSecuThruRententionPeriod, context);
        // Every register call here may throw DuplicateRegistrationException, and nothing catches
        // it. If one call fails, the scalars registered before it remain in the server and those
        // after it are never registered. Calling registerMOs twice with the same context therefore
        // fails at the first scalar.
        server.register(scmSvcPrintSecuThruLocalUIDisplayName, context);
        server.register(scmSvcPrintSecuThruEnableSmartRelease, context);
        server.register(scmSvcPrintSecuThruSmartReleaseInterval, context);
        server.register(scmSvcPrintSecuThruSecureReleaseMode, context);
        server.register(scmSvcPrintSecuThruEnableCardTapLogout, context);
        server.register(scmSvcPrintSecuThruEnableTwoFactorAuthentication, context);
        server.register(scmSvcPrintSecuThruMaxJobCountPerUser, context);
        server.register(scmSvcPrintSecuThruExternalAuthServer, context);
        server.register(scmSvcPrintSecuThruEnableSSL, context);
        server.register(scmSvcPrintSecuThruDefaultPageAfterLogin, context);
        server.register(scmSvcPrintSecuThruUseLocalSecureReleasePolicy, context);
        server.register(scmSvcPrintSecuThruOfflineAuthticationMode, context);
        server.register(scmSvcPrintSecuThruCachingPeriod, context);
        server.register(scmSvcPrintSecuThruLdapAuthoritySetting, context);
        server.register(scmSvcPrintSecuThruMainLoginScreen, context);
        server.register(scmSvcPrintSecuThruUseLoginScreen, context);
        server.register(scmSvcPrintSecuThruLdapServerIp, context);
        server.register(scmSvcPrintSecuThruLdapServerPort, context);
        server.register(scmSvcPrintSecuThruLdapServerBaseSearch, context);
        server.register(scmSvcPrintSecuThruLdapCustomField, context);
        server.register(scmSvcPrintSecuThruVersion, context);
        server.register(scmSvcPrintSecuThruLdapCardAuthMode, context);
        server.register(scmSvcPrintSecuThruMappingLdapFieldForCard, context);
        server.register(scmSvcPrintSecuThruMappingLdapFieldForPIN, context);
        server.register(scmSvcPrintSecuThruMappingLdapFieldForTemp, context);
        server.register(scmSvcPrintSecuThruMatchIdForLdapField, context);
        server.register(scmSvcPrintSecuThruLdapSearchTimeOut, context);
        server.register(scmSvcPrintSecuThruLdapSslEnable, context);
        server.register(scmSvcPrintSecuThruLdapLoginId, context);
        server.register(scmSvcPrintSecuThruLdapLoginPassword, context);
        server.register(scmSvcPrintSecuThruMappingLdapFieldForHome, context);
        server.register(scmSvcPrintSecuThruAppendRootToBaseDN, context);
		// Referral and authentication method go in before domain, the same sequence createMO uses.
		// The OIDs, not this order, decide where each appears in the tree.
		server.register(scmSvcPrintSecuThruLDAPReferral, context);
		server.register(scmSvcPrintSecuThruLdapAuthenticationMethod, context);
        server.register(scmSvcPrintSecuThruLdapDomain, context);
        server.register(scmSvcPrintSecuThruLdapIdOnlyEnable, context);
        server.register(scmSvcSecuThruSamsungCloud, context);
        server.register(scmSvcSecuThruSamsungCloudPullPrinting, context);
        // This is the final register call. A scalar added to createMO also needs a matching
        // register call here and an unregister call below, or the agent will not serve or release
        // it.
        server.register(scmSvcSecuThruMonoOnlyDirectPrinting, context);
    }

    /**
     * unregister  mib managed object in server
     *
     * @param server  : agent side mib server information object
     * @param context : agent context
     */

    public void unregisterMOs(MOServer server, OctetString context) {
        // Scalar Objects
        server.unregister(scmSvcPrintSecuThruRententionPeriod, context);
        // unregister declares no checked exception, so the calls run straight through in list
        // order. Each passes the current value of its static field, so if a setter replaced a
        // field after registerMOs, the object passed here is the replacement rather than the one
        // first registered.
        server.unregister(scmSvcPrintSecuThruLocalUIDisplayName, context);
        server.unregister(scmSvcPrintSecuThruEnableSmartRelease, context);
        server.unregister(scmSvcPrintSecuThruSmartReleaseInterval, context);
        server.unregister(scmSvcPrintSecuThruSecureReleaseMode, context);
        server.unregister(scmSvcPrintSecuThruEnableCardTapLogout, context);
        server.unregister(scmSvcPrintSecuThruEnableTwoFactorAuthentication, context);
        server.unregister(scmSvcPrintSecuThruMaxJobCountPerUser, context);
        server.unregister(scmSvcPrintSecuThruExternalAuthServer, context);
        server.unregister(scmSvcPrintSecuThruEnableSSL, context);
        server.unregister(scmSvcPrintSecuThruDefaultPageAfterLogin, context);
        server.unregister(scmSvcPrintSecuThruUseLocalSecureReleasePolicy, context);
        server.unregister(scmSvcPrintSecuThruOfflineAuthticationMode, context);
        server.unregister(scmSvcPrintSecuThruCachingPeriod, context);
        server.unregister(scmSvcPrintSecuThruLdapAuthoritySetting, context);
        server.unregister(scmSvcPrintSecuThruMainLoginScreen, context);
        server.unregister(scmSvcPrintSecuThruUseLoginScreen, context);
        server.unregister(scmSvcPrintSecuThruLdapServerIp, context);
        server.unregister(scmSvcPrintSecuThruLdapServerPort, context);
        server.unregister(scmSvcPrintSecuThruLdapServerBaseSearch, context);
        server.unregister(scmSvcPrintSecuThruLdapCustomField, context);
        server.unregister(scmSvcPrintSecuThruVersion, context);
        server.unregister(scmSvcPrintSecuThruLdapCardAuthMode, context);
        server.unregister(scmSvcPrintSecuThruMappingLdapFieldForCard, context);
        server.unregister(scmSvcPrintSecuThruMappingLdapFieldForPIN, context);
        server.unregister(scmSvcPrintSecuThruMappingLdapFieldForTemp, context);
        server.unregister(scmSvcPrintSecuThruMatchIdForLdapField, context);
        server.unregister(scmSvcPrintSecuThruLdapSearchTimeOut, context);
        server.unregister(scmSvcPrintSecuThruLdapSslEnable, context);
        server.unregister(scmSvcPrintSecuThruLdapLoginId, context);
        server.unregister(scmSvcPrintSecuThruLdapLoginPassword, context);
        server.unregister(scmSvcPrintSecuThruMappingLdapFieldForHome, context);
        server.unregister(scmSvcPrintSecuThruAppendRootToBaseDN, context);
		// Keeps the same sequence as registerMOs, so the register and unregister lists can be
		// compared line by line.
		server.unregister(scmSvcPrintSecuThruLDAPReferral, context);
		server.unregister(scmSvcPrintSecuThruLdapAuthenticationMethod, context);
        server.unregister(scmSvcPrintSecuThruLdapDomain, context);
        server.unregister(scmSvcPrintSecuThruLdapIdOnlyEnable, context);
        server.unregister(scmSvcSecuThruSamsungCloud, context);
        server.unregister(scmSvcSecuThruSamsungCloudPullPrinting, context);
        // This mirrors the final register call. Both lists must stay in step with the scalars
        // createMO builds.
        server.unregister(scmSvcSecuThruMonoOnlyDirectPrinting, context);
    }

}
