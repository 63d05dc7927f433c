/*
 * Authenticates a user name and password token against an LDAP agent for names of the form
 * SLDAP\id, supporting ID/password, card and PIN logins chosen by a property in the token's
 * details. authenticate splits the principal at the first backslash into domain and user ID,
 * converts the ID to a login ID for ID/password logins, checks that the domain is SLDAP, and hands
 * the login to the agent taken from the provider at construction. Each successful login is written
 * to the cached user manager. When the agent reports a connection failure and the MIB service's
 * offline mode is 2, that cache is read instead. Agent error codes become Spring Security
 * exceptions or SYS_990/SYS_999 application errors, and success yields a token whose principal
 * carries the SLDAP\ prefix and whose authorities come from the access decision manager.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap.aa;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails.LoginType;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.provider.sldap.core.SecuThruLDAPAgent;
import com.samsung.solution.bcps.secuthrulite.provider.sldap.core.SecuThruLDAPCachedUserManager;
import com.samsung.solution.bcps.secuthrulite.provider.sldap.core.SecuThruLDAPException;
import com.samsung.solution.bcps.secuthrulite.provider.sldap.core.SecuThruLDAPJourneyUser;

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
 * Implements the platform provider contract; supports, getDomains and getName tell the caller
 * which requests this provider handles.
 */
public class SecuThruLDAPAuthentication implements AaAuthenticationProvider 
{
  /**
   * These collaborators are copied from the provider once, in the constructor, and shared by every
   * authenticate call; the provider itself is kept so the MIB service can be fetched on each call.
   */
  private SecuThruLDAPAccessDecisionManager secuThruLDAPAccessDecisionManager = null;
  private SecuThruLDAPCachedUserManager secuThruLDAPCachedUserManager = null;
  private SecuThruLDAPProvider secuThruLDAPProvider = null; 
  private SecuThruLDAPAgent secuThruLDAPAgent = null;

  /**
   * The provider must be non-null and already hold its access decision manager, cache manager and
   * agent, because their references are copied here and never refreshed.
   */
  public SecuThruLDAPAuthentication(SecuThruLDAPProvider secuThruLDAPProvider)
  {
	  this.secuThruLDAPProvider = secuThruLDAPProvider;
	  this.secuThruLDAPAccessDecisionManager = this.secuThruLDAPProvider.getSecuThruLDAPAccessDecisionManager();
	  this.secuThruLDAPCachedUserManager = this.secuThruLDAPProvider.getSecuThruLDAPCachedUserManager();
	  this.secuThruLDAPAgent = this.secuThruLDAPProvider.getSecuThruLDAPAgent();
  }
  
