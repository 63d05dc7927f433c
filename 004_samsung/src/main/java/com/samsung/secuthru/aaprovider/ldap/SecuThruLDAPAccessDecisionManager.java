/*
 * Decides access for an LDAP-backed provider and builds the granted-authority arrays its users
 * receive. The provider given to the constructor supplies the MIB service, the auth-role database,
 * the AaManager and the portal register, and each method fetches the ones it needs when it runs.
 * getNormalUserAuthorities matches a user's LDAP custom-field value against the role rows, falling
 * back to the DEFAULT row, then getUserAuthorities turns that row's AUTH01–AUTH05 values into
 * authority names. decide, called by Spring Security for a filtered request or an intercepted
 * method, asks the AaManager's authority checker which authority is required and throws
 * AccessDeniedException when it is not held.
 */
package com.samsung.secuthru.aaprovider.ldap;

import com.samsung.secuthru.aaprovider.ldap.core.SecuThruLDAPJourneyUser;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.templatemanager.PortalRegister;

import org.springframework.aop.framework.ReflectiveMethodInvocation;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.security.AccessDecisionManager;
import org.springframework.security.AccessDeniedException;
import org.springframework.security.Authentication;
import org.springframework.security.ConfigAttribute;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.InsufficientAuthenticationException;
import org.springframework.security.SpringSecurityMessageSource;
import org.springframework.security.intercept.web.FilterInvocation;
import org.springframework.security.providers.anonymous.AnonymousAuthenticationToken;
import org.springframework.security.util.AntUrlPathMatcher;

public class SecuThruLDAPAccessDecisionManager implements AccessDecisionManager {
	/**
	 * Initial list capacity; it is larger than the fourteen names getAllAuthorities adds, so that
	 * list never grows.
	 */
	private static final int DEFAULT_AUTHORITIES_SIZE = 20;

	//Database Auth Table Header Define
	private static final String PRINT_ROLE_FILE_NAME = "AUTH01";
	/**
	 * Column keys read from a role row; getUserAuthorities parses each value as an integer, and
	 * any value above zero grants the matching authority.
	 */
	private static final String COPY_ROLE_FILE_NAME = "AUTH02";
	private static final String SCAN_ROLE_FILE_NAME = "AUTH03";
	private static final String FAXTX_ROLE_FILE_NAME = "AUTH04";
	private static final String COLOR_ROLE_FILE_NAME = "AUTH05";
	private static final String SIMPLEX_ROLE_FILE_NAME = "AUTH06";
	/**
	 * ROLE_NAME of the fallback row used when no row matches the user's custom-field value.
	 */
	private static final String DEFAULT_AUTHORITIES_ROLE_FIELD_NAME = "DEFAULT";

	/**
	 * Resolves the "AbstractAccessDecisionManager.accessDenied" key; the given default text is
	 * used when the key has no message.
	 */
	protected MessageSourceAccessor messages = null;
	private SecuThruLDAPProvider secuThruLDAPProvider = null;
	private AntUrlPathMatcher urlMatcher = null;

	public SecuThruLDAPAccessDecisionManager(SecuThruLDAPProvider secuThruLDAPProvider) {
		this.secuThruLDAPProvider = secuThruLDAPProvider;
		this.urlMatcher = new AntUrlPathMatcher();
		this.messages = SpringSecurityMessageSource.getAccessor();
	}

	/**
	 * Returns all fourteen authority names; getUserAuthorities returns this set when the MIB
	 * authority setting is 1, ignoring the role row.
	 */
	public GrantedAuthority[] getAllAuthorities() {
		ArrayList<GrantedAuthority> allAuthorities = new ArrayList<GrantedAuthority>(DEFAULT_AUTHORITIES_SIZE);

		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COLOR_MODE_COLOR"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COLOR_MODE_MONO"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COPY"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_DUPLEX_MODE_DUPLEX"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_DUPLEX_MODE_SIMPLEX"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_FAX"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_MANAGE_DOC_BOX"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_PRINT"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_RETRIEVE_MOBIL_STORAGE"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SCAN"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SEND_DESTINATION_REG"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SEND_DESTINATION_UNREG"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_STORED_DOCUMENT"));
		allAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_STORE_MOBIL_STORAGE"));

		return allAuthorities.toArray(new GrantedAuthority[0]);
	}

