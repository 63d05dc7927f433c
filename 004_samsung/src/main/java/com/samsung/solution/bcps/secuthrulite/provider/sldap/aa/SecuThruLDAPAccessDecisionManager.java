package com.samsung.solution.bcps.secuthrulite.provider.sldap.aa;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.provider.sldap.core.SecuThruLDAPJourneyUser;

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

    // =============== Constant Definition ===================
    private static final int DEFAULT_AUTHORITIES_SIZE = 20;
    private static final String PRINT_ROLE_FILE_NAME = "AUTH01";
    private static final String COPY_ROLE_FILE_NAME = "AUTH02";
    private static final String SCAN_ROLE_FILE_NAME = "AUTH03";
    private static final String FAXTX_ROLE_FILE_NAME = "AUTH04";
    private static final String COLOR_ROLE_FILE_NAME = "AUTH05";
    private static final String SIMPLEX_ROLE_FILE_NAME = "AUTH06";
    private static final String DEFAULT_AUTHORITIES_ROLE_FIELD_NAME = "DEFAULT";
    
    // =======================================================

    // ================== Private Attribute ==================  
    protected MessageSourceAccessor messages = null; // Message Printer
    private SecuThruLDAPProvider secuThruLDAPProvider = null;
    private AntUrlPathMatcher urlMatcher = null;
    //=======================================================
    // ================== Constructor =======================
    public SecuThruLDAPAccessDecisionManager(SecuThruLDAPProvider secuThruLDAPProvider) {
        this.secuThruLDAPProvider = secuThruLDAPProvider;
		urlMatcher = new AntUrlPathMatcher();     
        messages = SpringSecurityMessageSource.getAccessor();
    }
    // =======================================================
    
    /**
	 * AAM에서 관리되어 지는GrantedAuthority 전체 배열을 생성한다.<br/>
	 * 
	 * 생성된 GrantedAuthority[] 정보에 포함되어야 하는 Authority 정보는 아래와 같다.<br/>
	 *  
	 *  - Authority_color_mode_color(컬러 모드 컬러)
	 *  - Authority_color_mode_mono(컬러 모드 모노)
	 *  - Authority_copy(복사)
	 *  - Authority_duplex_mode_duplex(양면 모드 양면)
	 *  - Authority_duplex_mode_simplex(양면 모드 단면)
	 *  - Authority_fax(팩스 전송)
	 *  - Authority_manage_doc_box(문서 관리)
	 *  - Authority_print(프린트 )
	 *  - Authority_retrieve_mobil_storage(모바일 문서 가져오기)
	 *  - Authority_scan(스캔)
	 *  - Authority_send_destination_reg(스캔 및 팩스 전송 등록 단축키 선택)
	 *  - Authority_send_destination_unreg(스캔 및 팩스 전송 신규 단축키 입력)
	 *  - Authority_stored_document(장치내 문서 선택)
	 *  - Authority_store_mobil_storage(모바일 문서 저장)
	 * 
     */
    public GrantedAuthority[] getAllAuthorities(){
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
	 * 사용자의 인증 정보에 따라서 각각 다른 GrantedAuthority[]를 생성한다.<br/>
	 * 
	 * 생성된 GrantedAuthority[] 정보에 포함되어야 하는 Authority 정보는 아래와 같다.<br/><br/>
	 * 
	 *   : 각 권한 값이 0보다 크면 해당 권한을 부여함.
	 *              1. Print    : 프린트 권한
	 *              2. Copy     : 복사 권한
	 *              3. Scan     : 스캔 권한
	 *              4. Fax Send : 팩스 전송 권한
	 *              5. Color    : 컬러 사용 권한
	 *  
	 *  - Authority_color_mode_color(컬러 모드 컬러)
	 *  - Authority_color_mode_mono(컬러 모드 모노): default
	 *  - Authority_copy(복사)
	 *  - Authority_duplex_mode_duplex(양면 모드 양면): default
	 *  - Authority_duplex_mode_simplex(양면 모드 단면): default
	 *  - Authority_fax(팩스 전송)
	 *  - Authority_manage_doc_box(문서 관리): default
	 *  - Authority_print(프린트 )
	 *  - Authority_retrieve_mobil_storage(모바일 문서 가져오기): default
	 *  - Authority_scan(스캔)
	 *  - Authority_send_destination_reg(스캔 및 팩스 전송 등록 단축키 선택): default(Scan or Fax 권한 있는 경우)
	 *  - Authority_send_destination_unreg(스캔 및 팩스 전송 신규 단축키 입력): default(Scan or Fax 권한 있는 경우)
	 *  - Authority_stored_document(장치내 문서 선택): default
	 *  - Authority_store_mobil_storage(모바일 문서 저장): default
	 * 
     */
    public GrantedAuthority[] getNormalUserAuthorities(SecuThruLDAPJourneyUser normalUserDetails){
    	//=================== 함수의 처리에 따른 일반적인 변수 정의 =========================
	    // 사용자 역할에 따른 이전 처리 값을 보관할 Map
    	Map<String, Object> normalUserRoleMap  = null;
    	Map<String, Object> DefaultUserRoleMap = null;
    	// 함수 동작을 위한 DB, MIB Service의 인스턴스를 가져옴.
    	SecuThruMIBService secuThruMIBService  = null;
		SecuThruAuthDB     secuThruAuthDB      = null;
		 
		// Provider로부터 MIB Service의 Instance를 가져옴.
		secuThruMIBService = secuThruLDAPProvider.getSecuThruMIB();
		if(secuThruMIBService  == null) {
			Logging.printv(40000, "%s", new Object[] { "[getNormalUserAuthorities] secuThruMIBService is null!!" });
			return null;
		}
			
		secuThruAuthDB = secuThruLDAPProvider.getSecuThruAuthDB();
		if (secuThruAuthDB == null) {
			Logging.printv(40000, "%s", new Object[] { "[getNormalUserAuthorities] secuThruAuthDB is null!!" });
			return null;
		}
		//===================================================================================	
			
		//=================== 해당 사용자의 권한 필드를 얻어오기 위한 처리 ==========================================
		String fieldKey   = secuThruMIBService.getLdapCustomField();							   // 사용자의 정보에서 가져와야하는 필드의 이름.
        String fieldValue = (String)normalUserDetails.getProperty(fieldKey); // 사용자의 정보에서 실제 필드에 대한 값 -> AuthRoleTable의 Role_name 값과 매칭되는 값
		
		// SecuThruLDAP의 AuthRole 테이블의 내용을 가져옴.
		List authoritiesRoleList = secuThruAuthDB.selectAuthRoleList();
				
		for (int loopCount=0 ; loopCount< authoritiesRoleList.size() ; loopCount++) {		
			//============================ Temp변수에 현재 Loop Count의 사용자 권한 정보를 넣는다. ====================================
			Map<String, Object> map = (Map)authoritiesRoleList.get(loopCount);
				
			//============================ Auth role Name값과 사용자정보에서 해야하는 필드에 대한 값을 비교한다. =====================		
			String roleName = (String)map.get("ROLE_NAME");
			System.out.println("map "+ loopCount +" : "+ map);
				
			if ( roleName.equals(fieldValue) ) {  //  일치할때
				normalUserRoleMap =  map;   // 해당 필드에 해당하는 Role을 저장					
				break;
			} else if ( roleName.equals(DEFAULT_AUTHORITIES_ROLE_FIELD_NAME) ){
				DefaultUserRoleMap= map; // for input of Default Auth Role
			}			
		} // End of for loop
			
		//============================ 사용자 권한 Setting ====================================
		if ( normalUserRoleMap == null && DefaultUserRoleMap != null) {
			// 일치하는 Role이 없을 경우, 기본값(DEFAULT) 권한을 등록한다.
			Logging.printv(40000, "[LDAP Provider] Not Found AuthRole -> Input Default AuthRole", new Object[] { });
			normalUserRoleMap = DefaultUserRoleMap;
		}
		
		return getUserAuthorities(normalUserRoleMap);
    }
    
    private GrantedAuthority[] getUserAuthorities(Map<String, Object> normalUserRoleMap){
    	GrantedAuthority result[] = null;
		List<GrantedAuthority> normalUserAuthorities = new ArrayList<GrantedAuthority>();
		SecuThruMIBService secuThruMIBService = null;
		 
    	// Provider로부터 MIB Service의 Instance를 가져옴.
		secuThruMIBService = secuThruLDAPProvider.getSecuThruMIB();
		if(secuThruMIBService  == null) {
			Logging.printv(40000, "%s", new Object[] { "[getUserAuthorities] secuThruMIBService is null!!" });
			return null;
		}
		    
		/**
		 * Authority 미설정모드 체크
		 */
		if ( secuThruMIBService.getAuthoritySettingEnable() == 1) {
			return getAllAuthorities();
		}
		    
		int     printAuthority	= 0;
		int     copyAuthority	= 0;
		int     scanAuthority	= 0;
		int     faxTxAuthority	= 0;
		int     colorAuthority	= 0;
		    
		if (normalUserRoleMap != null) {
			printAuthority   = Integer.parseInt(normalUserRoleMap.get(PRINT_ROLE_FILE_NAME).toString());
			copyAuthority	 = Integer.parseInt(normalUserRoleMap.get(COPY_ROLE_FILE_NAME).toString());
			scanAuthority	 = Integer.parseInt(normalUserRoleMap.get(SCAN_ROLE_FILE_NAME).toString());
			faxTxAuthority	 = Integer.parseInt(normalUserRoleMap.get(FAXTX_ROLE_FILE_NAME).toString());
			colorAuthority	 = Integer.parseInt(normalUserRoleMap.get(COLOR_ROLE_FILE_NAME).toString());
		}
		
		Logging.printv(30000, "%s", new Object[] {"[getUserAuthoritiesr] Print Authorit : " + printAuthority  });
	    Logging.printv(30000, "%s", new Object[] {"[getUserAuthorities] Copy Authorit   : " + copyAuthority   });
	    Logging.printv(30000, "%s", new Object[] {"[getUserAuthorities] Scan Authorit   : " + scanAuthority   });
	    Logging.printv(30000, "%s", new Object[] {"[getUserAuthorities] FaxTx Authorit  : " + faxTxAuthority  });
	    Logging.printv(30000, "%s", new Object[] {"[getUserAuthorities] Color Authorit  : " + colorAuthority  });
		
		if (printAuthority > 0)
		    normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_PRINT"));
		
		if (copyAuthority > 0)		    
		    normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COPY"));
		
		if (scanAuthority > 0)
		    normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SCAN"));

		if (faxTxAuthority > 0)
		    normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_FAX"));
		
		if (colorAuthority > 0)
		    normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COLOR_MODE_COLOR"));
		
		if (scanAuthority > 0 || faxTxAuthority > 0) {
		    normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SEND_DESTINATION_UNREG"));
		    normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SEND_DESTINATION_REG"));
		}
		
		/**
		 * 아래 권한들은 무조건 부여해준다.
		 */
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COLOR_MODE_MONO"));
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_DUPLEX_MODE_DUPLEX"));		
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_DUPLEX_MODE_SIMPLEX"));
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_MANAGE_DOC_BOX"));
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_RETRIEVE_MOBIL_STORAGE"));		
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_STORED_DOCUMENT"));
		normalUserAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_STORE_MOBIL_STORAGE"));
		
		result = normalUserAuthorities.toArray(new GrantedAuthority[0]);
		
    	return result;
    }
    
    private boolean checkUrl(String url) {
    	AaManager aaManager = null;		
		PortalRegister portalRegister = null;
    	
    	if (secuThruLDAPProvider != null) {
    		aaManager = secuThruLDAPProvider.getAaManager();
    		portalRegister = secuThruLDAPProvider.getPortalRegister();
            if (aaManager != null && portalRegister != null && aaManager.getAuthenticationMode() == AaManager.AaMode.DEVICE &&	urlMatcher.pathMatchesUrl(portalRegister.getHome(),	url))
            {
                return true;
            }
            
            if (aaManager != null) {
            	return aaManager.getAuthorityChecker().isSecuredUrl(url);
    	    }
            else {
            	return false;
            }
    	} else {
    		Logging.printv(40000, "%s", new Object[] { "[checkUrl] secuThruLDAPProvider is null!!" });
    		return false;
    	}    	
    }
    
    public void decide(Authentication authentication, Object object, ConfigAttributeDefinition configAttributeDefinition)
			    		throws AccessDeniedException, InsufficientAuthenticationException {
		
		AaManager aaManager = secuThruLDAPProvider.getAaManager();
		if (aaManager == null) {
			Logging.printv(40000, "%s", new Object[] { "[decide] aaManager is null!!" });
			throw new AccessDeniedException(messages.getMessage("AbstractAccessDecisionManager.accessDenied", "Access is denied"));
		}
		
    	if (object instanceof FilterInvocation) {
    		// URL 검사가 필요한 객체 - Url check is required
			String requestUri = null;
		    FilterInvocation fi = ((FilterInvocation)object);
		    requestUri = fi.getHttpRequest().getRequestURI();
		    if (!checkUrl(requestUri)) {
		    	Logging.printv(20000, "%s", new Object[] { "[decide] checkUrl result is false!!" });
		    	return;
		    }
		    String requiredAuthority = aaManager.getAuthorityChecker().getRequiredAuthority(requestUri);
		    if (requiredAuthority != null) {		    	
		    	if (aaManager.getAuthorityChecker().checkAuthority(requiredAuthority)) {
		    		return;
		    	} else {
		    	    throw new AccessDeniedException(messages.getMessage("AbstractAccessDecisionManager.accessDenied", "Access is denied"));
		    	}						    	
		    } else if (authentication instanceof AnonymousAuthenticationToken) {
				throw new AccessDeniedException("Access is denied");
			}
		} else if (object instanceof ReflectiveMethodInvocation) {
			if (aaManager.getAuthenticationMode() == AaManager.AaMode.NONE) {
				return;
			}			
			// method 검사가 필요한 객체 - method check is required
			ReflectiveMethodInvocation rmi = (ReflectiveMethodInvocation)object;
			String requiredAuthority = aaManager.getAuthorityChecker().getRequiredAuthority(rmi.getMethod());
			if (requiredAuthority != null) {
				if (aaManager.getAuthorityChecker().checkAuthority(requiredAuthority)) {
					return;
				} else {
    	      	    throw new AccessDeniedException(messages.getMessage("AbstractAccessDecisionManager.accessDenied", "Access is denied"));
				}
			} else if (aaManager.getAuthenticationMode() != AaManager.AaMode.NONE && authentication.getPrincipal().equals("SYSTEM")) {
				throw new AccessDeniedException("Access is denied");
			}
		}
	}
    
 	public boolean supports(ConfigAttribute configAttribute) {
		return true;
	}
 	
    public boolean supports(Class clazz) {
        return true;
    }
    
}
