package com.samsung.solution.bcps.secuthrulite.common.api;

import net.obsalio.internal.aa.AaUserDetailsImpl;

/**
 * Account details for one logged-in user. The constructor only passes the account id up, and the
 * KEY_ strings below name extra attributes kept for that user.
 */
public class SecuThruAaUserDetails
				extends AaUserDetailsImpl {

	/**
	 * How the current login was made. The entries marked two-factor are second steps that follow a
	 * first login, not stand-alone logins.
	 */
	public enum LoginType {
		IDPW,
		CARD,
		RECHECK, //2 Factor 인증
		CHANGEPC,//2 Factor 인증
		PIN,
		PINRECHECK, //2 Factor 인증
		PINCHANGEPC //2 Factor 인증
	}
	
	/*
	 * Secuthru Lite
	 */
	public static String KEY_POLICY = "Policy";
	/**
	 * These keys are public static but not final, so any code can reassign them at run time.
	 * Readers and writers must share the same field rather than copy its value early.
	 */
	public static String KEY_LOGIN_TYPE = "LoginType";  
	//실제 Real Login을 수행한 것이 Card면 Card, PIN면 PIN으로 저장한다.
	//RealLoginType이 IDPW 일때는 원래 개념 그대로 실제 LoginType을 의미한다.
	public static String KEY_REAL_LOGINTYPE = "RealLoginType";  
	/**
	 * Attribute name under which a newly chosen passcode is passed along with the user details.
	 */
	public static String KEY_NEW_PASSCODE = "NewPassCode";
	public static String KEY_AA_UI_TYPE = "AaUI";
	public static String KEY_LOGIN_TIME = "LoginTime";
	/**
	 * The three exception-copy keys store session overrides that mirror the CopyStamp,
	 * CopyWatermark and CopyFormoverlay entries of the session Exception policy.
	 */
	public static String KEY_EXCEPTION_COPY_STAMP = "ExceptionCopyStamp";
	public static String KEY_EXCEPTION_COPY_WATERMARK = "ExceptionCopyWatermark";
	public static String KEY_EXCEPTION_COPY_FORMOVERLAY = "ExceptionCopyFormoverlay";
	
    public SecuThruAaUserDetails( final String accountId ) {
        super( accountId );
    }

}
