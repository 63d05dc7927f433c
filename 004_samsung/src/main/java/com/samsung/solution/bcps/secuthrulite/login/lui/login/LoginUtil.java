/*
 * Static helpers for the local login screens. getSortedTabList turns a decimal-digit enable code
 * and a main-tab code into an ordered list of tab maps plus a trailing summary map; its tab codes
 * 1, 2 and 4 are the same string codes that getLoginScreenType maps to screen types. The other
 * methods map provider names to labels, normalize null-like strings, translate result codes into
 * localized messages, and probe AaManager once by reflection. getFirstDomain reads the shared
 * static PublicKey.modeltype, so that value must be set before its answer means anything.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonCode;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.message.Message;

import org.springframework.security.Authentication;

public final class LoginUtil {

	/**
	 * Builds the login tab list: the main tab first, then the other enabled tabs,
	 * padded with empty tabs up to four, followed by an info entry (cnt, carduseyn).
	 */
	public static List<Hashtable<String, String>> getSortedTabList(int ontabid, int main, int useYnNum, String domain)
	{
		// cnt ends as the number of real tabs, counted by non-empty url after padding.
		int cnt = 0;
		List<Hashtable<String, String>> list = new ArrayList<Hashtable<String, String>>();

		// Becomes "Y" only when the card tab is added, either as the main tab or as an extra
		// enabled tab.
		String carduseyn = "N";
		Hashtable<String, String> cardtab = new Hashtable<String, String>();
		Hashtable<String, String> idpwtab = new Hashtable<String, String>();
		Hashtable<String, String> pintab = new Hashtable<String, String>();
		Hashtable<String, String> etctab = new Hashtable<String, String>();
		Hashtable<String, String> infotab = new Hashtable<String, String>();

		// The "tab" codes 1, 2 and 4 are the same codes accepted for ontabid and main below.
		cardtab.put("tab","1");
		cardtab.put("url","/aa_card/cardlogin.xoa");
		cardtab.put("title",Message.getMessage("secuThruLoginMessageHandler", "d_cardlogin"));
		idpwtab.put("tab","2");
		idpwtab.put("url","/aa_card/idpwlogin.xoa");
		idpwtab.put("title",Message.getMessage("secuThruLoginMessageHandler", "d_idpwlogin"));
		pintab.put("tab","4");
		pintab.put("url","/aa_card/pinlogin.xoa");
		pintab.put("title",Message.getMessage("secuThruLoginMessageHandler", "d_pinlogin"));
		// Placeholder tab with empty url and title and no "tab" key; this one instance is appended
		// repeatedly as padding, so changing it would change every padded slot.
		etctab.put("url","");
		etctab.put("title","");

		// Only the tab whose code equals ontabid gets "ontab"="Y"; the others have no ontab key at
		// all, and an ontabid other than 1, 2 or 4 marks none.
		if(ontabid==1){
			cardtab.put("ontab","Y");
		}else if(ontabid==2){
			idpwtab.put("ontab","Y");
		}else if(ontabid==4){
			pintab.put("ontab","Y");
		}

		// Any non-zero ones digit enables every tab: for example 3 gives 3 % 10 = 3, so useYnNum
		// becomes 11111.
		int s_all = useYnNum % 10;
	    if (s_all > 0) useYnNum = 11111;

	    // The main tab is added first even if its login type is not enabled in useYnNum; a main
	    // value other than 1, 2 or 4 adds no leading tab.
	    if (main == 1) {
	    	list.add(cardtab);
	    	carduseyn = "Y";
	    } else if (main == 2) {
	    	list.add(idpwtab);
	    } else if (main == 4) {
	    	list.add(pintab);
	    }

	    boolean card_login_check = false;
	    boolean pin_login_check = false;
	    boolean id_pass_login_check = false;

	    int tmpUseLogin = useYnNum;
	    if (tmpUseLogin == 1) {
	    	card_login_check = true;
	    	pin_login_check = true;
	    	id_pass_login_check = true;
		} else {
			// Thresholds are taken off from the largest down: thousands for card, hundreds for
			// PIN, tens for ID/password. Example 1010: 1010-1000=10 so card is on, 10-100<0 so PIN
			// is off, 10-10=0 so ID/password is on. Each step only tests for at least the
			// threshold, so a digit above 1 spills over, e.g. 2000 leaves 1000 and turns PIN and
			// ID/password on as well.
			if (tmpUseLogin - 1000  >= 0) {
				card_login_check = true;
				tmpUseLogin = tmpUseLogin - 1000;
			} else card_login_check = false;
			if (tmpUseLogin - 100  >= 0) {
				pin_login_check = true;
				tmpUseLogin = tmpUseLogin - 100;
			} else pin_login_check = false;
			if (tmpUseLogin - 10  >= 0) {
				id_pass_login_check = true;
				tmpUseLogin = tmpUseLogin - 10;
			} else id_pass_login_check = false;
		}

	    // Extra tabs follow in the fixed order card, ID/password, PIN, each skipped if it already
	    // went in as the main tab, so at most three tabs are ever added.
	    if (card_login_check && main != 1 ) {
	    	list.add(cardtab);
	    	carduseyn = "Y";
	    }
	    if (id_pass_login_check && main != 2) {
	    	list.add(idpwtab);
	    }
	    if (pin_login_check && main != 4) {
	    	list.add(pintab);
	    }
	    // With at most three real tabs the list always reaches exactly four slots here and is
	    // never cut down, so the returned list always holds five entries.
	    while(list.size()<4){
	    	list.add(etctab);
	    }
	    // Counting runs before infotab is added: infotab has no url, and "".equals(null) is false,
	    // so counting it would add one.
	    for(Hashtable<String, String> ht : list)
	    {
			String url = ht.get("url");
			if(!"".equals(url))cnt++;
	    }
		// Example: main=2, useYnNum=1000 gives [idpw, card, etc, etc], cnt "2" and carduseyn "Y".
		infotab.put("cnt",cnt+"");
		infotab.put("carduseyn",carduseyn);
		list.add(infotab);
		return list;
	}


	/**
	 * Maps a provider name to its domain (all Pre-Installed variants map to LOCAL).
	 * @param providerName
	 * @return
	 */
	public static String getDomain(String providerName) {
		// A null or unrecognized provider name falls through to "ETC"; comparisons are exact and
		// case-sensitive.
		String domain = "";
		if("Pre-Installed".equals(providerName))
		{
			domain = "LOCAL";
		}
		else if("Pre-Installed (LDAP Authentication)".equals(providerName))
		{
			domain = "LOCAL";
		}
		else if("Pre-Installed (Kerberos Authentication)".equals(providerName))
		{
			domain = "LOCAL";
		}
		else if("Pre-Installed (SMB Authentication)".equals(providerName))
		{
			domain = "LOCAL";
		}
		else if("SyncThruAaProvider".equals(providerName))
		{
			domain = "SYNCTHRU";
		}
		else if("ScardAaProvider".equals(providerName))
		{
			domain = "SCARD";
		}
		else if("SLDAPAaProvider".equals(providerName))
		{
			domain = "SLDAP";
		}
		else
		{
			domain = "ETC";
		}

		return domain;
	}

	/**
	 * Maps a provider name to a short provider type name.
	 * @param providerName
	 * @return
	 */
	public static String getProviderName(String providerName) {
		// Unlike getDomain, each Pre-Installed variant gets its own label; null or unknown names
		// give "ETC".
		String domain = "";
		if("Pre-Installed".equals(providerName))
		{
			domain = "LOCAL";
		}
		else if("Pre-Installed (LDAP Authentication)".equals(providerName))
		{
			domain = "LDAP";
		}
		else if("Pre-Installed (Kerberos Authentication)".equals(providerName))
		{
			domain = "KERBEROS";
		}
		else if("Pre-Installed (SMB Authentication)".equals(providerName))
		{
			domain = "SMB";
		}
		else if("SyncThruAaProvider".equals(providerName))
		{
			domain = "SYNCTHRU";
		}
		else if("ScardAaProvider".equals(providerName))
		{
			domain = "SCARD";
		}
		else if("SLDAPAaProvider".equals(providerName))
		{
			domain = "SLDAP";
		}
		else
		{
			domain = "ETC";
		}

		return domain;
	}

	public static String nullToBlank(String value) {
		// Null, blank, or the text "null" in any case after trimming all become ""; for example "
		// NULL " returns "" and " ab " returns "ab".
		if(value == null || value.trim().equals("") || "null".equalsIgnoreCase(value.trim()))
		{
			value = "";
		}else
		{
			value = value.trim();
		}

		return value;
	}

	public static String nullToZero(String value) {
		// Same null-like test as nullToBlank, but the fallback is "0".
		if(value == null || value.trim().equals("") || "null".equalsIgnoreCase(value.trim()))
		{
			value = "0";
		}else
		{
			value = value.trim();
		}

		return value;
	}

	public static String nullTo(String value, String def) {
		// def is returned untouched, even when it is null or untrimmed, while a real value is
		// trimmed.
		if(value == null || value.trim().equals("") || "null".equalsIgnoreCase(value.trim()))
		{
			value = def;
		}else
		{
			value = value.trim();
		}

		return value;
	}

	public static boolean isNull(String str)
	{
      boolean re = false;
      
      // True for exactly the inputs that nullToBlank turns into "".
      if (str == null || str.trim().equals("") || "null".equalsIgnoreCase(str.trim())){
    	  re = true;
      }
      
      return re;
	 }

	public static LoginScreenType getLoginScreenType(String ontabid) {
		LoginScreenType loginType = null;
		// Codes are compared as strings; null or any other code, e.g. "3", gives ALL, so the
		// result is never null.
		if("1".equals(ontabid))
			loginType = LoginScreenType.CARD;
		else if("2".equals(ontabid))
			loginType = LoginScreenType.IDPW;
		else if("4".equals(ontabid))
			loginType = LoginScreenType.PIN;
		else if("5".equals(ontabid))
			loginType = LoginScreenType.FINGER;
		else if("6".equals(ontabid))
			loginType = LoginScreenType.MOBILE;
		else
			loginType = LoginScreenType.ALL;
		return loginType;
	}

	/**
	 * Translates a result code into a localized message; unknown codes are returned as is.
	 * @param code
	 * @return
	 */
	public static String transCodeToMsg(String code) {
		String msg;

		// Codes are tested one at a time in this order; several codes share one message key, e.g.
		// ACS_110, MSG_001 and E0550U0111 all give d_registercardNoti.
		if("ACS_110".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_registercardNoti");
		}
		else if("MSG_001".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_registercardNoti");
		}
		else if("ACS_210".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_otherCardRegister");
		}
		else if("ACS_410".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_changepasscodeerror");
		}
		else if("ACS_510".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_alreadyregisteredNoti");
		}
		else if("ACS_610".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_notSupportedLoginTypeNoti");
		}
		else if("AGS_110".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_UserIdNot");
		}
		else if("AGS_120".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_wrongpassword");
		}
		else if("AGS_130".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_Passcodeerror");
		}
		else if("SYS_888".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_Serverconfail_license");
		}
		else if("SYS_997".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_unexpectedErrorNoti");
		}
		else if("SYS_999".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_ServerConFail_M");
		}
		else if("E0550P0100".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_Servererror");
		}
		else if("E0550P0101".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_changepasscodeservererror");
		}
		else if("E0550A0102".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_conflictuserinfo");
		}
		else if("E0550A0103".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_notregistereddevice");
		}
		else if("E0550A0104".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_lockeduser");
		}
		else if("E0550U0109".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_notSupportedLoginTypeNoti");
		}
		else if("E0550U0110".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_registerpinNoti");
		}
		else if("E0550U0111".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_registercardNoti");
		}
		else if("E0550U0112".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_UserIdNot");
		}
		else if("E0550U0113".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_wrongpassword");
		}
		else if("E0550U0114".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_Passcodeerror");
		}
		else if("E0550A0115".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_badrequest");
		}
		else if("E0550A0116".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_otherCardRegister");
		}
		else if("E0550A0117".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_alreadyregisteredNoti");
		}
		else if("E0550A0120".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_notsupportedversion");
		}
		else if("E0550A0121".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_notsupportedoperation");
		}
		else if("SEC_001".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_checkDomain");
		}
		else if("SEC_002".equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_searchmodeConnectionFailNoti");
		}
		else if(CommonCode.STATUS_NOPEERDEVICE.toString().equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_NotRegisterDevice");
		}
		else if(CommonCode.STATUS_NOTMATCHUSER.toString().equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_NotMatchUserPeer");
		}
		else if(CommonCode.STATUS_NOTREGISTEREDKEY.toString().equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_NotRegisterKeyPeer");
		}
		else if(CommonCode.STATUS_UNKNOWNERROR.toString().equals(code))
		{
			msg = Message.getMessage("secuThruLoginMessageHandler", "d_ErrorRetrieveUserPeer");
		}
		else
		{
			// A null code reaches this branch and is returned as null.
			msg = code;
		}
		return msg;
	}

	public static String getRandomNumber()
	{
		// A new Random seeded with the current millisecond is built on each call, so calls within
		// the same millisecond return the same number.
		Random rand = new Random(System.currentTimeMillis());
		// nextInt(0xfffe) yields 0 to 0xfffd; adding 1 gives a value from 1 to 0xfffe (65534),
		// already positive, returned as decimal text.
		return Math.abs(rand.nextInt(0xfffe)+1) + "";
	}

	/**
	 * Returns false for the Pre-Installed provider unless running in superui with a non-Local UI mode.
	 * @param authType
	 * @param uiMode
	 */
	public static boolean getFirstDomain(String authType, String uiMode)
	{
		// Example: "Pre-Installed" with modeltype "superui" and uiMode "Network" returns true; the
		// same with uiMode "Local", or with any uiMode when modeltype is not "superui", returns
		// false. Any other authType, including null, returns true.
		if("Pre-Installed".equals(authType) && (!"superui".equals(PublicKey.modeltype) || "Local".equals(uiMode))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Cached result of whether AaManager provides loginForLUI(Authentication, String).
	 */
	private static Boolean isSupportedLoginForLUI = null;
	private static boolean checkLoginForLUI() {
		try {
			// getMethod finds only a public method with exactly these parameter types.
			AaManager.class.getMethod("loginForLUI", Authentication.class, String.class);
			return true;
		} catch (NoSuchMethodException e) {
			// Both exception paths fall through to the false return below.
			Logging.printv(40000, "[isSupportLoginForLUI] AaManager.loginForLUI is not found.");
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return false;
	}
	public static boolean isSupportedLoginForLUI() {
		// The first call decides; a false result is cached too, so the lookup is never retried
		// later.
		if(isSupportedLoginForLUI==null) {
			isSupportedLoginForLUI = checkLoginForLUI();
		}

		return isSupportedLoginForLUI;
	}

}
