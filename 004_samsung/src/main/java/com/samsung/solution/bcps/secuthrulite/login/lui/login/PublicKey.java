/*
 * Shared constants and mutable static state for the login screens: each login page URL in a short
 * form and in a full form under /aa_card/, plus public static fields that other classes read and
 * assign directly, with no locking. modeltype is compared with "superui" by
 * LoginUtil.getFirstDomain, so it must be assigned before login decisions rely on it.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.login;

/**
 *
 * PublicKey.java
 * 공통 상수
 */
public final class PublicKey {

	// URL
	public static final String		url_login = "login.xoa";
	public static final String		url_loginfull = "/aa_card/login.xoa";
	public static final String		url_cardlogin = "cardlogin.xoa";
	public static final String		url_cardloginfull = "/aa_card/cardlogin.xoa";
	public static final String		url_pinlogin = "pinlogin.xoa";
	public static final String		url_pinloginfull = "/aa_card/pinlogin.xoa";
	public static final String		url_idpwlogin = "idpwlogin.xoa";
	public static final String		url_idpwloginfull = "/aa_card/idpwlogin.xoa";
	public static final String		url_cardregister = "cardregister.xoa";
	public static final String		url_cardregisterfull = "/aa_card/cardregister.xoa";
	public static final String		url_logout = "logout.xoa";
	public static final String		url_logoutfull = "/aa_card/logout.xoa";

	// fingerprint reader status
	public static final String fprDetached = "0";	public static final String fprAttached = "1";
	/**
	 * Starts as fprDetached; the two constants declared just before it are the values it is paired
	 * with.
	 */
	public static String fprStatus = fprDetached;

	public static String progress = "";

	// 모델타입
	public static String modeltype = "";
	public static String localUseYn = "1";

	public static int interface_history_1 = 0;
	public static int interface_history_2 = 0;

	//login success?
	public static boolean login = false;

	public static int	cardauthmode = 0;

    public static String uiType = "";
}