	/**
	 * Returns null if the MIB service or the auth DB is unavailable, and getUserAuthorities can
	 * also return null, so callers must handle a null array.
	 */
	public GrantedAuthority[] getNormalUserAuthorities(SecuThruLDAPJourneyUser normalUserDetails) {
		Map<String, Object> normalUserRoleMap = null;
		Map<String, Object> DefaultUserRoleMap = null;
		SecuThruMIBService secuThruMIBService = null;
		SecuThruAuthDB secuThruAuthDB = null;

		//Get Member Service, Member DB
		secuThruMIBService = this.secuThruLDAPProvider.getSecuThruMIB();
		if( secuThruMIBService == null ){
			Logging.printv(40000, "%s", new Object[] { "[getNormalUserAuthorities] secuThruMIBService is null!!" });
			return null;
		}

		secuThruAuthDB = this.secuThruLDAPProvider.getSecuThruAuthDB();
		if( secuThruAuthDB == null ){
			Logging.printv(40000, "%s", new Object[] { "[getNormalUserAuthorities] secuThruAuthDB is null!!" });
			return null;
		}

		//Get Use Custom Field Info
		String fieldKey = secuThruMIBService.getLdapCustomField();
		// The MIB names which LDAP attribute holds the role; that attribute's value is compared
		// with each row's ROLE_NAME.
		String fieldValue = (String)normalUserDetails.getProperty(fieldKey);

		//search auth role
		List authoritiesRoleList = secuThruAuthDB.selectAuthRoleList();
		// Stops at the first row whose name equals the field value; until then it remembers any
		// DEFAULT row it passes. Example: rows [DEFAULT, Sales] with value "Sales" pick Sales;
		// value "HR" matches nothing, so DEFAULT is used.
		for(int loopCount = 0; loopCount < authoritiesRoleList.size(); loopCount++){
			Map<String,Object> map = (Map)authoritiesRoleList.get(loopCount);
			String roleName = (String)map.get("ROLE_NAME");
			System.out.println("map " + loopCount + " : " + map);
			// A null field value equals no row name, so such a user falls back to the DEFAULT row
			// if one exists.
			if (roleName.equals(fieldValue)){
				normalUserRoleMap = map;
				break;
			}
			if (roleName.equals(DEFAULT_AUTHORITIES_ROLE_FIELD_NAME)){
				DefaultUserRoleMap = map;
			}
		}

		//if not found auth role, input default role
		if ((normalUserRoleMap == null) && (DefaultUserRoleMap != null)){
			Logging.printv(40000, "[LDAP Provider] Not Found AuthRole -> Input Default AuthRole", new Object[0]);
			normalUserRoleMap = DefaultUserRoleMap;
		}

		//Get User Authorities
		return getUserAuthorities(normalUserRoleMap);
	}