  public Authentication authenticate(Authentication authentication) throws AuthenticationException, AccountStatusException 
  {
	  Logging.printv(30000, "%s", new Object[] {"[authenticate] Method Start!!"});

	  String userName = null;
	  String password = null;
	  String domain = null;
	  String originalUserID = null;
	  String loginUserID = null;
	  String extractUserID = null;
	  LoginType loginType = LoginType.IDPW;
	  SecuThruMIBService secuThruMIBService = null;

	  // The MIB service is only used later, for the offline fallback after a connection failure; a
	  // failure to fetch it is logged and leaves it null instead of stopping the login.
	  try {
		  secuThruMIBService = secuThruLDAPProvider.getSecuThruMIB();
	  } catch(NullPointerException e) {
		  Logging.printv(40000, "%s", new Object[] {"[authenticate] NullPointerException Exception (Get MIB Service) is occured!!"});
		  
	  } catch(Exception e) {
		  Logging.printv(40000, "%s", new Object[] {"[authenticate] Unknow Exception (Get MIB Service) is occured!!"});
	  }

	  // The principal is cast to String, so a token carrying another principal type fails here
	  // with a ClassCastException before any check runs.
	  userName = (String) authentication.getPrincipal();
	  Logging.printv(30000, "%s", new Object[] {"[authenticate] userName : " + CommonUtil.obfuscateEncrypt(userName)});
	  
	  if(userName == null || userName.length() == 0) {
		  Logging.printv(40000, "%s", new Object[] {"[authenticate] userName is nulll or 0 length!!"});
		  throw new BadCredentialsException("LDAPAuthenticationException");
	  }

	  // Details that are missing or of another type leave the login type at its IDPW default
	  // instead of failing the request.
	  if (authentication.getDetails() == null || !(authentication.getDetails() instanceof AaUserDetails)) {
		  Logging.printv(40000, "%s", new Object[] {"[authenticate] getDetails is null or getDetails is not AaUserDetails!!"});
	  }
	  else {
		  // A null result means the details hold a non-String or unrecognised login type.
		  loginType = getLoginType((AaUserDetails) authentication.getDetails());
		  if (loginType == null) {
			  Logging.printv(40000, "%s", new Object[] {"[authenticate] LoginTYpe is null"});
			  throw new SecuThruAuthenticationException("loginType not exists", "SYS_999");
		  }
	  }

	  
	  // Both parts are split at the first backslash: for SLDAP\kim the domain is SLDAP and the
	  // original user ID is kim; either comes back null when the name has no usable separator.
	  domain = getDomain(userName);
	  originalUserID = getOriginalUserID(userName);
	  
		//ID/PW Type Convert Original UserID->Login UserID, Card/PIN Type uses Original UserID as is
		
		if(loginType == LoginType.IDPW) {
			password = (String)authentication.getCredentials();
			if(password == null || password.length() == 0) {
				Logging.printv(40000, "%s", new Object[] {"[authenticate] User Passwd is nulll or 0 length!!"});
				throw new BadCredentialsException("LDAPAuthenticationException");
			}
			
			// Only ID/password logins translate the ID through the agent; the resulting login ID
			// is the key for both the LDAP login and the credential cache.
			loginUserID = secuThruLDAPAgent.getLoginUserID(originalUserID);
		  
			Logging.printv(30000, "%s", new Object[] {"[authenticate] Login UserID : " + CommonUtil.obfuscateEncrypt(loginUserID)});
		}
		else {			
			loginUserID = originalUserID;
			// Card and PIN logins carry no password, so the empty string is what gets cached and
			// placed in the returned token.
			password = "";
		}


	
	// Names outside the SLDAP domain get a null result rather than an exception, so this provider
	// yields no authentication for them; the ID conversion above has already run by this point.
	if(checkDomain(domain) == false)
		return null;

	
	SecuThruLDAPJourneyUser resultAaUserDetails = null;
	
	try {
		
		Logging.printv(30000, "%s", new Object[] {"[authenticate] Start Loging!!"});
		
		// The cache entry written below is keyed by login ID, password and login type together, so
		// the branch taken here decides which entry a later offline lookup can find.
		if(loginType == LoginType.CARD || loginType == LoginType.PIN) {
			resultAaUserDetails = secuThruLDAPAgent.loginCardOrPIN(loginUserID, loginType);
		}
		else if(loginType == LoginType.IDPW) {

			// The real login type comes from a separate details property and only reaches
			// ID/password logins; it falls back to IDPW when absent or invalid.
			LoginType realLoginType = getRealLoginType(authentication);

			resultAaUserDetails = secuThruLDAPAgent.loginIDPW(loginUserID, password, loginType, realLoginType);
		}
		else {
			Logging.printv(40000, "%s", new Object[] {"[authenticate] Unknown login type"});
			throw new SecuThruAuthenticationException("LDAPAuthenticationException", "SYS_999");
		}

		// Caching each successful result is what makes the offline fallback in the CONNECT_FAILED
		// case possible; if this call throws, the outer catch reports SYS_999 even though the LDAP
		// login succeeded.
		secuThruLDAPCachedUserManager.updateCachedUserDetails(loginUserID, password, loginType, resultAaUserDetails);
		Logging.printv(30000, "%s", new Object[] {"[authenticate] End Loging!!"});
	} 
	
	catch(SecuThruLDAPException e) {
		
		int errorCode = e.getErrorCode();

		Logging.printv(40000, "%s", new Object[] {"[authenticate] Error Code : " + e.getErrorCode() +" Error Message : "+ e.getMessage()});
		
	    // Each agent error code maps to a distinct exception type so callers can tell a locked,
	    // expired or disabled account from bad credentials; only CONNECT_FAILED with a cache hit
	    // ends without throwing.
	    switch(errorCode)
	    {
		case SecuThruLDAPException.ERROR_CODE_CONNECT_FAILED:
			// LDAP server unreachable: fall back to cached credentials when offline caching mode is enabled
			if(secuThruMIBService.getOfflineAuthticationMode() == 2)
			{
				// The lookup uses the same login ID, password and login type that were stored on
				// success, together with the configured caching period; a null result means no
				// usable cached entry.
				int cachedPeriod = secuThruMIBService.getCachingPeriod();
				
				resultAaUserDetails = secuThruLDAPCachedUserManager.getCachedUserDetails(loginUserID, password, loginType, cachedPeriod);
				
				if(resultAaUserDetails == null) {
					Logging.printv(40000, "%s", new Object[] {"[authenticate] Connect Failed LDAP Authentication Exception(Not Found Cached User Info)!!"});
					throw new SecuThruAuthenticationException("LDAPAuthenticationException", "SYS_999");
				}

				Logging.printv(30000, "%s", new Object[] {"[authenticate] Cached Mode Authentication Success!!"});
				// Breaking out leaves resultAaUserDetails filled from the cache, so the rest of
				// the method builds the token exactly as after an online login.
				break;
			}
			
			Logging.printv(40000, "%s", new Object[] {"[authenticate] Connect Failed LDAP Authentication Exception(Cached Mode Off)!!"});
			throw new SecuThruAuthenticationException("LDAPAuthenticationException", "SYS_999");

		case SecuThruLDAPException.ERROR_CODE_USER_NOT_FOUND_SEARCH:
			Logging.printv(40000, "%s", new Object[] {"[authenticate] UsernameNotFound Exception(Search)!!"});
			throw new UsernameNotFoundException("LDAPAuthenticationException", e);
		// For card and PIN logins a missing user and bad credentials both become the same SYS_990
		// error, whereas ID/password logins keep the distinct Spring Security exceptions.
		case SecuThruLDAPException.ERROR_CODE_USER_NOT_FOUND_AUTH:
			if(loginType == LoginType.IDPW) {
				Logging.printv(40000, "%s", new Object[] {"[authenticate] ID/PW Type UsernameNotFound Exception(Auth)!!"});
				throw new UsernameNotFoundException("LDAPAuthenticationException", e);
			}
			Logging.printv(40000, "%s", new Object[] {"[authenticate] Card or PIN Type UsernameNot Exception(Auth)!!"});
			throw new SecuThruAuthenticationException("LDAPAuthenticationException", "SYS_990");
		case SecuThruLDAPException.ERROR_CODE_INVALID_CREDENTIALS:
			if(loginType == LoginType.IDPW) {
				Logging.printv(40000, "%s", new Object[] {"[authenticate] ID/PW Type BadCredentialsException Exception!!"});
				throw new BadCredentialsException("LDAPAuthenticationException", e);
			}
			else {
				Logging.printv(40000, "%s", new Object[] {"[authenticate] Card or PIN Type BadCredentialsException Exception!!"});
				throw new SecuThruAuthenticationException("LDAPAuthenticationException", "SYS_990");
			}
		case SecuThruLDAPException.ERROR_CODE_LOCKED:
			Logging.printv(40000, "%s", new Object[] {"[authenticate] Code Lock LDAP Authentication Exception!!"});
			throw new LockedException("LDAPAuthenticationException", e);
		case SecuThruLDAPException.ERROR_CODE_ACCOUNT_EXPIRED:
			Logging.printv(40000, "%s", new Object[] {"[authenticate] Account Expired LDAP Authentication Exception!!"});
			throw new AccountExpiredException("LDAPAuthenticationException");
		case SecuThruLDAPException.ERROR_CODE_PASSWORD_EXPIRED:
			Logging.printv(40000, "%s", new Object[] {"[authenticate] Password Expired LDAP Authentication Exception!!"});
			throw new CredentialsExpiredException("LDAPAuthenticationException", e);
	    case SecuThruLDAPException.ERROR_CODE_ACCOUNT_DISABLED:
			Logging.printv(40000, "%s", new Object[] {"[authenticate] Account Disabled LDAP Authentication Exception!!"});
			throw new DisabledException("LDAPAuthenticationException", e);
		default:
			Logging.printv(40000, "%s", new Object[] {"[authenticate] Authentication Service Exception Exception!!"});
			throw new AuthenticationServiceException("LDAPAuthenticationException", e);
	    }
	    
	} catch (Exception e) {
		Logging.printv(40000, "%s", new Object[] {"[authenticate] Unknow LDAP Authentication Exception!!"});
		e.printStackTrace();
		throw new SecuThruAuthenticationException("LDAPAuthenticationException", "SYS_999");
	}
	
		
	// Both branches read the userid property of the LDAP result, so the principal reflects the
	// directory's user ID rather than the name that was typed.
	if(loginType == LoginType.CARD || loginType == LoginType.PIN) {
			
			extractUserID = (String)resultAaUserDetails.getProperty("userid");

			Logging.printv(30000, "%s", new Object[] {"[authenticate] Extract UserID : " + CommonUtil.obfuscateEncrypt(extractUserID)});
		}
	else if(loginType == LoginType.IDPW) {

		extractUserID = (String)resultAaUserDetails.getProperty("userid");
		
		Logging.printv(30000, "%s", new Object[] {"[authenticate] Extract UserID : " + CommonUtil.obfuscateEncrypt(extractUserID)});
	}


	// Prefixing the domain gives the principal the same form as the incoming name: a userid of kim
	// becomes SLDAP\kim.
	extractUserID = "SLDAP\\"+ extractUserID; 


	Logging.printv(30000, "%s", new Object[] {"[authenticate] Normal User Authentication!!"});
	// Authorities are derived from the LDAP user record, so the same record serves both for the
	// grants and as the token details.
	GrantedAuthority[] normalUserAuthorities = secuThruLDAPAccessDecisionManager.getNormalUserAuthorities(resultAaUserDetails);
	
	return createNormalUserToken(extractUserID, password, resultAaUserDetails, normalUserAuthorities);
  } 
  
