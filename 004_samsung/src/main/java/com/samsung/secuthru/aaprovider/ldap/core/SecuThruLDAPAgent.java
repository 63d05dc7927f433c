/*
 * Authenticates users against an LDAP directory through JNDI and turns the matching directory
 * entry into a SecuThruLDAPJourneyUser. The shared LDAPConfig table holds two layers: fixed values
 * written once by setStaticLDAPConfiguration (URL prefixes, read timeout, storage path) and
 * per-login values that setDynamicLDAPConfiguration reloads from the MIB service at the start of
 * each login, so the static call has to come first. loginIDPW binds as the user and then searches
 * for that user's entry, while loginCardOrPIN binds with a service account or anonymously and
 * searches by the card or PIN value; both copy attributes onto the user object and turn JNDI
 * exceptions into SecuThruLDAPException codes. The testLDAPConnection overloads only open and
 * close a context built from caller-supplied values. The thread and loader fields carry the thread
 * context class loader that the SSL setup swaps out until closeDirContext restores it.
 */
package com.samsung.secuthru.aaprovider.ldap.core;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruLDAP;
import com.samsung.secuthru.aaprovider.ldap.SecuThruLDAPProvider;
import com.samsung.secuthru.aaprovider.ldap.ssl.MySSLSocketFactory;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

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

/**
 * LDAP Agnet class of SecuThru Auth. Module. 
 * SecuThru Auth. Module provide a ID/Password and Card 
 * authentication Function. This class authenticate the ID/PW 
 * using LDAP server. if authentication is successed, this class can 
 * get LDAP attribute.
 */
public class SecuThruLDAPAgent implements SecuThruLDAP {
    /* SecuThru LDAP Provider service */
    private SecuThruLDAPProvider secuThruLDAPProvider = null;
    /** ldapEngin internal member for change default MIB information for LDAP server */
    private Hashtable<String, String> LDAPConfig = null;
    
    /** ldapEngin internal field for retrive Attribute in LDAP Directory */
    private String[] returnAttribute = {"distinguishedName", "cn", "sn", "mail", "", "", "", ""}; 
    /** ldapEngin internal field for SSL Socket Factory */
    private Thread thread = null;
    /** ldapEngin internal field for SSL Socket Factory */
    private ClassLoader loader = null;

    /**
     * This is the constructor of SecuThruLDAPAgnet.
     * 
     * @param secuThruLDAPProvider is SecuThruLDAPProvider
     */
    public SecuThruLDAPAgent(SecuThruLDAPProvider secuThruLDAPProvider) {
		this.secuThruLDAPProvider = secuThruLDAPProvider;
	    LDAPConfig = new Hashtable<String, String>();
    }
    
	public void setStaticLDAPConfiguration() {
		Logging.printv(20000,"[setStaticLDAPConfiguration] start!!", new Object[0]);
		
		// The URI is turned into a File only to get an absolute path string; the offline filename
		// is that path followed by /offline.dat.
		URI bundleURI = secuThruLDAPProvider.getFileStorage().getPrivateStorage(EPartitionType.HDD_SYS);		
		File folder = new File(bundleURI);
		String privateStorage = folder.getAbsolutePath(); 
		
		LDAPConfig.put("privateStorage",privateStorage);
		LDAPConfig.put("ldapOfflineFilename",privateStorage + "/offline.dat");
		LDAPConfig.put("ldapUrlPrefix", "ldap://");
		LDAPConfig.put("ldapsUrlPrefix", "ldaps://");
		LDAPConfig.put("ldapReadTimeout","100000");
		Logging.printv(20000,"[setStaticLDAPConfiguration] end!!", new Object[0]);
	}

	/**
	 * Reloads the per-login settings from the MIB service into LDAPConfig and into slots 4 to 7 of
	 * returnAttribute, so each login sees the current device configuration. Returns false when the
	 * MIB service is null or when reading the root-append or referral flag throws; callers then
	 * fail with a connection error. The other MIB getters are not wrapped, so their exceptions go
	 * straight to the caller.
	 */
	private boolean setDynamicLDAPConfiguration(SecuThruAaUserDetails.LoginType loginType) throws SecuThruLDAPException
    {
    	SecuThruMIBService secuThruMIB = null;
		
    	secuThruMIB = secuThruLDAPProvider.getSecuThruMIB();
		if(secuThruMIB == null) {
			Logging.printv(40000,"%s","[setDynamicLDAPConfiguration] Can not get the SecuThruMIB service!!");
			return false;
		}
			
		/******************************************************************
		 * Additional return attributes
		 ******************************************************************/
    	returnAttribute[4] = secuThruMIB.getLdapCustomField();
    	// Slots 4 to 6 hold the custom field, the temp mapping field and the home-directory
    	// attribute, so the search asks for them next to the four fixed names; slot 6 is also what
    	// the result loops compare against to fill HomeDirectory.
    	returnAttribute[5] = secuThruMIB.getMappingLdapFieldForTemp();
    	returnAttribute[6] = secuThruMIB.getHomeDirectoryMappingAttribute();
		
		/******************************************************************
		 * Primary Server IP
		 ******************************************************************/
		String serverIP = secuThruMIB.getSecuThruLdapServerIp();
		// Hashtable rejects null values, so a null server address, base DN, domain or filter
		// attribute from the MIB throws NullPointerException here instead of being stored.
		LDAPConfig.put("ldapPrimServer", serverIP);
		 
		/******************************************************************
		 *  Primary Server Port
		 ******************************************************************/
		int serverPort = secuThruMIB.getSecuThruLdapServerPort();
		LDAPConfig.put("ldapPrimServerPort", Integer.toString(serverPort));
		
		/******************************************************************
		 *  Base Search
		 ******************************************************************/
		String serverBaseSearch = secuThruMIB.getSecuThruLdapServerBaseSearch();
		LDAPConfig.put("ldapBaseSearch", serverBaseSearch);  
		
		/******************************************************************
		 *  LDAP TimeOut
		 ******************************************************************/
		String timeOut = String.valueOf(secuThruMIB.getLdapSearchTimeOut()*1000);
		// The MIB gives the search timeout in seconds and the JNDI connect timeout expects
		// milliseconds, so 10 becomes "10000".
		LDAPConfig.put("ldapTimeout", timeOut);
		
		/******************************************************************
		 *  LDAP SSL
		 ******************************************************************/
		String sslEnable = new Boolean(secuThruMIB.getLdapSslEnable()).toString();
		LDAPConfig.put("ldapSSL", sslEnable);
		
		/******************************************************************
		 *  LDAP Authentication Method
		 ******************************************************************/
		int authenticationMethod = secuThruMIB.getLdapAuthenticationMethod();
		// Kept as a string; loginCardOrPIN compares it with "1" to choose a simple bind with the
		// service account over an anonymous bind.
		LDAPConfig.put("ldapAuthenticationMethod", Integer.toString(authenticationMethod));
		
		/******************************************************************
		 * LDAP AppendRootToBaseDN
		 ******************************************************************/
		try {
			String appendRootToBaseDN = new Boolean(secuThruMIB.getAppendRootToBaseDN()).toString();
			LDAPConfig.put("ldapAppendRootToBaseDN", appendRootToBaseDN);
		}catch(Exception e) {
			Logging.printv(40000,"%s","[setDynamicLDAPConfiguration] Can not get the appendRootToBaseDN!!");	
			return false;
		}
		
		/******************************************************************
		 * LDAP Referral
		 ******************************************************************/
		try {
			String ldapReferral = new Boolean(secuThruMIB.getLDAPReferral()).toString();
			LDAPConfig.put("ldapReferral", ldapReferral);
		}catch(Exception e) {
			Logging.printv(40000,"%s","[setDynamicLDAPConfiguration] Can not get the LDAP Referral!!");	
			return false;
		}
		
		/******************************************************************
		 * Match User ID Field
		 ******************************************************************/
		int userIDField = secuThruMIB.getMatchIdForLdapField();
		// The numeric field code becomes the attribute name used in the ID/PW search filter, e.g.
		// 4 gives userPrincipalName; an unknown code gives an empty name, which sends
		// getSearchUserID, getAuthUserID and getBindUserID to their fallback branches.
		LDAPConfig.put("ldapAuthModeSearchFilter", confirmUserIDField(userIDField));
		 
		// Only card and PIN logins set the search-mode filter attribute; for an ID/PW login the
		// key keeps whatever an earlier call stored, and loginIDPW does not read it.
		if( loginType == SecuThruAaUserDetails.LoginType.CARD) {
			Logging.printv(30000,"%s","[setDynamicLDAPConfiguration] Card Login Type");
			LDAPConfig.put("ldapSearchModeSearchFilter", secuThruMIB.getMappingLdapFieldForCard());
			
		}else if( loginType == SecuThruAaUserDetails.LoginType.PIN) {
			Logging.printv(30000,"%s","[setDynamicLDAPConfiguration] PIN Login Type");
			LDAPConfig.put("ldapSearchModeSearchFilter", secuThruMIB.getMappingLdapFieldForPIN());
		}else {		
			Logging.printv(30000,"%s","[setDynamicLDAPConfiguration] ID/PW Login Type");
		}
		// The same attribute name becomes the ID field the result loops look for, and slot 7 so
		// that the search always requests it.
		LDAPConfig.put("ldapSearchIDField", confirmUserIDField(userIDField));
		returnAttribute[7] = confirmUserIDField(userIDField);

		/******************************************************************
		 * LDAP Search ID/PW
		 ******************************************************************/
		if(secuThruMIB.getLdapCardAuthMode() == 2 || authenticationMethod == 1) {
			LDAPConfig.put("ldapSearchUserID", secuThruMIB.getLdapLoginId());
			LDAPConfig.put("ldapSearchPassword", secuThruMIB.getLdapLoginPassword());
		}
		
		String domain = secuThruMIB.getSecuThruLdapDomain();
		LDAPConfig.put("ldapDomain", domain);			
    	return true;
    }
    
