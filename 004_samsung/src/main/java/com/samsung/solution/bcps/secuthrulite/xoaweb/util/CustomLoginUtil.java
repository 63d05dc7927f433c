/*
 * Static helpers that turn device login settings and authentication data into the strings and
 * types the login flow uses. They pick a login screen type from the login UI settings, map a
 * provider label to a domain or provider code, and pull the user name out of a principal string.
 * They also read properties from Spring Security authentication details and translate device
 * authority names into SimpleAuthority lists. No state is kept, so the methods can be called in
 * any order.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.util;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.LoginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import net.obsalio.aa.AaUserDetails;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.v1.SimpleAuthority;
import net.obsalio.ws.v1.authc.ProviderName;

import org.apache.commons.lang.StringUtils;
import org.springframework.security.Authentication;
import org.springframework.security.GrantedAuthority;

/**
 * 로그인관련 유틸리티모음용 Class
 *
 *
 */
public final class CustomLoginUtil {

	/**
	 * Private constructor: the class holds only static methods and is never instantiated.
	 */
	private CustomLoginUtil() {
	};

	/**
	 * LoginInfo의 로그인 UI 설정으로 loginscreentype을 구함
	 */
	public static String getLoginScreenType() {
		String loginUIName = LoginInfo.getLoginUIName();

		Logging.printv(30000, "-----> [getLoginScreenType] loginUIName : " + loginUIName);

		String loginScreenType = "";
		// Only the card login UI looks at the main login screen setting; any other UI name,
		// including null, yields IDPW.
		if ("Card-Login-For-LUI".equals(loginUIName)) { // 카드
			int mainLoginScreen = LoginInfo.getMainLoginScreen();

			// Only 1, 2 and 4 are mapped; any other value leaves the result as an empty string,
			// which convertToLoginScreenType turns into null.
			if (mainLoginScreen == 1) {
				loginScreenType = LoginScreenType.CARD.toString();

			} else if (mainLoginScreen == 2) {
				loginScreenType = LoginScreenType.IDPW.toString();

			} else if (mainLoginScreen == 4) {
				loginScreenType = LoginScreenType.PIN.toString();

			}

		} else {
			loginScreenType = LoginScreenType.IDPW.toString();

		}

		return loginScreenType;
	}

	/**
	 * Maps a provider label to a domain code. All four Pre-Installed variants share LOCAL, unlike
	 * getProviderName, which tells them apart. Null or unknown labels give ETC, since equals is
	 * called on the literal.
	 */
	public static String getDomain(String cp) {
		String domain = "";
		if ("Pre-Installed".equals(cp)) {
			domain = "LOCAL";
		} else if ("Pre-Installed (LDAP Authentication)".equals(cp)) {
			domain = "LOCAL";
		} else if ("Pre-Installed (Kerberos Authentication)".equals(cp)) {
			domain = "LOCAL";
		} else if ("Pre-Installed (SMB Authentication)".equals(cp)) {
			domain = "LOCAL";
		} else if ("SyncThruAaProvider".equals(cp)) {
			domain = "SYNCTHRU";
		} else if ("ScardAaProvider".equals(cp)) {
			domain = "SCARD";
		} else if ("SLDAPAaProvider".equals(cp)) {
			domain = "SLDAP";
		} else if ("Standard Accounting Only".equals(cp)) {
			domain = "STDACCOUNT";
		} else {
			domain = "ETC";
		}
		return domain;
	}

	/**
	 * Same keys as getDomain, except each Pre-Installed variant gets its own code: LDAP, KERBEROS,
	 * SMB, or LOCAL for the plain one. Null or unknown labels give ETC.
	 */
	public static String getProviderName(String cp) {
		String domain = "";
		if ("Pre-Installed".equals(cp)) {
			domain = "LOCAL";
		} else if ("Pre-Installed (LDAP Authentication)".equals(cp)) {
			domain = "LDAP";
		} else if ("Pre-Installed (Kerberos Authentication)".equals(cp)) {
			domain = "KERBEROS";
		} else if ("Pre-Installed (SMB Authentication)".equals(cp)) {
			domain = "SMB";
		} else if ("SyncThruAaProvider".equals(cp)) {
			domain = "SYNCTHRU";
		} else if ("ScardAaProvider".equals(cp)) {
			domain = "SCARD";
		} else if ("SLDAPAaProvider".equals(cp)) {
			domain = "SLDAP";
		} else if ("Standard Accounting Only".equals(cp)) {
			domain = "STDACCOUNT";
		} else {
			domain = "ETC";
		}
		return domain;
	}