  /**
   * Builds the authenticated token with the given authorities and attaches the LDAP user record as
   * its details, so later code can read its properties from the token.
   */
  private Authentication createNormalUserToken(String userName, String password, SecuThruLDAPJourneyUser normalUserDetail, GrantedAuthority[] normalUserAuthorities)
  {
	    UsernamePasswordAuthenticationToken normalUserToken = null;
		  
		Logging.printv(20000, "%s", new Object[] {"[createNormalUserToken] createNormalUserToken Method Start!!"});
		
	    normalUserToken = new UsernamePasswordAuthenticationToken(userName, password, normalUserAuthorities);
	    
	    normalUserToken.setDetails(normalUserDetail);
		
		Logging.printv(40000, "%s", new Object[] {"[createNormalUserToken] Principal : " + CommonUtil.obfuscateEncrypt(normalUserToken.getPrincipal().toString())});

		Logging.printv(20000, "%s", new Object[] {"[createNormalUserToken] createNormalUserToken Method End!!"});
	    
	    return normalUserToken;
  }
  
  private String getDomain(String userName)
  {
	    int separatorPosition;
	    String domain=null;
	    if (userName==null) {
	      Logging.printv(40000, "%s", new Object[] {"[getDomain] userName is null!!"});
	      return null;
	    }
	    // indexOf finds the first backslash: a position above zero yields the prefix, zero means
	    // the name starts with a backslash, and -1 means there is none; since indexOf never
	    // returns the length, the upper-bound test always holds.
	    separatorPosition = userName.indexOf("\\");
	    
	    if (separatorPosition > 0 && separatorPosition < userName.length())
	    {
	      domain = userName.substring(0, separatorPosition);
	      Logging.printv(30000, "%s", new Object[] {"[getDomain] Domain is "+ domain});
	    }
	    else if(separatorPosition== 0)
	    {
	      Logging.printv(40000, "%s", new Object[] {"[getDomain] Con Not Found Domain!!"});
	    }
	    else
	    {
	      Logging.printv(40000, "%s", new Object[] {"[getDomain] Wrong Original Domain!!"});
	    }
	    
	    return domain;
  }
  
