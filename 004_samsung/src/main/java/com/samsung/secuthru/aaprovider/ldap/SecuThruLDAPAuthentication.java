package com.samsung.secuthru.aaprovider.ldap;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.secuthru.aaprovider.ldap.core.SecuThruLDAPAgent;
import com.samsung.secuthru.aaprovider.ldap.core.SecuThruLDAPCachedUserManager;
import com.samsung.secuthru.aaprovider.ldap.core.SecuThruLDAPException;
import com.samsung.secuthru.aaprovider.ldap.core.SecuThruLDAPJourneyUser;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.aa.AaUserDetails;
import net.obsalio.ce.logging.Logging;

import org.springframework.security.AccountExpiredException;
import org.springframework.security.AccountStatusException;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationServiceException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.CredentialsExpiredException;
import org.springframework.security.DisabledException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.LockedException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * 
 * LDAP authentication agent class
 * 
 */
public class SecuThruLDAPAuthentication implements AaAuthenticationProvider {

    /**
     * AccessDecisionManger
     */
    private SecuThruLDAPAccessDecisionManager secuThruLDAPAccessDecisionManager = null;
    /**
     * User details manager(Authentication)
     */
    private SecuThruLDAPCachedUserManager secuThruLDAPCachedUserManager = null;
    /**
     * LDAPProvider
     */
    private SecuThruLDAPProvider secuThruLDAPProvider = null;
    /**
     * LDAPAgent
     */
    private SecuThruLDAPAgent secuThruLDAPAgent = null;

    /**
     * Creates a new instance of SecuThruLDAPAuthentication
     * 
     * @param secuThruLDAPProvider
     *            SecuThruLDAPProvider
     */
    public SecuThruLDAPAuthentication(SecuThruLDAPProvider secuThruLDAPProvider) {
        // All four collaborators come from the same provider and are fetched only here, so
        // authenticate keeps using the instances the provider held at construction time; a null
        // provider makes the first getter call throw NullPointerException.
        this.secuThruLDAPProvider = secuThruLDAPProvider;
        this.secuThruLDAPAccessDecisionManager = this.secuThruLDAPProvider
                .getSecuThruLDAPAccessDecisionManager();
        this.secuThruLDAPCachedUserManager = this.secuThruLDAPProvider
                .getSecuThruLDAPCachedUserManager();
        this.secuThruLDAPAgent = this.secuThruLDAPProvider.getSecuThruLDAPAgent();
    }