	/**
	 * Maps the numeric user-ID field setting to an LDAP attribute name: 1 gives cn, 2 uid, 4
	 * userPrincipalName and 5 sAMAccountName. Any other value, 3 included, logs an error and
	 * yields an empty string instead of throwing.
	 */
	private String confirmUserIDField(int userIDField) {
		switch(userIDField) {
		case 1:
			return "cn";
			
		case 2:
			return "uid";
			
		case 4:
			return "userPrincipalName";
			
		case 5:
			return "sAMAccountName";
			
		default:
			Logging.printv(40000,"%s","[confirmUserIDField] Unknown UserID Field!!");
			return "";
		}
	}
		
	/**
	 * Looks up the directory entry whose configured card or PIN attribute equals uid and returns
	 * its attributes as a user; no user password is involved. The connection binds with the
	 * service account when the authentication method is 1 and anonymously otherwise. An empty
	 * search result throws ERROR_CODE_USER_NOT_FOUND_SEARCH, and JNDI failures map to the codes in
	 * the catch blocks below.
	 */
	public SecuThruLDAPJourneyUser loginCardOrPIN(String uid, SecuThruAaUserDetails.LoginType loginType) throws SecuThruLDAPException
	{
		// SecuThru DirContext of JNDI
		DirContext directoryContext = null;
		// SecuThru SearchControls of JNDI
		SearchControls searchControls = null;
		// SecuThru NamingEnumeration<SearchResult of JNDI
		NamingEnumeration<SearchResult> searchResult = null;
		// SecuThru SearchResult of JNDI
		SearchResult searchResultElement = null;
		// SecuThru Attributes of JNDI
		Attributes resultAttributes = null;
		// SecuThru AaUserDetails for AA module
		SecuThruLDAPJourneyUser resultAaUserDetails = null;
		// SecuThru Hashtable for LDAP authentication
		Hashtable<String, Object> LDAPEnvironment = new Hashtable<String, Object>();
		// SecuThru JNDI identify variable of LDAP server
		String LDAPProviderURL = null;
		// SecuThru attribute list of LDAP directory
		NamingEnumeration attributesList = null;
		// SecuThru attribute of LDAP directory
		Attribute attributeItem = null;
		String userIDField = null;

		Logging.printv(30000,"%s","[loginCardOrPIN] authenticateCore method Start!!");
		
		// Must run first: it refreshes every key read below, including the SSL flag, server, port,
		// referral flag and filter attribute.
		if(!setDynamicLDAPConfiguration(loginType)) {
			Logging.printv(40000,"%s","[loginCardOrPIN] Can not configure the dynamic field!!");
			throw new SecuThruLDAPException("Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED);
		}
				
		if(getLDAPConfigProperty("ldapSSL").equals("true")) {
			LDAPProviderURL = getLDAPConfigProperty("ldapsUrlPrefix") + getLDAPConfigProperty("ldapPrimServer") + ":" + getLDAPConfigProperty("ldapPrimServerPort");
		}else if(getLDAPConfigProperty("ldapSSL").equals("false")) {
			LDAPProviderURL = getLDAPConfigProperty("ldapUrlPrefix") + getLDAPConfigProperty("ldapPrimServer") + ":" + getLDAPConfigProperty("ldapPrimServerPort");
		}else {
			Logging.printv(40000,"%s","[loginCardOrPIN] Unknown SSL option!!");
			throw new SecuThruLDAPException("Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED);
		}
		
		LDAPEnvironment.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		LDAPEnvironment.put(Context.PROVIDER_URL, LDAPProviderURL);
		// JNDI loads the socket factory named here by class name through the thread context class
		// loader, so that loader is replaced for now by the one that loaded MySSLSocketFactory;
		// the previous loader is kept in the fields and closeDirContext puts it back.
		if(getLDAPConfigProperty("ldapSSL").equals("true")) {
			LDAPEnvironment.put(Context.SECURITY_PROTOCOL,"ssl");
			LDAPEnvironment.put("java.naming.ldap.factory.socket", "com.samsung.secuthru.aaprovider.ldap.ssl.MySSLSocketFactory");
			thread = Thread.currentThread();
			loader = thread.getContextClassLoader();
			thread.setContextClassLoader(MySSLSocketFactory.class.getClassLoader());
		}
		
		// "follow" lets JNDI chase referrals to other servers, while "ignore" leaves referred
		// entries out of the results.
		if(getLDAPConfigProperty("ldapReferral").equals("true")) {
			LDAPEnvironment.put(Context.REFERRAL,"follow");
		}else {
			LDAPEnvironment.put(Context.REFERRAL,"ignore");
		}
		
		LDAPEnvironment.put(Context.URL_PKG_PREFIXES,"com.sung.jndi.url");
		// The connect timeout comes from the MIB, already in milliseconds; the read timeout is the
		// fixed value from setStaticLDAPConfiguration.
		LDAPEnvironment.put("com.sun.jndi.ldap.connect.timeout",getLDAPConfigProperty("ldapTimeout"));
		LDAPEnvironment.put("com.sun.jndi.ldap.read.timeout",getLDAPConfigProperty("ldapReadTimeout"));

		// Method 1 binds with the stored service account; every other value uses an anonymous
		// bind, so the search then runs with anonymous rights.
		if ("1".equals(getLDAPConfigProperty("ldapAuthenticationMethod"))) {
			LDAPEnvironment.put(Context.SECURITY_AUTHENTICATION,"simple");
			LDAPEnvironment.put(Context.SECURITY_CREDENTIALS,getLDAPConfigProperty("ldapSearchPassword"));
			String bindUserName = getBindUserID(getLoginUserID(getLDAPConfigProperty("ldapSearchUserID")));
			LDAPEnvironment.put(Context.SECURITY_PRINCIPAL,bindUserName);
		}else {
			LDAPEnvironment.put(Context.SECURITY_AUTHENTICATION,"none");
		}
		
		Logging.printv(30000,"%s","[loginCardOrPIN] Card or PIN ID        : " + CommonUtil.obfuscateEncrypt(uid));
		Logging.printv(30000,"%s","[loginCardOrPIN] Provider URL          : " + LDAPProviderURL);
		Logging.printv(30000,"%s","[loginCardOrPIN] LDAP URL Prefix       : " + getLDAPConfigProperty("ldapUrlPrefix"));
		Logging.printv(30000,"%s","[loginCardOrPIN] LDAP Prim Server      : " + getLDAPConfigProperty("ldapPrimServer"));
		Logging.printv(30000,"%s","[loginCardOrPIN] LDAP Prim Server Port : " + getLDAPConfigProperty("ldapPrimServerPort"));
		Logging.printv(30000,"%s","[loginCardOrPIN] LDAP timeout          : " + LDAPEnvironment.get("com.sun.jndi.ldap.connect.timeout"));
		Logging.printv(30000,"%s","[loginCardOrPIN] LDAP read timeout     : " + LDAPEnvironment.get("com.sun.jndi.ldap.read.timeout"));
		
		try {
			// Creating the context opens the connection and performs the bind, so bad credentials
			// surface here as AuthenticationException.
			directoryContext = new InitialDirContext(LDAPEnvironment);
			
			searchControls = new SearchControls();
			// Subtree scope searches the base entry and every level below it, and only the
			// attribute names in returnAttribute come back.
			searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			searchControls.setReturningAttributes(returnAttribute);
			Logging.printv(40000,"%s","[loginCardOrPIN] Filter : " + getLDAPConfigProperty("ldapSearchModeSearchFilter") + "=" + CommonUtil.obfuscateEncrypt(uid));
			// the card or PIN value is passed as a filter argument so it gets escaped
			searchResult = directoryContext.search(getLDAPConfigProperty("ldapBaseSearch"), getLDAPConfigProperty("ldapSearchModeSearchFilter") + "={0}", new Object[]{uid}, searchControls);
			
			userIDField = getLDAPConfigProperty("ldapSearchIDField");
		
			// Each matching entry builds a fresh user object, so when several entries match, the
			// last one returned replaces the earlier ones.
			while (searchResult.hasMoreElements()) {
				searchResultElement = searchResult.next();
				resultAttributes = searchResultElement.getAttributes();
				if(resultAttributes == null) {
					Logging.printv(40000,"%s","[loginCardOrPIN] Attributes is not exist");
					closeDirContext(directoryContext);
					throw new SecuThruLDAPException("Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED);
				}
				
				attributesList = resultAttributes.getAll();
				resultAaUserDetails = new SecuThruLDAPJourneyUser();

				if( loginType == SecuThruAaUserDetails.LoginType.CARD) {
					resultAaUserDetails.setProperty("CardID", uid);
				}else if(loginType == SecuThruAaUserDetails.LoginType.PIN) {
					resultAaUserDetails.setProperty("PIN", uid);
				}else {
					Logging.printv(40000,"%s","[loginCardOrPIN] Unknown Login Type!!");
				}
				
				// Attribute.get returns only the first value of a multi-valued attribute. mail is
				// stored as EmailAddress, the configured ID attribute becomes userid, and every
				// other returned attribute is stored under its own LDAP name.
				while (attributesList.hasMore()) {
					attributeItem = (Attribute) attributesList.next();
					
					if("mail".compareTo(attributeItem.getID()) == 0 ) {
						resultAaUserDetails.setProperty("EmailAddress", attributeItem.get());
					}else if(userIDField.compareTo(attributeItem.getID()) == 0) {
						String userID = (String)attributeItem.get();
						// A userPrincipalName such as user1@corp is cut to user1; a value without
						// '@' makes substring throw, which ends in the generic SYS_999 failure
						// below.
						if(userIDField.equals("userPrincipalName")) {
							resultAaUserDetails.setProperty("userid", userID.substring(0,userID.indexOf("@")));
						}else {
							resultAaUserDetails.setProperty("userid", userID);
						}
					}else {
						resultAaUserDetails.setProperty(attributeItem.getID(), attributeItem.get());
					}
					
					// This check is separate from the chain above, so the home-directory attribute
					// is stored both under its own name and as HomeDirectory.
					if(returnAttribute[6].compareTo(attributeItem.getID()) == 0 ) {
						resultAaUserDetails.setProperty("HomeDirectory", attributeItem.get());
					}	
				}		
			}
		}catch(AuthenticationException e) {
			Logging.printv(40000,"%s","[loginCardOrPIN] Authentication Failed Exception!!");
			closeDirContext(directoryContext);
			throw new SecuThruLDAPException("Authentication Failed", getAuthenticationErrorCode(e.getMessage()));
		}catch(AuthenticationNotSupportedException e ) {
			Logging.printv(40000,"%s","[loginCardOrPIN] Authentication Not Support Exception!!");
			closeDirContext(directoryContext);
			throw new SecuThruLDAPException("Auth Not supported", SecuThruLDAPException.ERROR_CODE_AUTH_NOT_SUPPORTED);
		}catch(NoPermissionException e) {
			Logging.printv(40000,"%s","[loginCardOrPIN] No Permission Exception!!");
			closeDirContext(directoryContext);
			throw new SecuThruLDAPException("No permission", 5);
		}catch(CommunicationException e) {
			Logging.printv(40000,"%s","[loginCardOrPIN] Communication Exception!!");
			closeDirContext(directoryContext);
			throw new SecuThruLDAPException("Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED);
		}catch(TimeLimitExceededException e) {
			Logging.printv(40000,"%s","[loginCardOrPIN] Time Limit Exceeded Exception!!");
			closeDirContext(directoryContext);
			throw new SecuThruLDAPException("time out", SecuThruLDAPException.ERROR_CODE_TIMEOUT);
		}catch(NamingException e) {
			// All remaining naming errors are logged by type but reported with the same
			// connection-failed code.
			closeDirContext(directoryContext);
			if( e instanceof InvalidSearchFilterException) {
				Logging.printv(40000,"%s","[loginCardOrPIN] Invalid Search Filter Exception!!");
			}else if(e instanceof InvalidSearchControlsException) {
				Logging.printv(40000,"%s","[loginCardOrPIN] Invalid Search Contrls Exception!!");
			}else if(e instanceof NameNotFoundException) {
				Logging.printv(40000,"%s","[loginCardOrPIN] Name Not Found Exception!!");
			}else if(e instanceof PartialResultException){
				Logging.printv(40000,"%s","[loginCardOrPIN] Partial Result Exception!!");
			}else if(e instanceof InvalidNameException){
				Logging.printv(40000,"%s","[loginCardOrPIN] Invalid Name Exception!!");
			}else {
				Logging.printv(40000,"%s","[loginCardOrPIN] Unknow Namaing Exception!!");
			}
			
			throw new SecuThruLDAPException("Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED);
		}catch(Exception e) {
			Logging.printv(40000,"%s","[loginCardOrPIN] Unknow Exception!!");
			throw new SecuThruAuthenticationException("LDAPAuthenticationException","SYS_999");
		}
		finally {
			// Runs on every exit path, so the context is closed and the context class loader
			// restored even after a catch block has already called closeDirContext.
			closeDirContext(directoryContext);
		}
		
		Logging.printv(30000,"%s","[loginCardOrPIN] authenticateCore method End!!");
			
		// resultAaUserDetails stays null only when the search returned no entries.
		if(resultAaUserDetails == null) {
			Logging.printv(40000,"%s","[logingCardOrPIN] Not Found User!!");
			throw new SecuThruLDAPException("Authentication Failed", SecuThruLDAPException.ERROR_CODE_USER_NOT_FOUND_SEARCH);
		}

		return resultAaUserDetails;
	}
	
	/**
	 * Authenticates by binding to the directory with the user's own ID and password, then searches
	 * below the base DN for that user's entry to collect attributes. The bind and the search share
	 * one connection, so the search runs with the user's rights. The returned user carries the
	 * password under Password, a rebuilt userid and the requested attributes; an empty result
	 * throws ERROR_CODE_USER_NOT_FOUND_SEARCH.
	 */
	public SecuThruLDAPJourneyUser loginIDPW(String userId, String passwd, SecuThruAaUserDetails.LoginType loginType) throws SecuThruLDAPException
	{
		// SecuThru DirContext of JNDI
		DirContext directoryContext = null;
		// SecuThru SearchControls of JNDI
		SearchControls searchControls = null;
		// SecuThru NamingEnumeration<SearchResult of JNDI
		NamingEnumeration<SearchResult> searchResult = null;
		// SecuThru SearchResult of JNDI
		SearchResult searchResultElement = null;
		// SecuThru Attributes of JNDI
		Attributes resultAttributes = null;
		// SecuThru AaUserDetails for AA module
		SecuThruLDAPJourneyUser resultAaUserDetails = null;
		// SecuThru Hashtable for LDAP authentication
		Hashtable<String, Object> LDAPEnvironment = new Hashtable<String, Object>();
		// SecuThru JNDI identify variable of LDAP server
		String LDAPProviderURL = null;
		// SecuThru attribute list of LDAP directory
		NamingEnumeration attributesList = null;
		// SecuThru attribute of LDAP directory
		Attribute attributeItem = null;
		String userIDField = null;

		Logging.printv(30000,"%s","[loginIDPW] authenticateCore method Start!!");
		
		// Refused before connecting, because a simple bind with an empty password can be accepted
		// by a server as an unauthenticated bind. With a null message getAuthenticationErrorCode
		// returns 1907.
		if(passwd == null || passwd.isEmpty()) {
			Logging.printv(40000,"%s","[loginIDPW] Password is empty!!");
			throw new SecuThruLDAPException("Authentication Failed", getAuthenticationErrorCode(null));
		}
		
		if(!setDynamicLDAPConfiguration(loginType)) {
			Logging.printv(40000,"%s","[loginIDPW] Can not configure the dynamic field!!");
			throw new SecuThruLDAPException("Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED);
		}
				
		if(getLDAPConfigProperty("ldapSSL").equals("true")) {
			LDAPProviderURL = getLDAPConfigProperty("ldapsUrlPrefix") + getLDAPConfigProperty("ldapPrimServer") + ":" + getLDAPConfigProperty("ldapPrimServerPort");
		}else if(getLDAPConfigProperty("ldapSSL").equals("false")) {
			LDAPProviderURL = getLDAPConfigProperty("ldapUrlPrefix") + getLDAPConfigProperty("ldapPrimServer") + ":" + getLDAPConfigProperty("ldapPrimServerPort");
		}else {
			Logging.printv(40000,"%s","[loginIDPW] Unknown SSL option!!");
			throw new SecuThruLDAPException("Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED);
		}
		
		LDAPEnvironment.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		LDAPEnvironment.put(Context.PROVIDER_URL, LDAPProviderURL);
		if(getLDAPConfigProperty("ldapSSL").equals("true")) {
			LDAPEnvironment.put(Context.SECURITY_PROTOCOL,"ssl");
			LDAPEnvironment.put("java.naming.ldap.factory.socket", "com.samsung.secuthru.aaprovider.ldap.ssl.MySSLSocketFactory");
			thread = Thread.currentThread();
			loader = thread.getContextClassLoader();
			thread.setContextClassLoader(MySSLSocketFactory.class.getClassLoader());
		}
		
		if(getLDAPConfigProperty("ldapReferral").equals("true")) {
			LDAPEnvironment.put(Context.REFERRAL,"follow");
		}else {
			LDAPEnvironment.put(Context.REFERRAL,"ignore");
		}
		
		LDAPEnvironment.put(Context.URL_PKG_PREFIXES,"com.sung.jndi.url");
		// Unlike the card/PIN path, this always binds with simple authentication as the user.
		LDAPEnvironment.put(Context.SECURITY_AUTHENTICATION,"simple");
		LDAPEnvironment.put("com.sun.jndi.ldap.connect.timeout",getLDAPConfigProperty("ldapTimeout"));
		LDAPEnvironment.put("com.sun.jndi.ldap.read.timeout",getLDAPConfigProperty("ldapReadTimeout"));
		
		LDAPEnvironment.put(Context.SECURITY_CREDENTIALS,passwd);
		String bindUserName = getBindUserID(userId);
		LDAPEnvironment.put(Context.SECURITY_PRINCIPAL,bindUserName);
		
		Logging.printv(30000,"%s","[loginIDPW] BindUserID            : " + CommonUtil.obfuscateEncrypt(bindUserName));
		Logging.printv(30000,"%s","[loginIDPW] Provider URL          : " + LDAPProviderURL);
		Logging.printv(30000,"%s","[loginIDPW] LDAP URL Prefix       : " + getLDAPConfigProperty("ldapUrlPrefix"));
		Logging.printv(30000,"%s","[loginIDPW] LDAP Prim Server      : " + getLDAPConfigProperty("ldapPrimServer"));
		Logging.printv(30000,"%s","[loginIDPW] LDAP Prim Server Port : " + getLDAPConfigProperty("ldapPrimServerPort"));
		Logging.printv(30000,"%s","[loginIDPW] LDAP timeout          : " + LDAPEnvironment.get("com.sun.jndi.ldap.connect.timeout"));
		Logging.printv(30000,"%s","[loginIDPW] LDAP read timeout     : " + LDAPEnvironment.get("com.sun.jndi.ldap.read.timeout"));

		
		try {
			directoryContext = new InitialDirContext(LDAPEnvironment);
			
			searchControls = new SearchControls();
			searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			searchControls.setReturningAttributes(returnAttribute);
			Logging.printv(30000,"%s","[loginIDPW][j.doe][test][sct]: "+SearchControls.SUBTREE_SCOPE);
			Logging.printv(30000,"%s","[loginIDPW][j.doe][test][sct]: "+returnAttribute.toString());
			String searchUserID = getSearchUserID(userId);
			Logging.printv(30000,"%s","[loginIDPW] Filter : " + getLDAPConfigProperty("ldapAuthModeSearchFilter") + "=" + CommonUtil.obfuscateEncrypt(searchUserID));
			// the user ID is passed as a filter argument so it gets escaped
			searchResult = directoryContext.search(getLDAPConfigProperty("ldapBaseSearch"), getLDAPConfigProperty("ldapAuthModeSearchFilter") + "={0}", new Object[]{searchUserID}, searchControls);
			Logging.printv(30000,"%s","[loginIDPW][j.doe][test]: "+getLDAPConfigProperty("ldapBaseSearch"));
			Logging.printv(30000,"%s","[loginIDPW][j.doe][test]: "+getLDAPConfigProperty("ldapAuthModeSearchFilter"));
			Logging.printv(30000,"%s","[loginIDPW][j.doe][test]: "+searchUserID);
			Logging.printv(30000,"%s","[loginIDPW][j.doe][test]: "+searchControls);
			Logging.printv(30000,"%s","[loginIDPW][j.doe][test][searchResult]: "+searchResult);
			
			userIDField = getLDAPConfigProperty("ldapSearchIDField");
		
			// As in loginCardOrPIN, each matching entry replaces the previous result, and an entry
			// without attributes aborts the whole login.
			while (searchResult.hasMoreElements()) {
				searchResultElement = searchResult.next();
				Logging.printv(30000,"%s","[loginIDPW][j.doe][test][while][1]: "+searchResultElement);
				resultAttributes = searchResultElement.getAttributes();
				Logging.printv(30000,"%s","[loginIDPW][j.doe][test][while][1]: "+resultAttributes);
				if(resultAttributes == null) {
					Logging.printv(40000,"%s","[loginIDPW] Attributes is not exist");
					closeDirContext(directoryContext);
					throw new SecuThruLDAPException("Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED);
				}
				
				attributesList = resultAttributes.getAll();
				Logging.printv(30000,"%s","[loginIDPW][j.doe][test][while][2]: "+attributesList);
				resultAaUserDetails = new SecuThruLDAPJourneyUser();
				// The password supplied by the caller is stored on the result object.
				resultAaUserDetails.setProperty("Password", passwd);
				
				while (attributesList.hasMore()) {
					attributeItem = (Attribute) attributesList.next();
					Logging.printv(30000,"%s","[loginIDPW][j.doe][test][while][3]: "+attributeItem);
					
					if("mail".compareTo(attributeItem.getID()) == 0 ) {
						resultAaUserDetails.setProperty("EmailAddress", attributeItem.get());
						Logging.printv(30000,"%s","[loginIDPW][j.doe][test][while][4-1]: "+attributeItem.get());
					}else if(userIDField.compareTo(attributeItem.getID()) == 0) {
						resultAaUserDetails.setProperty("userid", getAuthUserID(userId, searchUserID));
						Logging.printv(30000,"%s","[loginIDPW][j.doe][test][while][4-2]: "+getAuthUserID(userId, searchUserID));
					}else {
						resultAaUserDetails.setProperty(attributeItem.getID(), attributeItem.get());
						Logging.printv(30000,"%s","[loginIDPW][j.doe][test][while][4-3]: "+attributeItem.getID() + ", " + attributeItem.get());
					}
					
					if(returnAttribute[6].compareTo(attributeItem.getID()) == 0 ) {
						resultAaUserDetails.setProperty("HomeDirectory", attributeItem.get());
						Logging.printv(30000,"%s","[loginIDPW][j.doe][test][while][4-4]: "+attributeItem.get());
					}
					Logging.printv(30000,"%s","[loginIDPW][j.doe][test][while][3]: "+resultAaUserDetails);

				}
			
			}
		}catch(AuthenticationException e) {
			Logging.printv(40000,"%s","[loginIDPW] Authentication Failed Exception!!");
			closeDirContext(directoryContext);
			throw new SecuThruLDAPException("Authentication Failed", getAuthenticationErrorCode(e.getMessage()));
		}catch(AuthenticationNotSupportedException e ) {
			Logging.printv(40000,"%s","[loginIDPW] Authentication Not Support Exception!!");
			closeDirContext(directoryContext);
			throw new SecuThruLDAPException("Auth Not supported", SecuThruLDAPException.ERROR_CODE_AUTH_NOT_SUPPORTED);
		}catch(NoPermissionException e) {
			Logging.printv(40000,"%s","[loginIDPW] No Permission Exception!!");
			closeDirContext(directoryContext);
			throw new SecuThruLDAPException("No permission", 5);
		}catch(CommunicationException e) {
			Logging.printv(40000,"%s","[loginIDPW] Communication Exception!!");
			closeDirContext(directoryContext);
			throw new SecuThruLDAPException("Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED);
		}catch(TimeLimitExceededException e) {
			Logging.printv(40000,"%s","[loginIDPW] Time Limit Exceeded Exception!!");
			closeDirContext(directoryContext);
			throw new SecuThruLDAPException("time out", SecuThruLDAPException.ERROR_CODE_TIMEOUT);
		}catch(NamingException e) {
			closeDirContext(directoryContext);
			if( e instanceof InvalidSearchFilterException) {
				Logging.printv(40000,"%s","[loginIDPW] Invalid Search Filter Exception!!");
			}else if(e instanceof InvalidSearchControlsException) {
				Logging.printv(40000,"%s","[loginIDPW] Invalid Search Contrls Exception!!");
			}else if(e instanceof NameNotFoundException) {
				Logging.printv(40000,"%s","[loginIDPW] Name Not Found Exception!!");
			}else if(e instanceof PartialResultException){
				Logging.printv(40000,"%s","[loginIDPW] Partial Result Exception!!");
			}else if(e instanceof InvalidNameException){
				Logging.printv(40000,"%s","[loginIDPW] Invalid Name Exception!!");
			}else {
				Logging.printv(40000,"%s","[loginIDPW] Unknow Namaing Exception!!");
			}
			
			throw new SecuThruLDAPException("Connection Faild", SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED);
		}catch(Exception e) {
			Logging.printv(40000,"%s","[loginIDPW] Unknow Exception!!");
			throw new SecuThruAuthenticationException("LDAPAuthenticationException","SYS_999");
		}
		finally {
			closeDirContext(directoryContext);
		}
		
		Logging.printv(30000,"%s","[loginIDPW] authenticateCore method End!!");
			
		if(resultAaUserDetails == null) {
			Logging.printv(40000,"%s","[loginIDPW] Not Found User!!");
			throw new SecuThruLDAPException("Authentication Failed", SecuThruLDAPException.ERROR_CODE_USER_NOT_FOUND_SEARCH);
		}

		return resultAaUserDetails;
	}
		
	/**
	 * Returns null for a key that was never stored; the SSL and referral checks call equals on the
	 * result, so they rely on setDynamicLDAPConfiguration having succeeded first.
	 */
	public String getLDAPConfigProperty(String requestKey) {
		String resultString = null;
		resultString = LDAPConfig.get(requestKey);
		return resultString;
	}
	
	/**
	 * Restores the context class loader saved by the SSL setup before closing, so the thread does
	 * not keep MySSLSocketFactory's loader after the call. A close failure is logged and swallowed
	 * and a null context only logs, so this can be called from any catch or finally block.
	 */
	private void closeDirContext(DirContext directoryContext) {
		
		if(loader!=null && thread != null) {
			thread.setContextClassLoader(loader);
		}
		
		if(directoryContext != null) {
			try {
				directoryContext.close();
			} catch (NamingException e) {
				Logging.printv(40000,"%s","[authenticationCore] Naming Error in directoryContext close!!");
				e.printStackTrace();
			}
		}else {
			Logging.printv(40000,"%s","[closeDirContext] directoryContext is null!!");
		}
	}
	
	/**
	 * Pulls a hexadecimal code out of an authentication error message: it starts five characters
	 * after "data", past the word and the following space, and reads up to the next comma. For
	 * "... data 52e, v..." the text 52e parses to 1326. If "data" is missing, indexOf gives -1 and
	 * reading starts at index 4 instead. A null message, a missing comma or non-hex text returns
	 * 1907.
	 */
	private int getAuthenticationErrorCode(String errorMessage) {
		int resultErrorCode = -1;
		int errorCodeStartPosition = 0;
		int errorCodeEndPosition = 0;
		
		if(null != errorMessage) {
			errorCodeStartPosition = errorMessage.indexOf("data");
			errorCodeEndPosition = errorMessage.indexOf(",", errorCodeStartPosition + 5);
			try {
				resultErrorCode = Integer.parseInt(errorMessage.substring(errorCodeStartPosition + 5 , errorCodeEndPosition), 16);
			}catch(NumberFormatException | StringIndexOutOfBoundsException e) {
				Logging.printv(40000,"%s","[authenticationCore] Number Format Exception!!");
				resultErrorCode = 1907;
			}
		}else {
			resultErrorCode = 1907;
		}			
		
		return resultErrorCode;
	}
	
	/**
	 * Anonymous connectivity check: no user ID is passed, so getDirContext uses authentication
	 * none and the field code and appendBaseDN values go unused. Returns true only if the context
	 * could be created; any exception gives false.
	 */
	public boolean testLDAPConnection(String ipAddress, String port, String timeout, boolean sslEnable, boolean LDAPReferral) {		
		DirContext directoryContext = null;
		
		try {
			directoryContext = getDirContext(ipAddress, port, null, null, null, timeout, sslEnable, false, LDAPReferral, null, 1);
		}catch (javax.naming.NamingException ne){
			Logging.printv(40000,"testLDAPConnection] LDAP Connection test fail!!(NamingException)", new Object[0]);
			ne.printStackTrace();
			return false;
		}catch (Exception e) {
			Logging.printv(40000,"testLDAPConnection] LDAP Connection test fail!!(Exception)", new Object[0]);
			return false;
		}finally {
			closeDirContext(directoryContext);
		}
		
		Logging.printv(30000,"[testLDAPConnection] LDAP Connection test success!!", new Object[0]);		
		return true;
	}

	/**
	 * Same check with a simple bind using the supplied credentials and ID layout, so it tests both
	 * reachability and the account; the arguments take the place of the MIB values the login
	 * methods use.
	 */
	public boolean testLDAPConnection(String ipAddress, String port, String userID, String password, 
													String domain, String timeout, boolean sslEnable, boolean appendBaseDN, 
													boolean LDAPReferral, String baseDN, int userIDField) {
		DirContext directoryContext = null;
		
		try {
			directoryContext = getDirContext(ipAddress, port, userID, password, domain, timeout, sslEnable, appendBaseDN, LDAPReferral, baseDN, userIDField);
		}catch (javax.naming.NamingException ne){
			Logging.printv(40000,"testLDAPConnection] LDAP Connection test fail!!(NamingException)", new Object[0]);
			ne.printStackTrace();
			return false;
		}catch (Exception e) {
			Logging.printv(40000,"testLDAPConnection] LDAP Connection test fail!!(Exception)", new Object[0]);
			return false;
		}finally {
			closeDirContext(directoryContext);
		}
		
		Logging.printv(30000,"testLDAPConnection] LDAP Connection test success!!", new Object[0]);	
		return true;
	}
	
	/**
	 * Builds and opens a context from explicit arguments instead of the MIB-backed keys, but still
	 * takes the URL prefixes and read timeout from the static configuration. The timeout argument
	 * is in seconds: "5" becomes 5000 ms, and a non-numeric value throws NumberFormatException,
	 * which the callers turn into false.
	 */
	private DirContext getDirContext(String ipAddress, String port, String userID, String password, 
											String domain, String timeout, boolean sslEnable, boolean appendBaseDN, 
											boolean LDAPReferral, String baseDN, int userIDField) throws Exception{
		String LDAPProviderURL = null;
		Hashtable<String, Object> LDAPEnvironment = new Hashtable<String, Object>();
		DirContext directoryContext = null;
		
		if(sslEnable) {
			LDAPProviderURL = getLDAPConfigProperty("ldapsUrlPrefix") + ipAddress + ":" + port;
			LDAPEnvironment.put(Context.SECURITY_PROTOCOL,"ssl");
			LDAPEnvironment.put("java.naming.ldap.factory.socket", "com.samsung.secuthru.aaprovider.ldap.ssl.MySSLSocketFactory");
			// Same class-loader swap as the login paths; the loader saved here is restored by
			// closeDirContext in the test methods' finally blocks.
			thread = Thread.currentThread();
			loader = thread.getContextClassLoader();
			thread.setContextClassLoader(MySSLSocketFactory.class.getClassLoader());
		}else {
			LDAPProviderURL = getLDAPConfigProperty("ldapUrlPrefix") + ipAddress + ":" + port;
		}

		LDAPEnvironment.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
		LDAPEnvironment.put(Context.PROVIDER_URL, LDAPProviderURL);
		
		if(LDAPReferral) {
			LDAPEnvironment.put(Context.REFERRAL,"follow");
		}else {
			LDAPEnvironment.put(Context.REFERRAL,"ignore");
		}
		
		LDAPEnvironment.put(Context.URL_PKG_PREFIXES,"com.sung.jndi.url");
		LDAPEnvironment.put("com.sun.jndi.ldap.connect.timeout",String.valueOf(Integer.parseInt(timeout) * 1000));
		LDAPEnvironment.put("com.sun.jndi.ldap.read.timeout",getLDAPConfigProperty("ldapReadTimeout"));
		
		// A null userID selects an anonymous bind; otherwise the ID is normalised and then shaped
		// by getTestBindUserID from the passed domain, base DN and field code.
		if(userID != null) {
			LDAPEnvironment.put(Context.SECURITY_AUTHENTICATION,"simple");
			LDAPEnvironment.put(Context.SECURITY_CREDENTIALS,password);
			String bindUserName = getTestBindUserID(getLoginUserID(userID), domain, appendBaseDN, baseDN, userIDField);
			LDAPEnvironment.put(Context.SECURITY_PRINCIPAL,bindUserName);
		}else {
			LDAPEnvironment.put(Context.SECURITY_AUTHENTICATION,"none");
		}
		
		Logging.printv(30000,"%s","[getDirContext] LDAP timeout     : " + LDAPEnvironment.get("com.sun.jndi.ldap.connect.timeout"));
		Logging.printv(30000,"%s","[getDirContext] LDAP read timeout: " + LDAPEnvironment.get("com.sun.jndi.ldap.read.timeout"));
		
		// The connection and bind happen in this constructor; the caller owns the returned context
		// and must close it.
		directoryContext = new InitialDirContext(LDAPEnvironment);
		return directoryContext;
	}
	
	/**
	 * Chooses the userid stored on an ID/PW login: cn and uid use the search value,
	 * userPrincipalName keeps the part before '@' (user1@corp gives user1), and sAMAccountName
	 * returns the typed ID unchanged, including any domain\ prefix. An unknown attribute falls
	 * back to the search value.
	 */
	private String getAuthUserID(String originalUserID, String searchUserID) {
		String authUserID = null;
		int separatorStartPosition = 0;
		Logging.printv(20000,"%s","[getAuthUserID] getAuthUserID Method Start!!");
		if(getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("cn") || getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("uid")) {
			authUserID = searchUserID;
		}else if(getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("userPrincipalName")) {
			if(searchUserID.contains("@")) {
				separatorStartPosition = searchUserID.indexOf("@");
				authUserID = searchUserID.substring(0, separatorStartPosition);
			}else {
				authUserID = searchUserID;
			}
		}else if(getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("sAMAccountName")) {
			authUserID = originalUserID;
		}else {
			Logging.printv(40000,"%s","[getAuthUserID] Unknown ldapAuthModeSearchFilter");
			authUserID = searchUserID;
		}

		Logging.printv(30000,"%s","[getAuthUserID] getAuthUserID = [" + CommonUtil.obfuscateEncrypt(authUserID) + "]");	
		Logging.printv(20000,"%s","[getAuthUserID] getAuthUserID Method End!!");
		return authUserID;
	}
	
	/**
	 * Reduces the typed ID to the value matched in the search filter. For cn and uid the text
	 * between the first '=' and the first ',' is taken, so cn=user1,ou=x and cn=user1 both give
	 * user1. For userPrincipalName a bare name gets @ and the configured domain appended; for
	 * sAMAccountName everything up to the first backslash is dropped.
	 */
	private String getSearchUserID(String userID) {
		String searchUserID = null;
		int separatorStartPosition = 0;
		int separatorEndPosition = 0;
	
		Logging.printv(20000,"%s","[getSearchUserID] getSearchUserID Method Start!!");
		if(getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("cn") || getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("uid")) {
			if(userID.contains("=")) {
				separatorStartPosition = userID.indexOf("=");
				separatorEndPosition = userID.indexOf(",");
				if(separatorEndPosition == -1) {
					searchUserID = userID.substring(separatorStartPosition+1);
				}else {
					searchUserID = userID.substring(separatorStartPosition+1,separatorEndPosition);
				}				
			}else {
				searchUserID = userID;
			}
		}else if(getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("userPrincipalName")) {
			if(userID.contains("@")) {
				searchUserID = userID;
			}else {
				searchUserID = userID + "@" + getLDAPConfigProperty("ldapDomain");
			}
		}else if(getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("sAMAccountName")) {
			if(userID.contains("\\")) {
				separatorStartPosition = userID.indexOf("\\");
				searchUserID = userID.substring(separatorStartPosition+1);
			}else {
				searchUserID = userID;
			}
		}else {
			Logging.printv(40000,"%s","[getSearchUserID] Unknown ldapAuthModeSearchFilter");
			searchUserID = userID;
		}
		
		Logging.printv(30000,"%s","[getSearchUserID] getSearchUserID = [" + CommonUtil.obfuscateEncrypt(searchUserID) + "]");	
		Logging.printv(20000,"%s","[getSearchUserID] getSearchUserID Method End!!");
		return searchUserID;
	}
	
	private String getBindUserID(String userID) {
		String bindUserID = null;
		
		Logging.printv(20000,"%s","[getBindUserID] getBindUserID Method Start!!");
		if(getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("cn") || getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("uid")) {
			if(getLDAPConfigProperty("ldapAppendRootToBaseDN").equals("true")) {
				if(checkUserIDMappingFiled(userID)) {
					bindUserID = getLDAPConfigProperty("ldapAuthModeSearchFilter") + "=" + userID;
				}else {
					bindUserID = userID;
				}		
				bindUserID =  bindUserID + "," + getLDAPConfigProperty("ldapBaseSearch");
			}else {
				bindUserID = userID;
			}
		}else if(getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("userPrincipalName")) {
			if(userID.contains("@")) {
				Logging.printv(30000,"%s","[getBindUserID] bindUserID include the @ character");
				bindUserID = userID;
			}else {
				Logging.printv(30000,"%s","[getBindUserID] bindUserID does not include the @ character");
				bindUserID = userID + "@" + getLDAPConfigProperty("ldapDomain");
			}
		}else if(getLDAPConfigProperty("ldapAuthModeSearchFilter").equals("sAMAccountName")) {
			if(userID.contains("\\")) {
				Logging.printv(30000,"%s","[getBindUserID] bindUserID include the \\ character");
				bindUserID = userID;
			}else {
				Logging.printv(30000,"%s","[getBindUserID] bindUserID does not include the @ character");
				bindUserID = getLDAPConfigProperty("ldapDomain") + "\\" +  userID;
			}
		}else {			
			Logging.printv(40000,"%s","[getBindUserID] Unknown ldapAuthModeSearchFilter!!");
		}
		
		Logging.printv(30000,"%s","[getBindUserID] Bind UserID : [" + CommonUtil.obfuscateEncrypt(bindUserID) + "]");
		Logging.printv(20000,"%s","[getBindUserID] getBindUserID Method End!!");
		return bindUserID;
	}
	
	/**
	 * Mirrors getBindUserID for connection tests: codes 1 and 2 follow the cn/uid rules, 4 the
	 * userPrincipalName rule and 5 the sAMAccountName rule, using the domain, appendBaseDN flag
	 * and base DN passed in instead of stored configuration. Any other code returns null.
	 */
	private String getTestBindUserID(String userID, String domain, boolean appendBaseDN, String baseDN, int userIDFieldNumber) {
		String bindUserID = null;
		
		Logging.printv(20000,"%s","[getTestBindUserID] getBindUserID Method Start!!");
		String userIDField = confirmUserIDField(userIDFieldNumber);
		if(userIDFieldNumber == 1 || userIDFieldNumber == 2) {
			if(appendBaseDN) {
				if(checkUserIDMappingFiled(userID)) {
					bindUserID = userIDField + "=" + userID;
				}else {
					bindUserID = userID;
				}		
				bindUserID =  bindUserID + "," + baseDN;
			}else {
				bindUserID = userID;
			}
		}else if(userIDFieldNumber == 4) {
			if(userID.contains("@")) {
				Logging.printv(30000,"%s","[getTestBindUserID] bindUserID include the @ character");
				bindUserID = userID;
			}else {
				Logging.printv(30000,"%s","[getTestBindUserID] bindUserID does not include the @ character");
				bindUserID = userID + "@" + domain;
			}
		}else if(userIDFieldNumber == 5 ) {
			if(userID.contains("\\")) {
				Logging.printv(30000,"%s","[getTestBindUserID] bindUserID include the \\ character");
				bindUserID = userID;
			}else {
				Logging.printv(30000,"%s","[getTestBindUserID] bindUserID does not include the @ character");
				bindUserID = domain + "\\" +  userID;
			}
		}else {			
			Logging.printv(40000,"%s","[getTestBindUserID] Unknown ldapAuthModeSearchFilter!!");
		}
		
		Logging.printv(40000,"%s","[getTestBindUserID] Bind UserID : [" + CommonUtil.obfuscateEncrypt(bindUserID) + "]");
		Logging.printv(20000,"%s","[getTestBindUserID] getTestBindUserID Method End!!");
		
		return bindUserID;
	}
	
	/**
	 * Returns true when the ID still needs an attribute= prefix, that is when it has no '=' or
	 * does not start with cn=, uid=, UserPrincipalName= or sAMAccountName=. The prefix comparison
	 * is case sensitive.
	 */
	private boolean checkUserIDMappingFiled(String userID) {
		String identifier = "=";
		if(userID.contains(identifier)) {
			if(userID.startsWith("cn=") || userID.startsWith("uid=") || userID.startsWith("UserPrincipalName=") || userID.startsWith("sAMAccountName=")) {
				return false;
			}
			return true;
		}else {
			return true;
		}
	}
  
	/**
	 * Change a id parameter to correct string for authentication
	 * 
	 * @param originalUserID string for check and change
	 * @return string for authentication 
	 */
	public String getLoginUserID(String originalUserID) {
		// Lower-cases the ID and, if it contains '=' or ',', trims it and removes the spaces on
		// both sides of each '=' and ','. An ID containing neither character is returned
		// lower-cased but untrimmed.
		int checkPosition = 0;
		int endPosition = 0;
		int frontStringDifferentLength = 0;
		int backStringDifferentLength = 0;
		String loginUserID = null;
		String frontString = null;
		String backString = null;
		
		Logging.printv(20000,"%s","[getLoginUserID] getLoginUserID Method End!!");
		loginUserID = originalUserID.toLowerCase();
		
		Logging.printv(30000,"%s","[getLoginUserID] LoginUserID after LowerCase : [" + CommonUtil.obfuscateEncrypt(loginUserID) + "]");
		if(!loginUserID.contains("=") && !loginUserID.contains(",")) {
			return loginUserID;
		}	
		
		loginUserID = loginUserID.trim();
		
		Logging.printv(30000,"%s","[getLoginUserID] LoginUserID after trim : [" + CommonUtil.obfuscateEncrypt(loginUserID) + "]");
		// After each edit the index moves left by the spaces cut before the separator and the end
		// shrinks by all spaces cut, so scanning resumes just after the separator. Trace: "cn =
		// user1 , dc=x" becomes "cn=user1 , dc=x" at the first '=', then "cn=user1,dc=x" at the
		// comma, and the '=' in dc=x has no spaces to remove.
		for(checkPosition = 0, endPosition = loginUserID.length(); checkPosition < endPosition; checkPosition++) {
			if('=' == loginUserID.charAt(checkPosition) || ',' == loginUserID.charAt(checkPosition)){
				// The string was trimmed, so a separator at the very first or last position has no
				// neighbour on that side, and only neighbours inside the string are checked.
				if((checkPosition > 0 && ' ' == loginUserID.charAt(checkPosition-1)) || (checkPosition+1 < endPosition && ' ' == loginUserID.charAt(checkPosition+1))) {
					frontString = loginUserID.substring(0, checkPosition);
					frontStringDifferentLength = frontString.length();
					frontString = frontString.trim();
					frontStringDifferentLength -= frontString.length();
					
					backString = loginUserID.substring(checkPosition+1,endPosition);
					backStringDifferentLength = backString.length();
					backString = backString.trim();
					backStringDifferentLength -= backString.length();
					
					// Because the whole string was trimmed first, frontString can lose only
					// trailing spaces and backString only leading ones, so the rebuilt string
					// differs only around this separator.
					loginUserID = frontString + loginUserID.charAt(checkPosition) + backString;
	
					// frontStringDifferentLength counts the spaces cut just before the separator,
					// so subtracting it puts checkPosition back on the separator and the loop's
					// increment then moves past it.
					checkPosition -= frontStringDifferentLength;
					endPosition -= frontStringDifferentLength + backStringDifferentLength;
				}
			}	
		}
		
		Logging.printv(30000,"%s","[getLoginUserID] LoginUserID after remove space character : [" + CommonUtil.obfuscateEncrypt(loginUserID) + "]");
		Logging.printv(20000,"%s","[getLoginUserID] getLoginUserID Method End!!");
		
		return loginUserID;
	}
}