	/**
	 * 로그인방식 장치에서 default로 가져오는 method값
	 *
	 * @param useLoginScreen
	 * @return
	 */
	public static String[] getUseLoginMethods(int useLoginScreen) {
		// The padded string must be at least four characters, or the substring calls throw
		// StringIndexOutOfBoundsException. Only indexes 0 to 3 are read.
		String strUseLoginScreen = StringUtil.lpad(useLoginScreen, 4);
		String[] arrUseLoginMethod = new String[3];

		// A 1 in the last position enables all three methods. Otherwise positions 2, 1 and 0 set
		// entries 1, 2 and 0, and unset entries stay null, not "N". Example: "0110" has a 0 last,
		// a 1 at index 2 setting entry 1 and a 1 at index 1 setting entry 2, giving {null, "Y",
		// "Y"}.
		if ("1".equals(strUseLoginScreen.substring(3, 4))) {
			arrUseLoginMethod[0] = "Y";
			arrUseLoginMethod[1] = "Y";
			arrUseLoginMethod[2] = "Y";
		} else {
			if ("1".equals(strUseLoginScreen.substring(2, 3))) {
				arrUseLoginMethod[1] = "Y";
			}
			if ("1".equals(strUseLoginScreen.substring(1, 2))) {
				arrUseLoginMethod[2] = "Y";
			}
			if ("1".equals(strUseLoginScreen.substring(0, 1))) {
				arrUseLoginMethod[0] = "Y";
			}
		}
		return arrUseLoginMethod;
	}

	/**
	 * {@link LoginInfo}에서 가져오는 principal을 통해 userID를 가져옴
	 *
	 * @param strPrincipal
	 * @return
	 */
	public static String getUserName(String strPrincipal) {
		String strUserName = "";
		String strTempName = "";

		// Null, empty or whitespace-only principals return an empty string.
		if (!StringUtils.isBlank(strPrincipal)) {
			StringTokenizer st = null; // StringTokenizer 선언( 문자열 정보를 담게 됨 )
			st = new StringTokenizer(strPrincipal, ";");
			String[] strSplit = new String[st.countTokens()];
			for (int i = 0; i < strSplit.length; i++) {
				strSplit[i] = st.nextToken();
			}

			// The part before the first ';' is kept. StringTokenizer skips empty tokens, so a
			// principal of only ';' characters yields no tokens and indexing [0] throws
			// ArrayIndexOutOfBoundsException.
			strTempName = strSplit[0];

			// The delimiter is a single backslash. The last segment is the user name:
			// "LOCAL\admin;x" becomes "LOCAL\admin" and then "admin". A part made only of
			// backslashes yields no tokens and the index below throws.
			st = new StringTokenizer(strTempName, "\\");
			strSplit = new String[st.countTokens()];
			for (int i = 0; i < strSplit.length; i++) {
				strSplit[i] = st.nextToken();
			}
			strUserName = strSplit[strSplit.length - 1];

		}

		return strUserName;
	}

	/**
	 * "\\"로 나눈 값이 3개 이상이면 마지막 두 값만 "\\"로 이어 리턴하고, 그 외에는 변경없이 그대로 리턴
	 *
	 * @param strPrincipal
	 * @return
	 */
	public static String removeProviderName(String strPrincipal) {
		String strUserName = "";

		// Blank input returns an empty string rather than the input itself.
		if (!StringUtils.isBlank(strPrincipal)) {
			StringTokenizer st = null; // StringTokenizer 선언( 문자열 정보를 담게 됨 )
			st = new StringTokenizer(strPrincipal, "\\");
			String[] strSplit = new String[st.countTokens()];
			for (int i = 0; i < strSplit.length; i++) {
				strSplit[i] = st.nextToken();
			}

			if (strSplit.length > 2) {
				strUserName = strSplit[strSplit.length - 2] + "\\" + strSplit[strSplit.length - 1];
			} else {
				strUserName = strPrincipal;
			}
		}

		return strUserName;
	}

	/**
	 * 인증서버의 ProviderName에 해당하는 경우 true를 리턴하고 false면 아니다.
	 *
	 * @param strProviderName
	 * @return
	 */
	public static boolean isDefaultProvider(String strProviderName) {

		// The comparison is case-sensitive against each constant's JSON string. A null name throws
		// NullPointerException at this first check.
		if (strProviderName.equals(ProviderName.PN_NONE.getJsonString())) {
			return true;

		}

		if (strProviderName.equals(ProviderName.PN_LOCAL.getJsonString())) {
			return true;

		}

		if (strProviderName.equals(ProviderName.PN_KERBEROS.getJsonString())) {
			return true;

		}

		if (strProviderName.equals(ProviderName.PN_LDAP.getJsonString())) {
			return true;

		}

		if (strProviderName.equals(ProviderName.PN_SMB.getJsonString())) {
			return true;

		}

		if (strProviderName.equals(ProviderName.PN_STANDARDACCOUNTING.getJsonString())) {
			return true;

		}

		if (strProviderName.equals(ProviderName.PN_SYNCTHRU.getJsonString())) {
			return true;

		}

		if (strProviderName.equals(ProviderName.PN_CONFIDENTIALJOB.getJsonString())) {
			return true;
		}
		if (strProviderName.equals(ProviderName.PN_FDI.getJsonString())) {
			return true;
		}
		if (strProviderName.equals(ProviderName.PN_FORCEDECOMODE.getJsonString())) {
			return true;
		}
		if (strProviderName.equals(ProviderName.PN_CAC.getJsonString())) {
			return true;
		}
		if (strProviderName.equals(ProviderName.PN_HTTP.getJsonString())) {
			return true;
		}
		if (strProviderName.equals(ProviderName.PN_FTP.getJsonString())) {
			return true;
		}
		if (strProviderName.equals(ProviderName.PN_CLOUD.getJsonString())) {
			return true;
		}
		if (strProviderName.equals(ProviderName.PN_DOCUMENTBOX.getJsonString())) {
			return true;
		}

		return false;
	}