    /**
     * Authenticate
     * 
     * @param authentication
     *            Authentication
     * @return Authentication
     * @exception AuthenticationException
     *                AuthenticationException
     * @exception AccountStatusException
     *                AccountStatusException
     */
    public Authentication authenticate(Authentication authentication)
            throws AuthenticationException, AccountStatusException {

        final int DEBUG_LV3 = 30000;
        final int DEBUG_LV4 = 40000;
        Logging.printv(DEBUG_LV3, "%s", new Object[] { "[authenticate] Method Start!!" });

        // These locals are filled in stages: the principal is split into domain and original ID,
        // the original ID is mapped to a login ID for the agent, and the LDAP result supplies the
        // ID placed in the returned token.
        String userName = null;
        String userPasswd = null;
        String domain = null;
        String orignalUserId = null;
        String loginUserId = null;
        String extractUserID = null;
        // IDPW is the default and stays in force when the request carries no AaUserDetails.
        SecuThruAaUserDetails.LoginType loginType = SecuThruAaUserDetails.LoginType.IDPW;
        SecuThruMIBService secuThruMIB = null;
        // The MIB service is optional: a failure to obtain it is only logged and leaves
        // secuThruMIB null, which later turns off the offline cache fallback.
        try {
            secuThruMIB = this.secuThruLDAPProvider.getSecuThruMIB();
        } catch (NullPointerException ne) {
            Logging.printv(DEBUG_LV4, "%s",
                    new Object[] { "[authenticate] NullPointerException Exception (Get MIB Service) is occured!!" });
        } catch (Exception e) {
            Logging.printv(DEBUG_LV4, "%s",
                    new Object[] { "[authenticate] Unknow Exception (Get MIB Service) is occured!!" });
        }
        // The cast requires the principal to be a String; any other principal type throws
        // ClassCastException before the empty check runs.
        userName = (String) authentication.getPrincipal();
        Logging.printv(DEBUG_LV3, "%s", new Object[] { "[authenticate] userName : "
                + CommonUtil.obfuscateEncrypt(userName) });
        if ((userName == null) || (userName.length() == 0)) {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[authenticate] userName is nulll or 0 length!!" });
            throw new BadCredentialsException("LDAPAuthenticationException");
        }

        // A null result from getLoginType, caused by a non-String login type property, aborts with
        // SYS_999; details of any other type are only logged, and the IDPW default is kept.
        if ((authentication.getDetails() != null) && (authentication.getDetails() instanceof AaUserDetails)) {
            loginType = getLoginType((AaUserDetails) authentication.getDetails());
            if (loginType == null) {
                Logging.printv(DEBUG_LV4, "%s", new Object[] { "[authenticate] LoginTYpe is null" });
                throw new SecuThruAuthenticationException(
                        "loginType not exists",
                        "SYS_999");
            }
        } else {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[authenticate] getDetails is null or getDetails is not AaUserDetails!!" });
        }

        // Example: the principal SLDAP\kim gives domain SLDAP and original ID kim; a principal
        // without a backslash gives a null domain, which checkDomain rejects below.
        domain = getDomain(userName);
        orignalUserId = getOriginalUserID(userName);

        // Only ID/password logins need a non-empty credential and the agent's login-ID mapping;
        // card and PIN logins use the original ID as is with an empty password, and that empty
        // password is also what gets cached and put into the token.
        if (loginType == SecuThruAaUserDetails.LoginType.IDPW) {
            userPasswd = (String) authentication.getCredentials();
            if ((userPasswd == null) || (userPasswd.length() == 0)) {
                Logging.printv(DEBUG_LV4, "%s",
                        new Object[] { "[authenticate] User Passwd is nulll or 0 length!!" });
                throw new BadCredentialsException("LDAPAuthenticationException");
            }
            loginUserId = this.secuThruLDAPAgent.getLoginUserID(orignalUserId);
            Logging.printv(DEBUG_LV3, "%s", new Object[] { "[authenticate] Login UserID : "
                    + CommonUtil.obfuscateEncrypt(loginUserId) });
        } else {
            loginUserId = orignalUserId;
            userPasswd = "";
        }

        // Check Domain
        if (!checkDomain(domain)) {
            // Returning null instead of throwing lets the caller tell a principal outside the
            // SLDAP domain apart from a failed login.
            return null;
        }

        SecuThruLDAPJourneyUser resultAaUserDetails = null;

        try {
            Logging.printv(DEBUG_LV3, "%s", new Object[] { "[authenticate] Start Loging!!" });
            // Card and PIN share one agent call that takes no password; any other enum value is
            // refused, and because that throw sits inside the try it reaches the generic catch
            // below, which rethrows the same SYS_999 error.
            if ((loginType == SecuThruAaUserDetails.LoginType.CARD)
                    || (loginType == SecuThruAaUserDetails.LoginType.PIN)) {
                resultAaUserDetails = this.secuThruLDAPAgent.loginCardOrPIN(loginUserId, loginType);
            } else if (loginType == SecuThruAaUserDetails.LoginType.IDPW) {
                resultAaUserDetails = this.secuThruLDAPAgent.loginIDPW(loginUserId, userPasswd, loginType);
            } else {
                Logging.printv(DEBUG_LV4, "%s", new Object[] { "[authenticate] Unknown login type" });
                throw new SecuThruAuthenticationException(
                        "LDAPAuthenticationException",
                        "SYS_999");
            }

            // This class writes to the cache only here, after a successful online login; the
            // connect-failed branch below reads it back with the same login ID, password and login
            // type.
            this.secuThruLDAPCachedUserManager.updateCachedUserDetails(loginUserId, userPasswd, loginType,
                    resultAaUserDetails);
            Logging.printv(DEBUG_LV3, "%s", new Object[] { "[authenticate] End Loging!!" });

        } catch (SecuThruLDAPException journeyAe) {

            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[authenticate] Error Code : "
                    + journeyAe.getErrorCode() + " Error Message : " + journeyAe.getMessage() });