  private String getOriginalUserID(String userName)
  {
    int separatorPosition;
    String userID = null;
    
    if (userName==null) {
      Logging.printv(40000, "%s", new Object[] {"[getOrignalUserId] userName is null!!"});
      return null;
    }
    
    separatorPosition = userName.indexOf("\\");
    
    // The separator must sit at index 2 or later and not be the last character, so A\kim gives
    // null here while getDomain still returns A, and SLDAP\ gives null; everything after the first
    // backslash is kept, so SLDAP\a\b gives a\b.
    if (separatorPosition > 1 && separatorPosition < userName.length()-1)
    {
    	userID = userName.substring(separatorPosition + 1);
    	
    	Logging.printv(30000, "%s", new Object[] {"[getOrignalUserId] Orignal UserID : "+ CommonUtil.obfuscateEncrypt(userID)});
    }
    else if(separatorPosition == userName.length()-1) 
    {
      Logging.printv(40000, "%s", new Object[] {"[getOrignalUserId] Can't Found UserID!!"});
    }
    else
    {
      Logging.printv(40000, "%s", new Object[] {"[getOrignalUserId] Wrong Original UserID!!"});
    }
    
    return userID;
  }

	  /**
	   * Returns IDPW when no login type property is set, and null only for a null details object,
	   * a non-String value or an unrecognised login type.
	   */
	  private LoginType getLoginType(AaUserDetails details) {
		LoginType loginType = LoginType.IDPW;
		Object objLoginType = null;
		
		if (details == null) {
			Logging.printv(40000, "%s", new Object[] {"[getLoginType] AaUserDetails is null!!"});
			return null;
		}

		objLoginType = details.getProperty(SecuThruAaUserDetails.KEY_LOGIN_TYPE);
		if (objLoginType == null) {
			Logging.printv(40000, "%s", new Object[] {"[getLoginType] LoginType is null!!"});
			loginType = LoginType.IDPW;
		}
		else if (objLoginType instanceof String) {
			Logging.printv(20000, "%s", new Object[] {"[getLoginType] LoginType : " + ((String)objLoginType)});
			
			try {
				// Enum.valueOf is case-sensitive and needs an exact constant name, so a value such
				// as idpw counts as unknown and makes authenticate reject the request.
				loginType = LoginType.valueOf((String)objLoginType);
			} catch (IllegalArgumentException e) {
				Logging.printv(40000, "%s", new Object[] {"[getLoginType] LoginType is unknown!!"});
				return null;
			}
		}
		else {
			Logging.printv(40000, "%s", new Object[] {"[getLoginType] LoginType is not String!!"});		
			return null;
		}

		return loginType;
	  }
	  