	/**
	 * Maps one role row to authority names: five come from the row's counters, two depend on scan
	 * or fax, and seven are always granted.
	 */
	private GrantedAuthority[] getUserAuthorities(Map<String, Object> normalUserRoleMap){
		List<GrantedAuthority> normalUserAuthorities = new ArrayList<GrantedAuthority>();

		SecuThruMIBService secuThruMIBService = null;

		//Get Member Service
		secuThruMIBService = this.secuThruLDAPProvider.getSecuThruMIB();
		if( secuThruMIBService == null ){
			Logging.printv(40000, "%s", new Object[] { "[getUserAuthorities] secuThruMIBService is null!!" });
			return null;
		}

		//Authority setting value 1: grant all authorities
		if(secuThruMIBService.getAuthoritySettingEnable() == 1){
			// This check runs before the role map is read, so even a null map yields every
			// authority here.
			return getAllAuthorities();
		}

		//Get Authority Table Info
		int printAuthority = 0;
		int copyAuthority = 0;
		int scanAuthority = 0;
		int faxTxAuthority = 0;
		int colorAuthority = 0;
		// With no role row, all five counters stay zero, so the user receives only the seven
		// baseline authorities.
		if (normalUserRoleMap != null) {
			// Values go through toString and then parseInt, so an Integer 2 and a String "2" both
			// count; a non-numeric value throws NumberFormatException.
			printAuthority = Integer.parseInt(normalUserRoleMap.get(PRINT_ROLE_FILE_NAME).toString());
			copyAuthority = Integer.parseInt(normalUserRoleMap.get(COPY_ROLE_FILE_NAME).toString());
			scanAuthority = Integer.parseInt(normalUserRoleMap.get(SCAN_ROLE_FILE_NAME).toString());
			faxTxAuthority = Integer.parseInt(normalUserRoleMap.get(FAXTX_ROLE_FILE_NAME).toString());
			colorAuthority = Integer.parseInt(normalUserRoleMap.get(COLOR_ROLE_FILE_NAME).toString());
		} else {
			Logging.printv(40000, "%s", new Object[] { "[getUserAuthorities] normalUserRoleMap is null!!" });
		}

		Logging.printv(30000, "%s", new Object[] { "[getUserAuthoritiesr] Print Authorit : " + printAuthority });
		Logging.printv(30000, "%s", new Object[] { "[getUserAuthorities] Copy Authorit   : " + copyAuthority });
		Logging.printv(30000, "%s", new Object[] { "[getUserAuthorities] Scan Authorit   : " + scanAuthority });
		Logging.printv(30000, "%s", new Object[] { "[getUserAuthorities] FaxTx Authorit  : " + faxTxAuthority });
		Logging.printv(30000, "%s", new Object[] { "[getUserAuthorities] Color Authorit  : " + colorAuthority });

		//==============================================================================================================
		// 각각의 Authority Table에 의해 Access Control 수행
		//==============================================================================================================

		if (printAuthority > 0) normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_PRINT"));
		if (copyAuthority > 0) normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COPY"));
		if (scanAuthority > 0) normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SCAN"));
		if (faxTxAuthority > 0) normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_FAX"));
		if (colorAuthority > 0) normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COLOR_MODE_COLOR"));

		// Auth 03(Scan) 또는 Auth 04(Fax :FaxOut) 설정 시 전송 대상을 설정할 수 있도록 한다.
		if ((scanAuthority > 0) || (faxTxAuthority > 0)) {
			// Example: AUTH03=1 and AUTH04=0 gives SCAN plus both send-destination authorities,
			// and with the baseline seven that makes ten in all.
			normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SEND_DESTINATION_UNREG"));
			normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SEND_DESTINATION_REG"));
		}

		//==============================================================================================================
		// 각각의 Authority Table에 의해 Access Control 을 수행하지 않는 모든 경우
		//==============================================================================================================
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COLOR_MODE_MONO"));
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_DUPLEX_MODE_DUPLEX"));
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_DUPLEX_MODE_SIMPLEX"));
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_MANAGE_DOC_BOX"));
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_RETRIEVE_MOBIL_STORAGE"));
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_STORED_DOCUMENT"));
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_STORE_MOBIL_STORAGE"));

		// The array carries no duplicates, since each name above is added at most once.
		return normalUserAuthorities.toArray(new GrantedAuthority[0]);
	}

	/**
	 * Checks whether the URL has to go through the authority check.
	 */
	private boolean checkUrl(String url) {
		AaManager aaManager = null;
		PortalRegister portalRegister = null;

		// Without a provider nothing can be looked up, so the URL is treated as not secured and
		// decide lets it pass.
		if( this.secuThruLDAPProvider != null ){

			aaManager = this.secuThruLDAPProvider.getAaManager();
			portalRegister = this.secuThruLDAPProvider.getPortalRegister();
			// In DEVICE mode, a URL matching the portal home pattern is always checked, whatever
			// the authority checker says about it.
			if ((aaManager != null)
					&& (portalRegister != null)
					&& (aaManager.getAuthenticationMode() == AaManager.AaMode.DEVICE)
					&& this.urlMatcher.pathMatchesUrl(portalRegister.getHome(),	url)) {
				return true;
			}
			else if( aaManager != null ){
				// In every other case, the authority checker's own list of secured URLs decides.
				return aaManager.getAuthorityChecker().isSecuredUrl(url);
			}
			else {
				return false;
			}
		}
		else {
			Logging.printv(40000, "%s", new Object[] { "[checkUrl] secuThruLDAPProvider is null!!" });
		}

		return false;
    }