            // Each agent error code maps to one outcome, and every case except a successful cache
            // lookup ends in a throw, so control leaves this try/catch normally only after a
            // successful online or cached login.
            switch (journeyAe.getErrorCode()) {

                case SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED:
                    // The offline fallback runs only when the MIB service was obtained and reports
                    // mode 2; the MIB's caching period is passed to the cache lookup, and a null
                    // lookup result fails with SYS_999.
                    if ((secuThruMIB != null) && (secuThruMIB.getOfflineAuthticationMode() == 2)) {
                        int cachingPeriod = secuThruMIB.getCachingPeriod();
                        resultAaUserDetails = this.secuThruLDAPCachedUserManager.getCachedUserDetails(
                                loginUserId, userPasswd, loginType, cachingPeriod);
                        if (resultAaUserDetails == null) {
                            Logging.printv(
                                    DEBUG_LV4,
                                    "%s",
                                    new Object[] { "[authenticate] Connect Failed LDAP Authentication Exception(Not Found Cached User Info)!!" });
                            throw new SecuThruAuthenticationException(
                                    "LDAPAuthenticationException",
                                    "SYS_999");
                        } else {
                            Logging.printv(DEBUG_LV3, "%s",
                                    new Object[] { "[authenticate] Cached Mode Authentication Success!!" });
                        }
                    } else {
                        Logging.printv(DEBUG_LV4, "%s",
                                new Object[] { "[authenticate] Connect Failed LDAP Authentication Exception(Cached Mode Off)!!" });
                        throw new SecuThruAuthenticationException(
                                "LDAPAuthenticationException",
                                "SYS_999");
                    }
                    // Leaves the switch with resultAaUserDetails set from the cache, so token
                    // creation continues exactly as after an online login.
                    break;

                // A user missing from the directory search is reported as
                // UsernameNotFoundException whatever the login type.
                case SecuThruLDAPException.ERROR_CODE_USER_NOT_FOUND_SEARCH:
                    Logging.printv(DEBUG_LV4, "%s",
                            new Object[] { "[authenticate] UsernameNotFound Exception(Search)!!" });
                    throw new UsernameNotFoundException("LDAPAuthenticationException", journeyAe);

                // ID/password logins get Spring's BadCredentialsException with the agent exception
                // as cause, while card and PIN logins get SYS_990 instead; user-not-found during
                // authentication below follows the same split.
                case SecuThruLDAPException.ERROR_CODE_INVALID_CREDENTIALS:
                    if (loginType == SecuThruAaUserDetails.LoginType.IDPW) {
                        Logging.printv(DEBUG_LV4, "%s",
                                new Object[] { "[authenticate] ID/PW Type BadCredentialsException Exception!!" });
                        throw new BadCredentialsException("LDAPAuthenticationException", journeyAe);
                    } else {
                        Logging.printv(DEBUG_LV4, "%s",
                                new Object[] { "[authenticate] Card or PIN Type BadCredentialsException Exception!!" });
                        throw new SecuThruAuthenticationException(
                                "LDAPAuthenticationException",
                                "SYS_990");
                    }

                case SecuThruLDAPException.ERROR_CODE_USER_NOT_FOUND_AUTH:
                    if (loginType == SecuThruAaUserDetails.LoginType.IDPW) {
                        Logging.printv(DEBUG_LV4, "%s",
                                new Object[] { "[authenticate] ID/PW Type UsernameNotFound Exception(Auth)!!" });
                        throw new UsernameNotFoundException("LDAPAuthenticationException", journeyAe);
                    } else {
                        Logging.printv(DEBUG_LV4, "%s",
                                new Object[] { "[authenticate] Card or PIN Type UsernameNot Exception(Auth)!!" });
                        throw new SecuThruAuthenticationException(
                                "LDAPAuthenticationException",
                                "SYS_990");
                    }

                // The account state codes map one-to-one onto Spring's AccountStatusException
                // subclasses: expired, locked, credentials expired and disabled.
                case SecuThruLDAPException.ERROR_CODE_ACCOUNT_EXPIRED:
                    Logging.printv(DEBUG_LV4, "%s",
                            new Object[] { "[authenticate] Account Expired LDAP Authentication Exception!!" });
                    throw new AccountExpiredException("LDAPAuthenticationException");
                case SecuThruLDAPException.ERROR_CODE_LOCKED:
                    Logging.printv(DEBUG_LV4, "%s",
                            new Object[] { "[authenticate] Code Lock LDAP Authentication Exception!!" });
                    throw new LockedException("LDAPAuthenticationException", journeyAe);

                case SecuThruLDAPException.ERROR_CODE_PASSWORD_EXPIRED:
                    Logging.printv(DEBUG_LV4, "%s",
                            new Object[] { "[authenticate] Password Expired LDAP Authentication Exception!!" });
                    throw new CredentialsExpiredException("LDAPAuthenticationException", journeyAe);

                case SecuThruLDAPException.ERROR_CODE_ACCOUNT_DISABLED:
                    Logging.printv(DEBUG_LV4, "%s",
                            new Object[] { "[authenticate] Account Disabled LDAP Authentication Exception!!" });
                    throw new DisabledException("LDAPAuthenticationException", journeyAe);
                // Any agent code not listed becomes AuthenticationServiceException, keeping the
                // agent exception as its cause.
                default:
                    Logging.printv(DEBUG_LV4, "%s",
                            new Object[] { "[authenticate] Authentication Service Exception Exception!!" });
                    throw new AuthenticationServiceException("LDAPAuthenticationException", journeyAe);
            }

        } catch (Exception ue) {
            // This catch only sees exceptions from the try body that are not
            // SecuThruLDAPException, such as the unknown-login-type throw or a runtime error in
            // the agent or cache; exceptions thrown inside the switch above leave the method
            // without passing through here.
            Logging.printv(DEBUG_LV4, "%s",
                    new Object[] { "[authenticate] Unknow LDAP Authentication Exception!!" });
            ue.printStackTrace();
            throw new SecuThruAuthenticationException(
                    "LDAPAuthenticationException",
                    "SYS_999");
        }

        // ExtractUserID
        if ((loginType == SecuThruAaUserDetails.LoginType.CARD)
                || (loginType == SecuThruAaUserDetails.LoginType.PIN)) {
            // After the try, loginType can only be CARD, PIN or IDPW, and both branches read the
            // same userid property from the LDAP result, so the token carries the directory's ID
            // rather than the one typed in.
            extractUserID = (String) resultAaUserDetails
                    .getProperty("userid");
            Logging.printv(DEBUG_LV3, "%s", new Object[] { "[authenticate] Extract UserID : "
                    + CommonUtil.obfuscateEncrypt(extractUserID) });
        } else {
            if (loginType == SecuThruAaUserDetails.LoginType.IDPW) {
                extractUserID = (String) resultAaUserDetails.getProperty("userid");
                Logging.printv(DEBUG_LV3, "%s", new Object[] { "[authenticate] Extract UserID : "
                        + CommonUtil.obfuscateEncrypt(extractUserID) });
            }
        }
        extractUserID = "SLDAP" + "\\" + extractUserID;

        Logging.printv(DEBUG_LV3, "%s", new Object[] { "[authenticate] Normal User Authentication!!" });
        GrantedAuthority[] authorities = null;
        // Authorities are derived from the LDAP result by the access decision manager; the token
        // carries the password from above, which is empty for card and PIN logins.
        authorities = this.secuThruLDAPAccessDecisionManager.getNormalUserAuthorities(resultAaUserDetails);
        return createNormalUserToken(extractUserID, userPasswd, resultAaUserDetails, authorities);
    }

    /**
     * create Normal user
     * 
     * @param userName
     *            String
     * @param userPasswd
     *            String
     * @param normalUserDetails
     *            SecuThruLDAPJourneyUser
     * @param normalUserAuthorities
     *            GrantedAuthority[]
     * @return Authentication
     */
    private Authentication createNormalUserToken(
            String userName,
            String userPasswd,
            SecuThruLDAPJourneyUser normalUserDetails,
            GrantedAuthority[] normalUserAuthorities) {

        final int DEBUG_LV4 = 40000;
        final int DEBUG_LV2 = 20000;
        UsernamePasswordAuthenticationToken normalUsertoken = null;
        Logging.printv(DEBUG_LV2, "%s", new Object[] { "[createNormalUserToken] createNormalUserToken Method Start!!" });

        // The three-argument UsernamePasswordAuthenticationToken constructor marks the token as
        // authenticated, and the LDAP result is attached as details so later code can read its
        // properties.
        normalUsertoken = new UsernamePasswordAuthenticationToken(userName, userPasswd, normalUserAuthorities);
        normalUsertoken.setDetails(normalUserDetails);

        Logging.printv(DEBUG_LV4, "%s", new Object[] {
                "[createNormalUserToken] Principal : "
                        + CommonUtil.obfuscateEncrypt(normalUsertoken.getPrincipal().toString()) });
        Logging.printv(DEBUG_LV2, "%s", new Object[] { "[createNormalUserToken] createNormalUserToken Method End!!" });

        return normalUsertoken;
    }

    /**
     * Return the user ID extracted from an original user ID
     * 
     * @param orignalUserId
     *            String
     * @return String extractUserID String
     */
    private String getExtractUserID(String orignalUserId) {

        String extractUserID = null;
        int startCnIndex = 0;
        int endCnIndex = 0;
        final int DEBUG_LV2 = 20000;

        Logging.printv(DEBUG_LV2, "%s", new Object[] { "[getExtractUserID] getExtractUserID Method Start!!" });

        if (orignalUserId.contains("=")) {
            startCnIndex = orignalUserId.indexOf("=");
            endCnIndex = orignalUserId.indexOf(",");
            if (endCnIndex == -1) {
                extractUserID = orignalUserId.substring(startCnIndex + 1);
            } else {
                extractUserID = orignalUserId.substring(startCnIndex + 1, endCnIndex);
            }
            extractUserID = extractUserID.trim();
        } else {
            if (orignalUserId.contains("@")) {
                endCnIndex = orignalUserId.indexOf("@");
                extractUserID = orignalUserId.substring(0, endCnIndex);
            } else {
                if (orignalUserId.contains("\\")) {
                    startCnIndex = orignalUserId.indexOf("\\");
                    extractUserID = orignalUserId.substring(startCnIndex + 1, orignalUserId.length());
                } else {
                    extractUserID = orignalUserId;
                }
            }
        }
        Logging.printv(DEBUG_LV2, "%s", new Object[] { "[getExtractUserID] getExtractUserID Method End!!" });
        return extractUserID;
    }

    /**
     * Return Domain
     * 
     * @param userName
     *            String
     * @return String domain
     */
    private String getDomain(String userName) {

        String domain = null;
        final int DEBUG_LV3 = 30000;
        final int DEBUG_LV4 = 40000;

        if (userName == null) {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[getDomain] userName is null!!" });
            return null;
        }

        // A domain is produced only when the first backslash has at least one character before it,
        // and it is everything before that backslash: SLDAP\kim gives SLDAP. A leading backslash
        // or no backslash at all returns null.
        int endDomainIndex = userName.indexOf("\\");
        if ((endDomainIndex > 0) && (endDomainIndex < userName.length())) {
            domain = userName.substring(0, endDomainIndex);
            Logging.printv(DEBUG_LV3, "%s", new Object[] { "[getDomain] Domain is " + domain });
        } else if (endDomainIndex == 0) {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[getDomain] Con Not Found Domain!!" });
        } else {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[getDomain] Wrong Original Domain!!" });
        }

        return domain;
    }

    /**
     * Return orignal UserID
     * 
     * @param userName
     *            String
     * @return String userId
     */
    private String getOriginalUserID(String userName) {

        int startOrignalUserIdIndex = 0;
        String userId = null;
        final int DEBUG_LV3 = 30000;
        final int DEBUG_LV4 = 40000;

        if (userName == null) {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[getOrignalUserId] userName is null!!" });
            return null;
        }

        // The user ID is everything after the first backslash, accepted only when that backslash
        // is at index 2 or later and is not the last character: SLDAP\kim gives kim, while SLDAP\
        // or a name without a backslash gives null.
        startOrignalUserIdIndex = userName.indexOf("\\");
        if ((startOrignalUserIdIndex > 1) && (startOrignalUserIdIndex < (userName.length() - 1))) {
            userId = userName.substring(startOrignalUserIdIndex + 1);
            Logging.printv(DEBUG_LV3, "%s", new Object[] { "[getOrignalUserId] Orignal UserID : "
                    + CommonUtil.obfuscateEncrypt(userId) });
        } else if (startOrignalUserIdIndex == (userName.length() - 1)) {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[getOrignalUserId] Can't Found UserID!!" });
        } else {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[getOrignalUserId] Wrong Original UserID!!" });
        }

        return userId;
    }

    /**
     * getLoginType
     * 
     * @param userDetails
     *            AaUserDetails
     * @return Login Type Enum
     */
    private SecuThruAaUserDetails.LoginType getLoginType(AaUserDetails userDetails) {
        final int DEBUG_LV4 = 40000;
        final int DEBUG_LV2 = 20000;
        Object objLoginType;
        SecuThruAaUserDetails.LoginType loginType = SecuThruAaUserDetails.LoginType.IDPW; // default

        if (userDetails == null) {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[getLoginType] AaUserDetails is null!!" });
            return null;
        }

        // A missing login type property means ID/password. A String is converted with
        // Enum.valueOf, which needs the exact constant name and throws IllegalArgumentException
        // for anything else, an exception that propagates out of authenticate. A non-String value
        // returns null, so authenticate fails with SYS_999.
        objLoginType = userDetails.getProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE);
        if (objLoginType == null) { // No LoginType attribute => PW
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[getLoginType] LoginType is null!!" });
            return SecuThruAaUserDetails.LoginType.IDPW;
        }

        if (objLoginType instanceof String) {
            Logging.printv(DEBUG_LV2, "%s", new Object[] { "[getLoginType] LoginType : " + objLoginType });
            loginType = SecuThruAaUserDetails.LoginType.valueOf((String) objLoginType);
        } else {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[getLoginType] LoginType is not String!!" });
            return null;
        }

        return loginType;
    }

    /**
     * CheckDomain
     * 
     * @param domain
     *            String
     * @return boolean
     */
    private boolean checkDomain(String domain) {

        final int DEBUG_LV4 = 40000;
        final int DEBUG_LV3 = 30000;

        if (domain == null) {
            Logging.printv(DEBUG_LV4, "%s", new Object[] { "[checkDomain] Domain is null!!" });
            return false;
        }

        // The comparison is exact and case-sensitive, so sldap\kim is rejected; the accepted name
        // is the same one getDomains reports.
        if (domain.compareTo("SLDAP") == 0) {
            Logging.printv(DEBUG_LV3, "%s", new Object[] { "[checkDomain] Domain is vaild!!" });
            return true;
        } else {
            Logging.printv(DEBUG_LV4, "%s",
                    new Object[] { "[checkDomain] Domain is Invaild!!(Domain : " + domain + ")" });
            return false;
        }
    }

    /**
     * getDomains
     * 
     * @return String[]
     */
    public String[] getDomains() {
        // The only domain this provider reports, matching what checkDomain accepts and the prefix
        // authenticate puts on the returned principal.
        return new String[] { "SLDAP" };
    }

    /**
     * getName
     * 
     * @return String
     */
    public String getName() {
        return "SLDAPAaAuthenticationProvider";
    }

    /**
     * getProcessingAuthentication
     * 
     * @return Class
     */
    public Class<?> getProcessingAuthentication() {
        // Names the token class this provider consumes, which is also the class
        // createNormalUserToken produces.
        return UsernamePasswordAuthenticationToken.class;
    }

    /**
     * Authentication interface support for authentication object
     * 
     * Returns true if the given class is UsernamePasswordAuthenticationToken or a subclass of it.
     * 
     * @param authentication
     *            authentication to support.
     * @return support or not.
     */
    public boolean supports(Class authentication) {
        // isAssignableFrom accepts the token class itself and any subclass of it; a null argument
        // throws NullPointerException.
        return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
    }

}