		/**
		 * Unlike getLoginType, every missing, mistyped or unrecognised value falls back to IDPW,
		 * so this lookup never fails the login.
		 */
		private LoginType getRealLoginType(Authentication authentication) {
			LoginType defaultLoginType = LoginType.IDPW;
			Object objLoginType = null;

			if (authentication == null) {
				Logging.printv(40000, "[getRealLoginType] 'Authentication' is null", new Object[0]);
				return defaultLoginType;
			}

			Object userDetails = authentication.getDetails();
			if (!(userDetails instanceof AaUserDetails)) {
				Logging.printv(40000, "[getRealLoginType] 'Details' is not AaUserDetails : %s", new Object[] {userDetails});
				return defaultLoginType;
			}

			AaUserDetails details = (AaUserDetails) userDetails;
			objLoginType = details.getProperty(SecuThruAaUserDetails.KEY_REAL_LOGINTYPE);
			if (objLoginType == null) {
				Logging.printv(40000, "[getRealLoginType] LoginType is null!!", new Object[0]);
				return defaultLoginType;
			}
			else if (objLoginType instanceof String) {
				try {
					return LoginType.valueOf((String) objLoginType);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			Logging.printv(40000, "[getRealLoginType] Invalid login type : %s", new Object[] {objLoginType});
			return defaultLoginType;
		}

	  private boolean checkDomain(String domain)
	  {
	    if(domain == null) {
	      Logging.printv(40000, "%s", new Object[] {"[checkDomain] Domain is null!!"});
	      return false;
	    }
	    
	    // compareTo returning 0 is an exact, case-sensitive match, so a domain written sldap is
	    // rejected.
	    if(domain.compareTo("SLDAP") == 0) 
	    {
	      Logging.printv(30000, "%s", new Object[] {"[checkDomain] Domain is vaild!!"});
	      return true;
	    }
	    
	    Logging.printv(40000, "%s", new Object[] {"[checkDomain] Domain is Invaild!!(Domain : " + domain + ")"});
	    return false;
	  }
	  
	  /**
	   * Accepts UsernamePasswordAuthenticationToken and any of its subclasses.
	   */
	  @SuppressWarnings("rawtypes")
	  public boolean supports(Class authentication) 
	  {
	    return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
	  }

	  public Class<?> getProcessingAuthentication()
	  {
	    return UsernamePasswordAuthenticationToken.class;
	  }

	  public String[] getDomains()
	  {
	    // This literal must stay the same as the one checkDomain accepts and the prefix
	    // authenticate puts on the principal; changing one means changing all three.
	    return new String[] { "SLDAP" };
	  }
	  
	  public String getName()
	  {
	    return "SLDAPAaAuthenticationProvider";
	  }
}
