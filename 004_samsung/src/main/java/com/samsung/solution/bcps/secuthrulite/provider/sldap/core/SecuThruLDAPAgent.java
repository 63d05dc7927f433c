/*
 * Authenticates users against an LDAP directory through JNDI and checks whether a directory server
 * can be reached. setStaticLDAPConfiguration must run first: it puts the storage paths, URL
 * prefixes and read timeout into the shared LDAPConfig map. Each login call then reloads the
 * dynamic settings from the MIB service into that map and into returnAttribute. The login methods
 * open a context, run a subtree search, copy the found entry into a SecuThruLDAPJourneyUser, and
 * turn JNDI exceptions into SecuThruLDAPException codes. The ID helper methods rewrite a typed
 * user ID into the bind or search form that the configured ID attribute needs. On SSL paths the
 * thread's context class loader is swapped and then restored by closeDirContext, so the instance
 * carries state from one call to the next.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap.core;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails.LoginType;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruLDAP;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.provider.sldap.aa.SecuThruLDAPProvider;
import com.samsung.solution.bcps.secuthrulite.provider.sldap.ssl.MySSLSocketFactory;

import java.io.File;
import java.net.URI;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.PartialResultException;
import javax.naming.TimeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidSearchControlsException;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import net.obsalio.ce.logging.Logging;
import net.obsalio.persistence.EPartitionType;

public class SecuThruLDAPAgent implements SecuThruLDAP {

    /**
     * Map key under which setDynamicLDAPConfiguration stores the ID-only flag as the text "true"
     * or "false"; isIdOnly reads it back with a string comparison.
     */
    private static final String KEY_LDAP_ID_ONLY = "ldapIdOnly";

    /**
     * Supplies the file storage used by setStaticLDAPConfiguration and the MIB service that
     * setDynamicLDAPConfiguration reads on every login.
     */
    private SecuThruLDAPProvider secuThruLDAPProvider = null;

    /**
     * Attribute names requested by every search. Slots 0 to 3 are fixed. Slots 4 to 7 start empty
     * and are overwritten on each dynamic configuration with the custom field, the temp mapping
     * field, the home directory attribute and the user ID attribute name. Slot 6 is also compared
     * against each returned attribute id to fill HomeDirectory.
     */
    private String[] returnAttribute = {"distinguishedName", "cn", "sn", "mail", "", "", "", ""};

    /**
     * Every string setting is kept here by key name and read through getLDAPConfigProperty. Static
     * keys are written once; dynamic keys are rewritten on each login. As a Hashtable it throws
     * NullPointerException on a null value, so every value put here must be non-null.
     */
    private Hashtable<String, String> LDAPConfig = null;

    /**
     * Thread whose context class loader was last replaced on an SSL path; closeDirContext restores
     * it together with loader.
     */
    private Thread thread = null;

    /**
     * Context class loader the thread had before it was switched to the SSL socket factory's
     * loader; it stays null until an SSL connection is made.
     */
    private ClassLoader loader = null;

    /**
     * Only stores the provider and creates an empty map. setStaticLDAPConfiguration has to be
     * called before any login or test method, because they read the URL prefixes and the read
     * timeout from the map.
     */
    public SecuThruLDAPAgent( SecuThruLDAPProvider secuThruLDAPProvider ) {

        this.secuThruLDAPProvider = secuThruLDAPProvider;

        LDAPConfig = new Hashtable<String, String>();
    }

    /**
     * Fills the settings that do not depend on the MIB: the private storage folder, the offline
     * file paths below it, the two URL schemes and a fixed read timeout.
     */
    public void setStaticLDAPConfiguration() {

        Logging.printv( 20000, "[setStaticLDAPConfiguration] start!!" );

        // ===== Private Storage Setting =====
        URI bundleURI = secuThruLDAPProvider.getFileStorage().getPrivateStorage( EPartitionType.HDD_SYS, "CP_SecuThru_LDAP" );
        // File(URI) accepts only an absolute file: URI, so the storage service has to return a
        // local path for this to succeed.
        File folder = new File( bundleURI );
        String privateStorage = folder.getAbsolutePath();
        LDAPConfig.put( "privateStorage", privateStorage );

        // Put Offline LDAP filename and Offline Debug LDAP filename
        LDAPConfig.put( "ldapOfflineFilename", privateStorage + "/offline.dat" );
        // These offline file paths are only stored here; no method of this class reads them.
        LDAPConfig.put( "ldapOfflineFilenameDebug", privateStorage + "/offlineDebug.dat" );

        // ===== String Contant =====
        LDAPConfig.put( "ldapUrlPrefix", "ldap://" );
        LDAPConfig.put( "ldapsUrlPrefix", "ldaps://" );

        // JNDI reads this as milliseconds, so 100000 gives a 100 second read timeout. It applies
        // to every connection, including test connections, whatever the MIB timeout is.
        LDAPConfig.put( "ldapReadTimeout", "100000" );

        Logging.printv( 20000, "[setStaticLDAPConfiguration] end!!" );
    }

    /**
     * Copies the current MIB settings into LDAPConfig and returnAttribute before each login, so a
     * settings change takes effect on the next call. Returns false when the MIB service is
     * unavailable or when the append-root or referral getter throws; both callers turn false into
     * a connect-failed exception. A failure part way through leaves the keys written before it
     * updated.
     */
    private boolean setDynamicLDAPConfiguration( LoginType loginType ) throws SecuThruLDAPException {

        SecuThruMIBService secuThruMIBService = null;

        secuThruMIBService = secuThruLDAPProvider.getSecuThruMIB();

        if( secuThruMIBService == null ) {
            Logging.printv( 40000, "%s", "[setDynamicLDAPConfiguration] Can not get the SecuThruMIB service!!" );
            return false;
        }

        // ===== Additional returning attributes =====
        returnAttribute[4] = secuThruMIBService.getLdapCustomField();
        // Slot 5 is requested from the server, but no login loop gives it special handling, so it
        // lands in the user details under its own attribute name.
        returnAttribute[5] = secuThruMIBService.getMappingLdapFieldForTemp();
        returnAttribute[6] = secuThruMIBService.getHomeDirectoryMappingAttribute();

        // ===== Server settings =====
        // [1]: PrimServer
        String serverIP = secuThruMIBService.getSecuThruLdapServerIp();
        LDAPConfig.put( "ldapPrimServer", serverIP );
        // [2]: PrimServerPort
        int serverPort = secuThruMIBService.getSecuThruLdapServerPort();
        // The port is stored as decimal text and later joined into the provider URL after a colon.
        LDAPConfig.put( "ldapPrimServerPort", Integer.toString( serverPort ) );
        // [3]: BaseSearch
        String serverBaseSearch = secuThruMIBService.getSecuThruLdapServerBaseSearch();
        LDAPConfig.put( "ldapBaseSearch", serverBaseSearch );
        // [4]: Timeout ( * 1000 )
        String timeOut = String.valueOf( secuThruMIBService.getLdapSearchTimeOut() * 1000 );
        // The MIB value is in seconds and JNDI expects milliseconds, so 10 becomes "10000"; this
        // string is used as the connect timeout.
        LDAPConfig.put( "ldapTimeout", timeOut );
        // [5]: LDAP Secure
        String sslEnable = Boolean.toString( secuThruMIBService.getLdapSslEnable() );
        LDAPConfig.put( "ldapSSL", sslEnable );
        // [6]: LDAP Authentication method
        int authenticationMethod = secuThruMIBService.getLdapAuthenticationMethod();
        // The value "1" makes the card/PIN login and the ID-only path bind as the search account
        // with a simple bind; any other value binds anonymously.
        LDAPConfig.put( "ldapAuthenticationMethod", Integer.toString( authenticationMethod ) );

        // [6]: Append Root to Base DN
        try {
            // Wrapped separately because this getter may throw; an exception makes the whole
            // configuration fail rather than fall back to a default.
            String appendRootToBaseDN = Boolean.toString( secuThruMIBService.getAppendRootToBaseDN() );
            LDAPConfig.put( "ldapAppendRootToBaseDN", appendRootToBaseDN );
        } catch( Exception e ) {
            Logging.printv( 40000, "%s", "[setDynamicLDAPConfiguration] Can not get the appendRootToBaseDN!!" );
            return false;
        }

        // [7] : LDAP Referral
        try {
            String referral = Boolean.toString( secuThruMIBService.getLDAPReferral() );
            LDAPConfig.put( "ldapReferral", referral );
        } catch( Exception e ) {
            Logging.printv( 40000, "%s", "[setDynamicLDAPConfiguration] Can not get the LDAP Referral!!" );
            return false;
        }

        // [8] : User ID Field
        int userIDField = secuThruMIBService.getMatchIdForLdapField();
        // The numeric field choice becomes an attribute name, for example 4 gives
        // "userPrincipalName". The same name is also stored as the search ID field and in
        // returnAttribute slot 7, so all three always agree.
        LDAPConfig.put( "ldapAuthModeSearchFilter", confirmUserIDField( userIDField ) );

        // [9] : AA Data Type
        // ===== Matching Field Default =====
        if( loginType == LoginType.CARD ) {

            Logging.printv( 30000, "%s", "[setDynamicLDAPConfiguration] Card Login Type" );
            // The search-mode filter attribute is set only for card and PIN logins. The ID/PW
            // branch writes nothing, and any value from an earlier call stays in the map.
            LDAPConfig.put( "ldapSearchModeSearchFilter", secuThruMIBService.getMappingLdapFieldForCard() );

        } else if( loginType == LoginType.PIN ) {

            Logging.printv( 30000, "%s", "[setDynamicLDAPConfiguration] PIN Login Type" );
            LDAPConfig.put( "ldapSearchModeSearchFilter", secuThruMIBService.getMappingLdapFieldForPIN() );

        } else {
            Logging.printv( 30000, "%s", "[setDynamicLDAPConfiguration] ID/PW Login Type" );
        }

        // loginCardOrPIN and loginIDPW compare each returned attribute id against this name to
        // decide which value becomes the "userid" property.
        LDAPConfig.put( "ldapSearchIDField", confirmUserIDField( userIDField ) );

        returnAttribute[7] = confirmUserIDField( userIDField );

        boolean isLdapIdOnly = secuThruMIBService.getLdapIdOnlyEnable();
        // The search account credentials are only loaded for card auth mode 2, ID-only mode or
        // authentication method 1. They are needed whenever the bind uses the service account.
        if( secuThruMIBService.getLdapCardAuthMode() == 2 || isLdapIdOnly || authenticationMethod == 1 ) {
            // ===== Search account credentials =====
            LDAPConfig.put( "ldapSearchUserID", secuThruMIBService.getLdapLoginId() );
            // When the condition is false these two keys are not rewritten, so they keep whatever
            // an earlier call stored.
            LDAPConfig.put( "ldapSearchPassword", secuThruMIBService.getLdapLoginPassword() );
        }

        String domain = secuThruMIBService.getSecuThruLdapDomain();
        LDAPConfig.put( "ldapDomain", domain );
        LDAPConfig.put( KEY_LDAP_ID_ONLY, String.valueOf( isLdapIdOnly ) );

        return true;
    }

    /**
     * Turns the MIB's numeric ID field into an attribute name: 1 gives cn, 2 gives uid, 4 gives
     * userPrincipalName, 5 gives sAMAccountName. Any other number, including 3, logs and returns
     * "", which later produces the search filter "={0}".
     */
    private String confirmUserIDField( int userIDField ) {

        switch( userIDField ) {
            case 1:
                return "cn";
            case 2:
                return "uid";
            case 4:
                return "userPrincipalName";
            case 5:
                return "sAMAccountName";
            default:
                Logging.printv( 40000, "%s", "[confirmUserIDField] Unknown UserID Field!!" );
                return "";
        }
    }

    /**
     * Finds the directory entry whose card or PIN attribute equals uid. It binds only as the
     * configured search account or anonymously, never with the user's own credentials. Returns the
     * details built from the last matching entry and throws user-not-found when the search returns
     * none.
     */
    public SecuThruLDAPJourneyUser loginCardOrPIN( String uid, LoginType loginType ) throws SecuThruLDAPException {

        SecuThruLDAPJourneyUser resultAaUserDetails = null;

        Hashtable<String, Object> LDAPEnvironment = new Hashtable<String, Object>();
        String LDAPProviderURL = null;

        Logging.printv( 30000, "%s", "[loginCardOrPIN] authenticateCore method Start!!" );

        // Dynamic settings are reloaded on every call, which also rewrites returnAttribute before
        // it is handed to the search controls.
        if( !setDynamicLDAPConfiguration( loginType ) ) {
            Logging.printv( 40000, "%s", "[loginCardOrPIN] Can not configure the dynamic field!!" );
            throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );
        }

        // ===== LDAP Environment Setting =====
        if( getLDAPConfigProperty( "ldapSSL" ).equals( "true" ) ) {
            LDAPProviderURL = getLDAPConfigProperty( "ldapsUrlPrefix" ) + getLDAPConfigProperty( "ldapPrimServer" ) + ":"
                    + getLDAPConfigProperty( "ldapPrimServerPort" );

        } else if( getLDAPConfigProperty( "ldapSSL" ).equals( "false" ) ) {
            LDAPProviderURL = getLDAPConfigProperty( "ldapUrlPrefix" ) + getLDAPConfigProperty( "ldapPrimServer" ) + ":"
                    + getLDAPConfigProperty( "ldapPrimServerPort" );

        } else {
            // Exception Case
            Logging.printv( 40000, "%s", "[loginCardOrPIN] Unknown SSL option!!" );
            throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );
        }

        // Selects the JDK's built-in LDAP service provider.
        LDAPEnvironment.put( Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory" );
        LDAPEnvironment.put( Context.PROVIDER_URL, LDAPProviderURL );

        if( getLDAPConfigProperty( "ldapSSL" ).equals( "true" ) ) {
            LDAPEnvironment.put( Context.SECURITY_PROTOCOL, "ssl" );
            // The socket factory is given by class name only, and the LDAP provider loads that
            // class itself when it connects.
            LDAPEnvironment.put( "java.naming.ldap.factory.socket", "com.samsung.solution.bcps.secuthrulite.provider.sldap.ssl.MySSLSocketFactory" );

            // Switching the context class loader lets the provider resolve the factory class named
            // above. closeDirContext puts the saved loader back, both in the catch blocks and in
            // finally.
            thread = Thread.currentThread();
            loader = thread.getContextClassLoader();
            thread.setContextClassLoader( MySSLSocketFactory.class.getClassLoader() );
        }

        // [7] : LDAP Referral 
        if( getLDAPConfigProperty( "ldapReferral" ).equals( "true" ) ) {
            // "follow" makes JNDI chase referrals to other servers; "ignore" drops them.
            LDAPEnvironment.put( Context.REFERRAL, "follow" );
        } else {
            LDAPEnvironment.put( Context.REFERRAL, "ignore" );
        }

        LDAPEnvironment.put( Context.URL_PKG_PREFIXES, "com.sung.jndi.url" );

        LDAPEnvironment.put( "com.sun.jndi.ldap.connect.timeout", getLDAPConfigProperty( "ldapTimeout" ) );
        // Both timeouts are given to JNDI as millisecond strings: connect from the MIB setting,
        // read from the fixed static value.
        LDAPEnvironment.put( "com.sun.jndi.ldap.read.timeout", getLDAPConfigProperty( "ldapReadTimeout" ) );

        if( "1".equals( getLDAPConfigProperty( "ldapAuthenticationMethod" ) ) ) {
            LDAPEnvironment.put( Context.SECURITY_AUTHENTICATION, "simple" );
            // With method 1 the bind uses the stored search account password, and the principal is
            // built below from the search account name.
            LDAPEnvironment.put( Context.SECURITY_CREDENTIALS, getLDAPConfigProperty( "ldapSearchPassword" ) );

            String bindUserName = getLoginUserID( getLDAPConfigProperty( "ldapSearchUserID" ) );
            // getLoginUserID lowercases the name and removes spaces around '=' and ',';
            // getBindUserID then shapes it for the configured ID attribute, for example adding the
            // base DN or the domain.
            bindUserName = getBindUserID( bindUserName );
            LDAPEnvironment.put( Context.SECURITY_PRINCIPAL, bindUserName );
        } else {
            // Any other method binds anonymously, so the search runs only with the rights the
            // server gives anonymous clients.
            LDAPEnvironment.put( Context.SECURITY_AUTHENTICATION, "none" );
        }

        Logging.printv( 30000, "%s", "[loginCardOrPIN] Card or PIN ID        : " + CommonUtil.obfuscateEncrypt( uid ) );
        Logging.printv( 30000, "%s", "[loginCardOrPIN] Provider URL          : " + LDAPProviderURL );
        Logging.printv( 30000, "%s", "[loginCardOrPIN] LDAP URL Prefix       : " + getLDAPConfigProperty( "ldapUrlPrefix" ) );
        Logging.printv( 30000, "%s", "[loginCardOrPIN] LDAP Prim Server      : " + getLDAPConfigProperty( "ldapPrimServer" ) );
        Logging.printv( 30000, "%s", "[loginCardOrPIN] LDAP Prim Server Port : " + getLDAPConfigProperty( "ldapPrimServerPort" ) );
        Logging.printv( 30000, "%s", "[loginCardOrPIN] LDAP timeout          : " + LDAPEnvironment.get( "com.sun.jndi.ldap.connect.timeout" ) );
        Logging.printv( 30000, "%s", "[loginCardOrPIN] LDAP read timeout     : " + LDAPEnvironment.get( "com.sun.jndi.ldap.read.timeout" ) );

        // ===== LDAP Setup =====
        DirContext directoryContext = null;
        SearchControls searchControls = null;
        NamingEnumeration<SearchResult> searchResult = null;

        try {
            // Creating the context opens the connection and performs the bind, so a wrong password
            // or an unreachable server shows up here as one of the caught exceptions.
            directoryContext = new InitialDirContext( LDAPEnvironment );

            searchControls = new SearchControls();
            searchControls.setSearchScope( SearchControls.SUBTREE_SCOPE );
            // Only the attributes listed in returnAttribute come back, including the dynamic slots
            // filled moments ago.
            searchControls.setReturningAttributes( returnAttribute );

            Logging.printv( 40000, "%s", "[loginCardOrPIN] Filter : " + getLDAPConfigProperty( "ldapSearchModeSearchFilter" ) + "=" + CommonUtil.obfuscateEncrypt( uid ) );

            // The value is passed as a filter argument so that JNDI escapes it
            searchResult = directoryContext.search( getLDAPConfigProperty( "ldapBaseSearch" ), getLDAPConfigProperty( "ldapSearchModeSearchFilter" ) + "={0}",
                    new Object[] { uid }, searchControls );

            String userIDField = getLDAPConfigProperty( "ldapSearchIDField" );

            // Each matching entry replaces the previous result object, so with several matches
            // only the last entry's attributes are returned.
            while( searchResult.hasMoreElements() ) {
                SearchResult searchResultElement = searchResult.next();
                Attributes resultAttributes = searchResultElement.getAttributes();

                // An entry without attributes aborts the whole login as a connection failure, even
                // if earlier entries were usable.
                if( resultAttributes == null ) {
                    Logging.printv( 40000, "%s", "[loginCardOrPIN] Attributes is not exist" );
                    closeDirContext( directoryContext );
                    throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );
                }

                NamingEnumeration attributesList = resultAttributes.getAll();

                // The card ID or PIN itself is stored as a property, since the directory
                // attributes do not return it under that name.
                resultAaUserDetails = new SecuThruLDAPJourneyUser();

                // ===== Put Card ID or PIN =====
                if( loginType == LoginType.CARD ) {
                    resultAaUserDetails.setProperty( "CardID", uid );
                } else if( loginType == LoginType.PIN ) {
                    resultAaUserDetails.setProperty( "PIN", uid );
                } else {
                    Logging.printv( 40000, "%s", "[loginCardOrPIN] Unknown Login Type!!" );
                }

                while( attributesList.hasMore() ) {

                    Attribute attributeItem = (Attribute) attributesList.next();

                    // Attribute.get returns only the first value of a multi-valued attribute, so
                    // only one mail address is kept.
                    if( "mail".compareTo( attributeItem.getID() ) == 0 ) {
                        resultAaUserDetails.setProperty( "EmailAddress", attributeItem.get() );
                    } else if( userIDField.compareTo( attributeItem.getID() ) == 0 ) {
                        String userID = (String) attributeItem.get();

                        // For userPrincipalName, "bob@corp" becomes "bob". A value with no '@'
                        // makes substring(0, -1) throw, and the last catch turns that into the
                        // SYS_999 exception.
                        if( userIDField.equals( "userPrincipalName" ) ) {
                            // Cut userID@domain to userID
                            resultAaUserDetails.setProperty( "userid", userID.substring( 0, userID.indexOf( "@" ) ) );
                        } else {
                            resultAaUserDetails.setProperty( "userid", userID );
                        }
                    } else {
                        // Attributes without special handling are copied under their own names,
                        // including distinguishedName, cn and sn.
                        resultAaUserDetails.setProperty( attributeItem.getID(), attributeItem.get() );
                    }

                    // [6] : Home Directory Parsing
                    if( returnAttribute[6].compareTo( attributeItem.getID() ) == 0 ) {
                        resultAaUserDetails.setProperty( "HomeDirectory", attributeItem.get() );
                    }
                }
            }

        } catch ( AuthenticationException e ) {
            // AuthenticationException is a NamingException subclass, so this catch and the
            // specific ones after it must stay above the general NamingException catch.
            Logging.printv( 40000, "%s", "[loginCardOrPIN] Authentication Failed Exception!!" );
            closeDirContext( directoryContext );

            // The code is taken from the "data" field of the server's message, or falls back to
            // 1907 when it cannot be parsed.
            throw new SecuThruLDAPException( "Authentication Failed", getAuthenticationErrorCode( e.getMessage() ) );

        } catch ( AuthenticationNotSupportedException e ) {
            Logging.printv( 40000, "%s", "[loginCardOrPIN] Authentication Not Support Exception!!" );
            closeDirContext( directoryContext );

            throw new SecuThruLDAPException( "Auth Not supported", SecuThruLDAPException.ERROR_CODE_AUTH_NOT_SUPPORTED );

        } catch ( NoPermissionException e ) {
            Logging.printv( 40000, "%s", "[loginCardOrPIN] No Permission Exception!!" );
            closeDirContext( directoryContext );

            throw new SecuThruLDAPException( "No permission", 5 );

        } catch ( CommunicationException e ) {
            Logging.printv( 40000, "%s", "[loginCardOrPIN] Communication Exception!!" );
            closeDirContext( directoryContext );

            throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );

        } catch ( TimeLimitExceededException e ) {
            Logging.printv( 40000, "%s", "[loginCardOrPIN] Time Limit Exceeded Exception!!" );
            closeDirContext( directoryContext );

            throw new SecuThruLDAPException( "time out", SecuThruLDAPException.ERROR_CODE_TIMEOUT );

        } catch ( NamingException e ) {
            // Reached only for NamingException subtypes not caught above; the branches differ only
            // in the log line, and every one ends in a connect-failed exception.
            closeDirContext( directoryContext );

            if( e instanceof InvalidSearchFilterException ) {
                Logging.printv( 40000, "%s", "[loginCardOrPIN] Invalid Search Filter Exception!!" );
            } else if( e instanceof InvalidSearchControlsException ) {
                Logging.printv( 40000, "%s", "[loginCardOrPIN] Invalid Search Contrls Exception!!" );
            } else if( e instanceof NameNotFoundException ) {
                Logging.printv( 40000, "%s", "[loginCardOrPIN] Name Not Found Exception!!" );
            } else if( e instanceof PartialResultException ) {
                Logging.printv( 40000, "%s", "[loginCardOrPIN] Partial Result Exception!!" );
            } else if( e instanceof InvalidNameException ) {
                Logging.printv( 40000, "%s", "[loginCardOrPIN] Invalid Name Exception!!" );
            } else {
                Logging.printv( 40000, "%s", "[loginCardOrPIN] Unknow Namaing Exception!!" );
            }

            throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );
        } catch ( Exception e ) {
            Logging.printv( 40000, "%s", "[loginCardOrPIN] Unknow Exception!!" );

            // Any non-naming exception, including a runtime failure while reading attributes, is
            // reported as a generic authentication exception with code SYS_999.
            throw new SecuThruAuthenticationException( "LDAPAuthenticationException", "SYS_999" );

        } finally {
            // Runs on success too. On error paths the catch already called closeDirContext, so the
            // class loader restore and the close run a second time.
            closeDirContext( directoryContext );
        }

        Logging.printv( 30000, "%s", "[loginCardOrPIN] authenticateCore method End!!" );

        // An empty search result reaches here with no details object and is reported as
        // user-not-found, not as a bind failure.
        if( resultAaUserDetails == null ) {
            Logging.printv( 40000, "%s", "[logingCardOrPIN] Not Found User!!" );

            throw new SecuThruLDAPException( "Authentication Failed", SecuThruLDAPException.ERROR_CODE_USER_NOT_FOUND_SEARCH );
        }

        return resultAaUserDetails;
    }

    /**
     * Authenticates a user by ID and password, then looks up the entry. loginType selects the
     * dynamic filter settings. realLoginType decides ID-only mode, where a card or PIN login binds
     * as the search account or anonymously instead of using the user's own password. Returns the
     * last matching entry's details, with the password stored among them.
     */
    public SecuThruLDAPJourneyUser loginIDPW( String userId, String passwd, LoginType loginType, LoginType realLoginType )
            throws SecuThruLDAPException {

        SecuThruLDAPJourneyUser resultAaUserDetails = null;

        Hashtable<String, Object> LDAPEnvironment = new Hashtable<String, Object>();
        String LDAPProviderURL = null;

        Logging.printv( 30000, "%s", "[loginIDPW] authenticateCore method Start!!" );

        // Reloads the MIB settings, including the ID-only flag that isIdOnly reads a few lines
        // below.
        if( !setDynamicLDAPConfiguration( loginType ) ) {
            Logging.printv( 40000, "%s", "[loginIDPW] Can not configure the dynamic field!!" );
            throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );
        }

        if( getLDAPConfigProperty( "ldapSSL" ).equals( "true" ) ) {
            LDAPProviderURL = getLDAPConfigProperty( "ldapsUrlPrefix" ) + getLDAPConfigProperty( "ldapPrimServer" ) + ":"
                    + getLDAPConfigProperty( "ldapPrimServerPort" );
        } else if( getLDAPConfigProperty( "ldapSSL" ).equals( "false" ) ) {
            LDAPProviderURL = getLDAPConfigProperty( "ldapUrlPrefix" ) + getLDAPConfigProperty( "ldapPrimServer" ) + ":"
                    + getLDAPConfigProperty( "ldapPrimServerPort" );
        } else {
            // Exception Case
            Logging.printv( 40000, "%s", "[loginIDPW] Unknown SSL option!!" );
            throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );
        }

        LDAPEnvironment.put( Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory" );
        LDAPEnvironment.put( Context.PROVIDER_URL, LDAPProviderURL );

        if( getLDAPConfigProperty( "ldapSSL" ).equals( "true" ) ) {
            LDAPEnvironment.put( Context.SECURITY_PROTOCOL, "ssl" );
            LDAPEnvironment.put( "java.naming.ldap.factory.socket", "com.samsung.solution.bcps.secuthrulite.provider.sldap.ssl.MySSLSocketFactory" );

            thread = Thread.currentThread();
            loader = thread.getContextClassLoader();
            thread.setContextClassLoader( MySSLSocketFactory.class.getClassLoader() );
        }

        if( getLDAPConfigProperty( "ldapReferral" ).equals( "true" ) ) {
            LDAPEnvironment.put( Context.REFERRAL, "follow" );
        } else {
            LDAPEnvironment.put( Context.REFERRAL, "ignore" );
        }

        LDAPEnvironment.put( Context.URL_PKG_PREFIXES, "com.sung.jndi.url" );
        // This default is overwritten below: set to simple again on the user and search account
        // paths, and replaced with "none" on the anonymous ID-only path.
        LDAPEnvironment.put( Context.SECURITY_AUTHENTICATION, "simple" );

        LDAPEnvironment.put( "com.sun.jndi.ldap.connect.timeout", getLDAPConfigProperty( "ldapTimeout" ) );
        LDAPEnvironment.put( "com.sun.jndi.ldap.read.timeout", getLDAPConfigProperty( "ldapReadTimeout" ) );

        // ID-only mode needs both the MIB flag and a real login type of card or PIN; a plain ID/PW
        // login always binds with the user's password.
        boolean isIdOnly = isIdOnly( realLoginType );
        String bindUserName;
        if( !isIdOnly ) {
            // The typed ID is not passed through getLoginUserID on this path, so its case and its
            // spaces go unchanged into getBindUserID.
            bindUserName = userId;
            LDAPEnvironment.put( Context.SECURITY_AUTHENTICATION, "simple" );
            LDAPEnvironment.put( Context.SECURITY_CREDENTIALS, passwd );
            bindUserName = getBindUserID( bindUserName );
            LDAPEnvironment.put( Context.SECURITY_PRINCIPAL, bindUserName );
        } else {
            // In ID-only mode the password argument is not used for the bind; authentication
            // method 1 binds as the search account with its stored credentials.
            if( "1".equals( getLDAPConfigProperty( "ldapAuthenticationMethod" ) ) ) {
                LDAPEnvironment.put( Context.SECURITY_AUTHENTICATION, "simple" );
                LDAPEnvironment.put( Context.SECURITY_CREDENTIALS, getLDAPConfigProperty( "ldapSearchPassword" ) );

                bindUserName = getLoginUserID( getLDAPConfigProperty( "ldapSearchUserID" ) );
                bindUserName = getBindUserID( bindUserName );
                LDAPEnvironment.put( Context.SECURITY_PRINCIPAL, bindUserName );

            } else {
                // The anonymous path leaves bindUserName null, which is only logged.
                bindUserName = null;
                LDAPEnvironment.put( Context.SECURITY_AUTHENTICATION, "none" );
            }
        }

        Logging.printv( 30000, "%s", "[loginIDPW] BindUserID            : " + CommonUtil.obfuscateEncrypt( bindUserName ) );
        Logging.printv( 30000, "%s", "[loginIDPW] Provider URL          : " + LDAPProviderURL );
        Logging.printv( 30000, "%s", "[loginIDPW] LDAP URL Prefix       : " + getLDAPConfigProperty( "ldapUrlPrefix" ) );
        Logging.printv( 30000, "%s", "[loginIDPW] LDAP Prim Server      : " + getLDAPConfigProperty( "ldapPrimServer" ) );
        Logging.printv( 30000, "%s", "[loginIDPW] LDAP Prim Server Port : " + getLDAPConfigProperty( "ldapPrimServerPort" ) );
        Logging.printv( 30000, "%s", "[loginIDPW] LDAP timeout          : " + LDAPEnvironment.get( "com.sun.jndi.ldap.connect.timeout" ) );
        Logging.printv( 30000, "%s", "[loginIDPW] LDAP read timeout     : " + LDAPEnvironment.get( "com.sun.jndi.ldap.read.timeout" ) );

        DirContext directoryContext = null;
        SearchControls searchControls = null;
        NamingEnumeration<SearchResult> searchResult = null;

        try {
            directoryContext = new InitialDirContext( LDAPEnvironment );

            searchControls = new SearchControls();
            searchControls.setSearchScope( SearchControls.SUBTREE_SCOPE );
            searchControls.setReturningAttributes( returnAttribute );

            String searchUserID;
            // The ID typed by the user is reduced to the bare value the search attribute holds,
            // for example "cn=bob,ou=x" becomes "bob" when the field is cn.
            searchUserID = getSearchUserID( userId );

            Logging.printv( 30000, "%s", "[loginIDPW] Filter : " + getLDAPConfigProperty( "ldapAuthModeSearchFilter" ) + "=" + CommonUtil.obfuscateEncrypt( searchUserID ) );

            // The value is passed as a filter argument so that JNDI escapes it
            searchResult = directoryContext.search( getLDAPConfigProperty( "ldapBaseSearch" ),
                    getLDAPConfigProperty( "ldapAuthModeSearchFilter" ) + "={0}", new Object[] { searchUserID }, searchControls );

            String userIDField = getLDAPConfigProperty( "ldapSearchIDField" );

            while( searchResult.hasMoreElements() ) {
                SearchResult searchResultElement = searchResult.next();
                Attributes resultAttributes = searchResultElement.getAttributes();

                if( resultAttributes == null ) {
                    Logging.printv( 40000, "%s", "[loginIDPW] Attributes is not exist" );
                    closeDirContext( directoryContext );
                    throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );
                }

                NamingEnumeration attributesList = resultAttributes.getAll();

                resultAaUserDetails = new SecuThruLDAPJourneyUser();
                // The supplied password is kept in the returned details, so later code can reuse
                // it.
                resultAaUserDetails.setProperty( "Password", passwd );

                while( attributesList.hasMore() ) {
                    Attribute attributeItem = (Attribute) attributesList.next();

                    if( "mail".compareTo( attributeItem.getID() ) == 0 ) {
                        resultAaUserDetails.setProperty( "EmailAddress", attributeItem.get() );
                    } else if( userIDField.compareTo( attributeItem.getID() ) == 0 ) {
                        // The userid property is derived from the typed and search IDs through
                        // getAuthUserID, not taken from the directory value.
                        resultAaUserDetails.setProperty( "userid", getAuthUserID( userId, searchUserID ) );
                    } else {
                        resultAaUserDetails.setProperty( attributeItem.getID(), attributeItem.get() );
                    }

                    // [6] : Home Directory Parsing
                    if( returnAttribute[6].compareTo( attributeItem.getID() ) == 0 ) {
                        resultAaUserDetails.setProperty( "HomeDirectory", attributeItem.get() );
                    }
                }
            }

        } catch ( AuthenticationException e ) {
            // In ID-only mode the failed bind used the configured search account, so
            // checkIdOnlyCase reports it as a connection failure before the user-level
            // authentication error is built.
            checkIdOnlyCase( isIdOnly );
            Logging.printv( 40000, "%s", "[loginIDPW] Authentication Failed Exception!!" );
            closeDirContext( directoryContext );

            throw new SecuThruLDAPException( "Authentication Failed", getAuthenticationErrorCode( e.getMessage() ) );

        } catch ( AuthenticationNotSupportedException e ) {
            Logging.printv( 40000, "%s", "[loginIDPW] Authentication Not Support Exception!!" );
            closeDirContext( directoryContext );

            throw new SecuThruLDAPException( "Auth Not supported", SecuThruLDAPException.ERROR_CODE_AUTH_NOT_SUPPORTED );

        } catch ( NoPermissionException e ) {
            Logging.printv( 40000, "%s", "[loginIDPW] No Permission Exception!!" );
            closeDirContext( directoryContext );

            throw new SecuThruLDAPException( "No permission", 5 );

        } catch ( CommunicationException e ) {
            Logging.printv( 40000, "%s", "[loginIDPW] Communication Exception!!" );
            closeDirContext( directoryContext );

            throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );

        } catch ( TimeLimitExceededException e ) {
            Logging.printv( 40000, "%s", "[loginIDPW] Time Limit Exceeded Exception!!" );
            closeDirContext( directoryContext );

            throw new SecuThruLDAPException( "time out", SecuThruLDAPException.ERROR_CODE_TIMEOUT );

        } catch ( NamingException e ) {
            closeDirContext( directoryContext );

            if( e instanceof InvalidSearchFilterException ) {
                Logging.printv( 40000, "%s", "[loginIDPW] Invalid Search Filter Exception!!" );
            } else if( e instanceof InvalidSearchControlsException ) {
                Logging.printv( 40000, "%s", "[loginIDPW] Invalid Search Contrls Exception!!" );
            } else if( e instanceof NameNotFoundException ) {
                Logging.printv( 40000, "%s", "[loginIDPW] Name Not Found Exception!!" );
            } else if( e instanceof PartialResultException ) {
                Logging.printv( 40000, "%s", "[loginIDPW] Partial Result Exception!!" );
            } else if( e instanceof InvalidNameException ) {
                Logging.printv( 40000, "%s", "[loginIDPW] Invalid Name Exception!!" );
            } else {
                Logging.printv( 40000, "%s", "[loginIDPW] Unknow Namaing Exception!!" );
            }

            throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );
        } catch ( Exception e ) {
            Logging.printv( 40000, "%s", "[loginIDPW] Unknow Exception!!" );
            throw new SecuThruAuthenticationException( "LDAPAuthenticationException", "SYS_999" );

        } finally {
            closeDirContext( directoryContext );
        }

        Logging.printv( 30000, "%s", "[loginIDPW] authenticateCore method End!!" );

        if( resultAaUserDetails == null ) {
            Logging.printv( 40000, "%s", "[loginIDPW] Not Found User!!" );
            throw new SecuThruLDAPException( "Authentication Failed", SecuThruLDAPException.ERROR_CODE_USER_NOT_FOUND_SEARCH );
        }

        return resultAaUserDetails;
    }

    /**
     * Throws a connect-failed exception when the login was ID-only and returns normally otherwise;
     * it is called only from loginIDPW's authentication-failure handler.
     */
    private void checkIdOnlyCase( boolean isIdOnly ) throws SecuThruLDAPException {
        if( isIdOnly ) {
            Logging.printPcc( 40000, "[loginIDPW] The user information in SLDAP setting contains a wrong password. Cannot allow ID only login.", new Object[0] );
            throw new SecuThruLDAPException( "Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED );
        }
    }

    /**
     * True only when the stored flag is "true" and the real login type is CARD or PIN; a missing
     * flag counts as false.
     */
    private boolean isIdOnly( LoginType realLoginType ) {
        return "true".equals( getLDAPConfigProperty( KEY_LDAP_ID_ONLY ) ) && ( LoginType.CARD.equals( realLoginType ) || LoginType.PIN.equals( realLoginType ) );
    }

    /**
     * Returns null for a key that was never put, for example the search account keys when the
     * credentials condition has never held.
     */
    public String getLDAPConfigProperty( String requestKey ) {

        String resultString = null;

        resultString = LDAPConfig.get( requestKey );

        return resultString;
    }

    /**
     * Restores the saved context class loader first, so the thread gets its loader back even if
     * closing the context fails. A null context is only logged.
     */
    private void closeDirContext( DirContext directoryContext ) {
        if( loader != null && thread != null ) {
            thread.setContextClassLoader( loader );
        }

        if( directoryContext != null ) {
            try {
                directoryContext.close();
            } catch ( NamingException e ) {
                Logging.printv( 40000, "%s", "[authenticationCore] Naming Error in directoryContext close!!" );
                e.printStackTrace();
            }
        } else {
            Logging.printv( 40000, "%s", "[closeDirContext] directoryContext is null!!" );
        }
    }

    /**
     * Returns the hex number that follows "data " in an authentication error message, or 1907 when
     * the message is null or cannot be parsed.
     */
    private int getAuthenticationErrorCode( String errorMessage ) {

        int resultErrorCode = -1;

        if( null != errorMessage ) {

            int errorCodeStartPosition = errorMessage.indexOf( "data" );
            // The comma is searched for starting after "data " (five characters). If there is no
            // comma the end index is -1, substring throws, and the catch below returns 1907.
            int errorCodeEndPosition = errorMessage.indexOf( ",", errorCodeStartPosition + 5 );

            try {
                // Reads the hex number after "data " in the message, up to the next comma. For
                // example, "..., data 52e, v..." gives 0x52e = 1326. If "data" is missing, indexOf
                // returns -1, so parsing starts at index 4 and usually fails. A parse
                // failure or a bad substring range is caught here.
                resultErrorCode = Integer.parseInt( errorMessage.substring( errorCodeStartPosition + 5, errorCodeEndPosition ), 16 );

            } catch ( RuntimeException e ) {
                Logging.printv( 40000, "%s", "[authenticationCore] Number Format Exception!!" );

                resultErrorCode = 1907;
            }

            return resultErrorCode;
        }

        return 1907;
    }

    /**
     * Tests reachability with an anonymous connection. The null user ID makes getDirContext skip
     * the bind-name builders, so the appendBaseDN, baseDN and field arguments have no effect.
     */
    @Override
    public boolean testLDAPConnection( String ipAddress, String port, String timeout, boolean sslEnable, boolean LDAPReferral ) {

        DirContext directoryContext = null;

        try {

            // Success means only that the context could be created; no search is run. The context
            // is closed again in finally.
            directoryContext = getDirContext( ipAddress, port, null, null, null, timeout, sslEnable, false, LDAPReferral, null, 1 );

        } catch ( NamingException ne ) {
            Logging.printv( 40000, "testLDAPConnection] LDAP Connection test fail!!(NamingException)" );
            ne.printStackTrace();
            return false;

        } catch ( Exception e ) {
            Logging.printv( 40000, "testLDAPConnection] LDAP Connection test fail!!(Exception)" );
            return false;

        } finally {
            closeDirContext( directoryContext );
        }

        Logging.printv( 30000, "[testLDAPConnection] LDAP Connection test success!!" );
        return true;
    }

    /**
     * Tests a simple bind with the given credentials. The bind name is built from these arguments
     * instead of from the MIB values stored in LDAPConfig, so unsaved settings can be checked.
     */
    @Override
    public boolean testLDAPConnection( String ipAddress, String port, String userID, String password, String domain, String timeout, boolean sslEnable,
            boolean appendBaseDN, boolean LDAPReferral, String baseDN, int userIDField ) {

        DirContext directoryContext = null;

        try {
            directoryContext = getDirContext( ipAddress, port, userID, password, domain, timeout, sslEnable, appendBaseDN, LDAPReferral, baseDN, userIDField );

        } catch ( NamingException ne ) {
            Logging.printv( 40000, "testLDAPConnection] LDAP Connection test fail!!(NamingException)" );
            ne.printStackTrace();
            return false;

        } catch ( Exception e ) {
            Logging.printv( 40000, "testLDAPConnection] LDAP Connection test fail!!(Exception)" );
            return false;

        } finally {
            closeDirContext( directoryContext );
        }

        Logging.printv( 30000, "testLDAPConnection] LDAP Connection test success!!" );

        return true;
    }

    /**
     * Builds the same JNDI environment as the login methods, but from the arguments. Only the URL
     * prefixes and the read timeout come from LDAPConfig, so setStaticLDAPConfiguration must have
     * run.
     */
    private DirContext getDirContext( String ipAddress, String port, String userID, String password, String domain, String timeout, boolean sslEnable,
            boolean appendBaseDN, boolean LDAPReferral, String baseDN, int userIDField ) throws Exception {

        String LDAPProviderURL = null;
        Hashtable<String, Object> LDAPEnvironment = new Hashtable<String, Object>();

        DirContext directoryContext = null;

        if( sslEnable ) {
            LDAPProviderURL = getLDAPConfigProperty( "ldapsUrlPrefix" ) + ipAddress + ":" + port;

            LDAPEnvironment.put( Context.SECURITY_PROTOCOL, "ssl" );
            LDAPEnvironment.put( "java.naming.ldap.factory.socket", "com.samsung.solution.bcps.secuthrulite.provider.sldap.ssl.MySSLSocketFactory" );

            thread = Thread.currentThread();
            loader = thread.getContextClassLoader();
            thread.setContextClassLoader( MySSLSocketFactory.class.getClassLoader() );

        } else {
            LDAPProviderURL = getLDAPConfigProperty( "ldapUrlPrefix" ) + ipAddress + ":" + port;
        }

        LDAPEnvironment.put( Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory" );
        LDAPEnvironment.put( Context.PROVIDER_URL, LDAPProviderURL );

        if( LDAPReferral ) {
            LDAPEnvironment.put( Context.REFERRAL, "follow" );
        } else {
            LDAPEnvironment.put( Context.REFERRAL, "ignore" );
        }

        LDAPEnvironment.put( Context.URL_PKG_PREFIXES, "com.sung.jndi.url" );
        // The timeout is given in seconds, so "5" becomes "5000". A non-numeric value throws
        // NumberFormatException, which the test methods catch and report as false.
        LDAPEnvironment.put( "com.sun.jndi.ldap.connect.timeout", String.valueOf( Integer.parseInt( timeout ) * 1000 ) );
        LDAPEnvironment.put( "com.sun.jndi.ldap.read.timeout", getLDAPConfigProperty( "ldapReadTimeout" ) );

        // A null user ID means an anonymous test; a non-null ID binds simply even when the
        // password is null or empty.
        if( userID != null ) {
            LDAPEnvironment.put( Context.SECURITY_AUTHENTICATION, "simple" );
            LDAPEnvironment.put( Context.SECURITY_CREDENTIALS, password );

            String bindUserName = getLoginUserID( userID );
            // The test bind name is lowercased by getLoginUserID, then shaped by getTestBindUserID
            // using the domain, base DN and field number passed in.
            bindUserName = getTestBindUserID( bindUserName, domain, appendBaseDN, baseDN, userIDField );
            LDAPEnvironment.put( Context.SECURITY_PRINCIPAL, bindUserName );

        } else {
            LDAPEnvironment.put( Context.SECURITY_AUTHENTICATION, "none" );
        }

        Logging.printv( 30000, "%s", "[getDirContext] LDAP timeout     : " + LDAPEnvironment.get( "com.sun.jndi.ldap.connect.timeout" ) );
        Logging.printv( 30000, "%s", "[getDirContext] LDAP read timeout: " + LDAPEnvironment.get( "com.sun.jndi.ldap.read.timeout" ) );

        directoryContext = new InitialDirContext( LDAPEnvironment );

        return directoryContext;
    }

    /**
     * Chooses the value stored as userid after a successful ID/PW login. For cn or uid it is the
     * search value. For userPrincipalName it is the part before '@', so "bob@corp" gives "bob".
     * For sAMAccountName it is the ID exactly as typed, so "CORP\bob" keeps its domain.
     */
    private String getAuthUserID( String originalUserID, String searchUserID ) {

        String authUserID = null;
        int separatorStartPosition = 0;

        Logging.printv( 20000, "%s", "[getAuthUserID] getAuthUserID Method Start!!" );

        if( getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "cn" ) || getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "uid" ) ) {
            authUserID = searchUserID;

        } else if( getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "userPrincipalName" ) ) {
            if( searchUserID.contains( "@" ) ) {
                separatorStartPosition = searchUserID.indexOf( "@" );
                authUserID = searchUserID.substring( 0, separatorStartPosition );
            } else {
                authUserID = searchUserID;
            }
        } else if( getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "sAMAccountName" ) ) {

            authUserID = originalUserID;

        } else {
            Logging.printv( 40000, "%s", "[getAuthUserID] Unknown ldapAuthModeSearchFilter" );
            authUserID = searchUserID;
        }

        Logging.printv( 30000, "%s", "[getAuthUserID] getAuthUserID = [" + CommonUtil.obfuscateEncrypt( authUserID ) + "]" );
        Logging.printv( 20000, "%s", "[getAuthUserID] getAuthUserID Method End!!" );

        return authUserID;
    }

    /**
     * Reduces the typed ID to the value compared against the search attribute, chosen by the
     * configured auth-mode attribute name.
     */
    private String getSearchUserID( String userID ) {

        String searchUserID = null;

        int separatorStartPosition = 0;
        int separatorEndPosition = 0;

        Logging.printv( 20000, "%s", "[getSearchUserID] getSearchUserID Method Start!!" );
        if( getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "cn" ) || getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "uid" ) ) {

            // For cn or uid, the text between the first '=' and the first ',' is used, so
            // "cn=bob,ou=x" gives "bob", and "uid=bob" without a comma gives "bob".
            if( userID.contains( "=" ) ) {
                separatorStartPosition = userID.indexOf( "=" );
                separatorEndPosition = userID.indexOf( "," );

                if( separatorEndPosition == -1 ) {
                    searchUserID = userID.substring( separatorStartPosition + 1 );
                } else {
                    searchUserID = userID.substring( separatorStartPosition + 1, separatorEndPosition );
                }
            } else {
                searchUserID = userID;
            }

        } else if( getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "userPrincipalName" ) ) {

            if( userID.contains( "@" ) ) {
                searchUserID = userID;
            } else {
                // For userPrincipalName the configured domain is appended when absent, so "bob"
                // with domain "corp" gives "bob@corp".
                searchUserID = userID + "@" + getLDAPConfigProperty( "ldapDomain" );
            }

        } else if( getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "sAMAccountName" ) ) {

            // For sAMAccountName a leading domain is dropped, so "CORP\bob" gives "bob".
            if( userID.contains( "\\" ) ) {
                separatorStartPosition = userID.indexOf( "\\" );
                searchUserID = userID.substring( separatorStartPosition + 1 );
            } else {
                searchUserID = userID;
            }

        } else {
            Logging.printv( 40000, "%s", "[getSearchUserID] Unknown ldapAuthModeSearchFilter" );
            searchUserID = userID;
        }

        Logging.printv( 30000, "%s", "[getSearchUserID] getSearchUserID = [" + CommonUtil.obfuscateEncrypt( searchUserID ) + "]" );
        Logging.printv( 20000, "%s", "[getSearchUserID] getSearchUserID Method End!!" );

        return searchUserID;
    }

    /**
     * Builds the bind principal for the configured ID attribute from a user or search account
     * name. It is used by both login methods. Returns null for an unknown attribute name, which
     * then becomes the security principal.
     */
    private String getBindUserID( String userID ) {

        String bindUserID = null;

        Logging.printv( 20000, "%s", "[getBindUserID] getBindUserID Method Start!!" );

        if( getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "cn" ) || getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "uid" ) ) {

            // With append-root on, "bob" becomes "cn=bob," plus the base DN. A name already
            // starting with a known "attr=" prefix gets only the base DN appended. With
            // append-root off the name is used as given.
            if( getLDAPConfigProperty( "ldapAppendRootToBaseDN" ).equals( "true" ) ) {
                if( checkUserIDMappingFiled( userID ) ) {
                    bindUserID = getLDAPConfigProperty( "ldapAuthModeSearchFilter" ) + "=" + userID;
                } else {
                    bindUserID = userID;
                }
                bindUserID = bindUserID + "," + getLDAPConfigProperty( "ldapBaseSearch" );
            } else {
                bindUserID = userID;
            }

        } else if( getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "userPrincipalName" ) ) {

            if( userID.contains( "@" ) ) {
                Logging.printv( 30000, "%s", "[getBindUserID] bindUserID include the @ character" );
                bindUserID = userID;
            } else {
                Logging.printv( 30000, "%s", "[getBindUserID] bindUserID does not include the @ character" );
                // A bare name gets the configured domain appended, giving user@domain; a name that
                // already contains '@' is kept.
                bindUserID = userID + "@" + getLDAPConfigProperty( "ldapDomain" );
            }

        } else if( getLDAPConfigProperty( "ldapAuthModeSearchFilter" ).equals( "sAMAccountName" ) ) {

            if( userID.contains( "\\" ) ) {
                Logging.printv( 30000, "%s", "[getBindUserID] bindUserID include the \\ character" );
                bindUserID = userID;
            } else {
                Logging.printv( 30000, "%s", "[getBindUserID] bindUserID does not include the @ character" );
                // A bare name gets the configured domain in front, so "bob" with domain "CORP"
                // gives "CORP\bob".
                bindUserID = getLDAPConfigProperty( "ldapDomain" ) + "\\" + userID;
            }

        } else {
            Logging.printv( 40000, "%s", "[getBindUserID] Unknown ldapAuthModeSearchFilter!!" );
        }

        Logging.printv( 30000, "%s", "[getBindUserID] Bind UserID : [" + CommonUtil.obfuscateEncrypt( bindUserID ) + "]" );
        Logging.printv( 20000, "%s", "[getBindUserID] getBindUserID Method End!!" );

        return bindUserID;
    }

    /**
     * Works like getBindUserID but takes the domain, append-base-DN flag, base DN and numeric
     * field from its arguments, so a test can run against settings that are not yet stored. Field
     * numbers other than 1, 2, 4 and 5 produce a null bind name.
     */
    private String getTestBindUserID( String userID, String domain, boolean appendBaseDN, String baseDN, int userIDFieldNumber ) {

        String bindUserID = null;

        Logging.printv( 20000, "%s", "[getTestBindUserID] getBindUserID Method Start!!" );

        String userIDField = confirmUserIDField( userIDFieldNumber );

        // Fields 1 (cn) and 2 (uid) share the DN-building rule, using the attribute name that
        // confirmUserIDField returned above.
        if( userIDFieldNumber == 1 || userIDFieldNumber == 2 ) {

            if( appendBaseDN ) {
                if( checkUserIDMappingFiled( userID ) ) {
                    bindUserID = userIDField + "=" + userID;
                } else {
                    bindUserID = userID;
                }
                bindUserID = bindUserID + "," + baseDN;
            } else {
                bindUserID = userID;
            }

        } else if( userIDFieldNumber == 4 ) {

            if( userID.contains( "@" ) ) {
                Logging.printv( 30000, "%s", "[getTestBindUserID] bindUserID include the @ character" );
                bindUserID = userID;
            } else {
                Logging.printv( 30000, "%s", "[getTestBindUserID] bindUserID does not include the @ character" );
                bindUserID = userID + "@" + domain;
            }

        } else if( userIDFieldNumber == 5 ) {

            if( userID.contains( "\\" ) ) {
                Logging.printv( 30000, "%s", "[getTestBindUserID] bindUserID include the \\ character" );
                bindUserID = userID;
            } else {
                Logging.printv( 30000, "%s", "[getTestBindUserID] bindUserID does not include the @ character" );
                bindUserID = domain + "\\" + userID;
            }

        } else {
            Logging.printv( 40000, "%s", "[getTestBindUserID] Unknown ldapAuthModeSearchFilter!!" );
        }

        Logging.printv( 40000, "%s", "[getTestBindUserID] Bind UserID : [" + CommonUtil.obfuscateEncrypt( bindUserID ) + "]" );
        Logging.printv( 20000, "%s", "[getTestBindUserID] getTestBindUserID Method End!!" );

        return bindUserID;
    }

    /**
     * Returns false only when the ID starts with "cn=", "uid=", "UserPrincipalName=" or
     * "sAMAccountName=", matched case-sensitively. Every other ID, with or without '=', returns
     * true, and the caller then prefixes it with the field name.
     */
    private boolean checkUserIDMappingFiled( String userID ) {

        final String identifier = "=";

        if( userID.contains( identifier ) ) {
            if( userID.startsWith( "cn" + identifier ) || userID.startsWith( "uid" + identifier )
                    || userID.startsWith( "UserPrincipalName" + identifier ) || userID.startsWith( "sAMAccountName" + identifier ) ) {
                return false;
            }

            return true;
        }

        return true;
    }

    /**
     * Normalizes an ID before it is used as a bind name: it is always lowercased, and DN-like
     * input also has the spaces around its separators removed. A null argument throws
     * NullPointerException at toLowerCase.
     */
    public String getLoginUserID( String originalUserID ) {

        int checkPosition = 0;
        int endPosition = 0;

        int frontStringDifferentLength = 0;
        int backStringDifferentLength = 0;

        String loginUserID = null;
        String frontString = null;
        String backString = null;

        Logging.printv( 20000, "%s", "[getLoginUserID] getLoginUserID Method End!!" );

        loginUserID = originalUserID.toLowerCase();

        Logging.printv( 30000, "%s", "[getLoginUserID] LoginUserID after LowerCase : [" + CommonUtil.obfuscateEncrypt( loginUserID ) + "]" );

        // Only IDs that look like DNs are trimmed and compacted; a plain name such as " Bob " is
        // only lowercased, so its spaces stay.
        if( loginUserID.contains( "=" ) || loginUserID.contains( "," ) ) {
            //Delete front and back white space 
            loginUserID = loginUserID.trim();

            Logging.printv( 30000, "%s", "[getLoginUserID] LoginUserID after trim : [" + CommonUtil.obfuscateEncrypt( loginUserID ) + "]" );

            //Delete space around '=' or ','
            checkPosition = 0;
            // endPosition follows the length of the string as it shrinks, so the loop never reads
            // past the rebuilt string.
            endPosition = loginUserID.length();

            while( checkPosition < endPosition ) {
                // Each '=' or ',' with a space on either side is rewritten with the spaces on both
                // sides trimmed off. Example: "cn = bob , dc=x" becomes "cn=bob,dc=x". Because the
                // whole string was trimmed first, a separator at index 0 or at the last index
                // cannot have a space beyond it, so only neighbours inside the string are checked.
                if( ( '=' == loginUserID.charAt( checkPosition ) || ',' == loginUserID.charAt( checkPosition ) )
                        && ( ( checkPosition > 0 && ' ' == loginUserID.charAt( checkPosition - 1 ) ) || ( checkPosition + 1 < endPosition && ' ' == loginUserID.charAt( checkPosition + 1 ) ) ) ) {

                    //Delete space before checkPosition
                    frontString = loginUserID.substring( 0, checkPosition );
                    // Trimming the front part removes every space run directly before the
                    // separator. The length difference counts how many were removed, which is
                    // needed to move the cursor back.
                    frontStringDifferentLength = frontString.length();
                    frontString = frontString.trim();
                    frontStringDifferentLength = frontStringDifferentLength - frontString.length();

                    //Delete space after checkPosition
                    backString = loginUserID.substring( checkPosition + 1, endPosition );
                    backStringDifferentLength = backString.length();
                    backString = backString.trim();
                    // The tail is trimmed the same way; its removed count is needed only to shrink
                    // endPosition.
                    backStringDifferentLength = backStringDifferentLength - backString.length();

                    //Merge loginUserID
                    loginUserID = frontString + loginUserID.charAt( checkPosition ) + backString;
                    //return to back string start position
                    checkPosition = checkPosition - frontStringDifferentLength;
                    //renew endPosition
                    endPosition = endPosition - ( frontStringDifferentLength + backStringDifferentLength );
                }
                // After a merge, checkPosition was moved back by the front spaces removed, so it
                // points at the separator again, and the increment moves past it. Trace for "cn =
                // bob": '=' is at index 3; one space is removed on each side, giving "cn=bob";
                // checkPosition goes to 2, then 3; endPosition goes from 8 to 6.
                checkPosition++;
            }

            Logging.printv( 30000, "%s", "[getLoginUserID] LoginUserID after remove space character : [" + CommonUtil.obfuscateEncrypt( loginUserID ) + "]" );
        }

        Logging.printv( 20000, "%s", "[getLoginUserID] getLoginUserID Method End!!" );

        return loginUserID;
    }
}