	/**
	 * Outcomes: returning normally grants access and throwing denies it. An object that is neither
	 * a FilterInvocation nor a ReflectiveMethodInvocation passes without checks.
	 */
	public void decide(Authentication authentication, Object object, ConfigAttributeDefinition configAttributes) throws AccessDeniedException, InsufficientAuthenticationException {
		AaManager aaManager = null;

		aaManager = this.secuThruLDAPProvider.getAaManager();
		if( aaManager == null ){
			Logging.printv(40000, "%s", new Object[] { "[decide] aaManager is null!!" });
			// A missing AaManager denies every request, because no authority could be checked.
			throw new AccessDeniedException(this.messages.getMessage("AbstractAccessDecisionManager.accessDenied", "Access is denied"));
		}

		//URL Check
		if (object instanceof FilterInvocation) {

			String requestUri = null;
			FilterInvocation fi = (FilterInvocation) object;

			// Only the request URI is matched; the query string is not part of it.
			requestUri = fi.getHttpRequest().getRequestURI();
			// URLs that are not secured pass here, before any authority or anonymous check, so
			// anonymous users reach them too.
			if(checkUrl(requestUri) == false){
				Logging.printv(20000, "%s", new Object[] { "[decide] checkUrl result is false!!" });
				return;
			}

			// The checker decides whether the current user holds the authority; the Authentication
			// argument is not passed to it.
			String requiredAuthority = aaManager.getAuthorityChecker().getRequiredAuthority(requestUri);
			if (requiredAuthority != null) {
				if (aaManager.getAuthorityChecker().checkAuthority(requiredAuthority)) {
					return;
				} else {
					throw new AccessDeniedException(this.messages.getMessage( "AbstractAccessDecisionManager.accessDenied", "Access is denied"));
				}
			} else { // Authority is null, authentication is not allowed
				// When no authority is mapped to the URL, anonymous users are denied and any other
				// authentication passes.
				if (authentication instanceof AnonymousAuthenticationToken) {
					throw new AccessDeniedException("Access is denied");
				}
			}

		//Method Check
		} else if (object instanceof ReflectiveMethodInvocation) {
			//Check Does System Configuration Require Only System Login or Not
			if (aaManager.getAuthenticationMode() == AaManager.AaMode.NONE) return;

			//Client Method Login / Logout Life Cycle Auth Check
			ReflectiveMethodInvocation rmi = (ReflectiveMethodInvocation) object;
			// The required authority is looked up from the invoked Method itself, not from the
			// configuration attributes.
			String requiredAuthority = aaManager.getAuthorityChecker().getRequiredAuthority(rmi.getMethod());

			if (requiredAuthority != null) { //Check User Authorities
				if (aaManager.getAuthorityChecker().checkAuthority(requiredAuthority)) {
					return;
				} else {
					throw new AccessDeniedException(messages.getMessage("AbstractAccessDecisionManager.accessDenied","Access is denied"));
				}
			} else { 	//Authority is null, authentication is not allowed
				if (aaManager.getAuthenticationMode() != AaManager.AaMode.NONE) { //System Login
					// With no authority mapped to the method, only the principal equal to "SYSTEM"
					// is denied; other principals pass.
					if (authentication.getPrincipal().equals("SYSTEM")) {	throw new AccessDeniedException("Access is denied");}
				}
			}
		}
	}

	/**
	 * Accepting every attribute lets Spring Security start with any configuration, because decide
	 * ignores configAttributes.
	 */
	public boolean supports(ConfigAttribute attribute) {
        return true;
    }

	/**
	 * This implementation supports any type of class.
	 *
	 * @param clazz the secure object
	 *
	 * @return always <code>true</code>
	 */
	public boolean supports(Class clazz) {
		return true;
	}
}