	/**
	 * Authentication의 Details 에서 속성값을 가져온다.
	 * @param authentication
	 * @param strProperty
	 * @return
	 */
	public static String getPropertyOfDetails(Authentication authentication, String strProperty){

		// The result is an empty string when authentication is null, when the details are not
		// AaUserDetails, or when the property is absent. A non-null property value is converted
		// with toString.
		String strPropVal = "";

		try {

			if (authentication != null) {
				Object details = authentication.getDetails();

				if (details instanceof AaUserDetails) {
					Object obj = ((AaUserDetails) details).getProperty(strProperty);

					if (obj != null) {
						strPropVal = obj.toString();
					}
				}
			}

			// The value is logged through AESUtil.encryptForLog, not as plain text. If logging
			// throws, the catch below prints the trace and the value already read is still
			// returned.
			Logging.printv(30000, "-----> [getPropertyOfDetails] " + strProperty + " : " + AESUtil.encryptForLog(strPropVal));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strPropVal;
	}

	public static List<SimpleAuthority> getSimpleAuthList(Authentication authentication) {

		List<SimpleAuthority> listSimpleAuthority = new ArrayList<SimpleAuthority>();

		try {

			// This runs before any baseline entry is added, so a null authentication throws
			// NullPointerException here and the method returns an empty list. A null authority
			// array instead fails at the loop and returns only the six baseline entries.
			GrantedAuthority[] arrGrantedAuthority = authentication.getAuthorities();

			GrantedAuthority grantedAuthority = null;

			// These six authorities are granted to every user, whatever the device authorities
			// are.
			listSimpleAuthority.add(SimpleAuthority.SA_ADDRESS_BOOK_READ);

			listSimpleAuthority.add(SimpleAuthority.SA_ADMIN_SETTING_READ);

			listSimpleAuthority.add(SimpleAuthority.SA_LUI_ACCESS_MENU_ITEMS);

			listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_WORK);
			listSimpleAuthority.add(SimpleAuthority.SA_COPY_COLOR);
			listSimpleAuthority.add(SimpleAuthority.SA_NETWORK_SETTINGS_VIEW); // 네트워크

			// Authority names are matched case-insensitively, and unknown names add nothing. The
			// list is never deduplicated: SCAN_TO_EMAIL plus SCAN_TO_PC adds
			// SA_SA_ACCT_SCAN_TO_DESTINATION and SA_SA_ACCT_SCAN_TO_STWF twice each.
			for (int i = 0; i < arrGrantedAuthority.length; i++) {

				grantedAuthority = arrGrantedAuthority[i];

				Logging.printv(10000, "[getSimpleAuthList] authority of E-device : " + grantedAuthority.getAuthority());

				// The admin-setting authority is the only one that adds the admin, personal
				// address book and job-view rights.
				if ("AUTHORITY_ADMIN_SETTING".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_ADMIN_SETTING_MANAGE);
					listSimpleAuthority.add(SimpleAuthority.SA_ECO_MODE_FORCED_ADMIN);

					listSimpleAuthority.add(SimpleAuthority.SA_ADMIN_MACHINE_SETTING_MANAGE);
					listSimpleAuthority.add(SimpleAuthority.SA_ADMIN_NETWORK_SETTING_MANAGE);
					listSimpleAuthority.add(SimpleAuthority.SA_ADMIN_SECURITY_SETTING_MANAGE);
					listSimpleAuthority.add(SimpleAuthority.SA_ADMIN_MAINTENANCE_SETTING_MANAGE);

					listSimpleAuthority.add(SimpleAuthority.SA_ADDRESS_BOOK_MANAGE_PERSONAL);

					listSimpleAuthority.add(SimpleAuthority.SA_ALL_UNSECURE_JOB_INFORMATION_VIEW);
					listSimpleAuthority.add(SimpleAuthority.SA_ALL_SECURE_JOB_INFORMATION_VIEW);

				} else if ("AUTHORITY_COLOR_MODE_COLOR".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_COLOR_MODE_COLOR);

				} else if ("AUTHORITY_COLOR_MODE_MONO".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_COLOR_MODE_MONO);

				} else if ("AUTHORITY_COPY".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_COPY);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_COPY);

				} else if ("AUTHORITY_DUPLEX_MODE_DUPLEX".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_DUPLEX_MODE_DUPLEX);

				} else if ("AUTHORITY_DUPLEX_MODE_SIMPLEX".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_DUPLEX_MODE_SIMPLEX);

				} else if ("AUTHORITY_FAX".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_FAX);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_FAX_TRANSMIT);

				} else if ("AUTHORITY_MANAGE_ADDRESS_BOOK".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_ADDRESS_BOOK_MANAGE);

				} else if ("AUTHORITY_MANAGE_JOB_QUEUE".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_JOB_QUEUE_MANAGE);

				} else if ("AUTHORITY_PRINT".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_PRINT);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_PRINT_SECURED_JOB);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_RELEASE_HELD_JOB);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_PRINT_USB);

				} else if ("AUTHORITY_RETRIEVE_MOBIL_STORAGE".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_RETRIEVE_MOBILE_STORAGE);
				} else if ("AUTHORITY_SCAN_TO_EMAIL".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_SCAN_TO_EMAIL);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_DESTINATION);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_STWF);

				} else if ("AUTHORITY_SCAN_TO_PC".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_SCAN_TO_PC);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_DESTINATION);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_STWF);

				} else if ("AUTHORITY_SCAN_TO_SERVER".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_SCAN_TO_SERVER);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_DESTINATION);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_STWF);

				} else if ("AUTHORITY_SCAN_TO_SHARED_FOLDER".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_SCAN_TO_SHARED_FOLDER);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_DESTINATION);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_STWF);

				} else if ("AUTHORITY_SCAN_TO_USB".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_SCAN_TO_USB);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_DESTINATION);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_STWF);

				} else if ("AUTHORITY_SEND_DESTINATION_REG".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_SEND_DESTINATION_REG);
				} else if ("AUTHORITY_SEND_DESTINATION_UNREG".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_SEND_DESTINATION_UNREG);
				} else if ("AUTHORITY_STORED_DOCUMENT".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_ACCESS_STORED_DOCUMENT);
				} else if ("AUTHORITY_STORE_MOBIL_STORAGE".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					listSimpleAuthority.add(SimpleAuthority.SA_STORE_MOBILE_STORAGE);
				} else if ("AUTHORITY_MANAGE_DOC_BOX".equalsIgnoreCase(grantedAuthority.getAuthority())) {
				} else if ("AUTHORITY_SCAN".equalsIgnoreCase(grantedAuthority.getAuthority())) {
					// A plain AUTHORITY_SCAN grants all five scan destinations together with the
					// two scan accounting entries.
					listSimpleAuthority.add(SimpleAuthority.SA_SCAN_TO_EMAIL);
					listSimpleAuthority.add(SimpleAuthority.SA_SCAN_TO_PC);
					listSimpleAuthority.add(SimpleAuthority.SA_SCAN_TO_SERVER);
					listSimpleAuthority.add(SimpleAuthority.SA_SCAN_TO_SHARED_FOLDER);
					listSimpleAuthority.add(SimpleAuthority.SA_SCAN_TO_USB);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_DESTINATION);
					listSimpleAuthority.add(SimpleAuthority.SA_SA_ACCT_SCAN_TO_STWF);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listSimpleAuthority;
	}

	/**
	 * String을 LoginScreenType으로 변환하여 리턴
	 * @param strLoginScreenType
	 * @return
	 */
	public static LoginScreenType convertToLoginScreenType(String strLoginScreenType){

		// Matching is case-insensitive on each constant's toString. Null, empty or unmatched input
		// returns null, so callers must check for null.
		LoginScreenType loginScreenType = null;

		if(LoginScreenType.CARD.toString().equalsIgnoreCase(strLoginScreenType)){
			loginScreenType = LoginScreenType.CARD;
		} else if (LoginScreenType.IDPW.toString().equalsIgnoreCase(strLoginScreenType)){
			loginScreenType = LoginScreenType.IDPW;
		} else if (LoginScreenType.PIN.toString().equalsIgnoreCase(strLoginScreenType)){
			loginScreenType = LoginScreenType.PIN;
		} else if (LoginScreenType.MOBILE.toString().equalsIgnoreCase(strLoginScreenType)){
			loginScreenType = LoginScreenType.MOBILE;
		} else if (LoginScreenType.FINGER.toString().equalsIgnoreCase(strLoginScreenType)){
			loginScreenType = LoginScreenType.FINGER;
		}

		return loginScreenType;
	}
}
