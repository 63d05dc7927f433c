package com.samsung.solution.bcps.secuthrulite.print.lui.common;

/**
 * class for application management
 * 
 *
 */
public class StringConstants { 	
	 /** Application Symbolic Name */
	public static final String APP_NAME= "secuthrulite.print.lui";
	
	/**
	 * Starts as an empty string, not null, so callers can compare it without a null check.
	 */
	public static String USERID=""; 
		
	/**
	 * Starts at 0 until a login sets it.
	 */
	public static long LOGINTIME=0;
	
	public static String LANGUAGE="";

	/**
	 * These two fields start as null, unlike the string fields that start empty, so callers must
	 * check for null.
	 */
	public static String CURRENT_UI_TYPE=null;
	
	public static String CLOSE_TARGET_URI = null;
	
	public static String CURRENTPAGE="";
	
	/**
	 * This holds a boolean as text. "false" is the initial value.
	 */
	public static String CURRENTSCREEN = "false";
	
	/**
	 * Page identifiers that are compared with CURRENTPAGE.
	 */
	public static final String PRINT_PAGE ="PRINTPROCESSING";

	public static final String LIST_PAGE ="JOBLIST";
	
	public static final String LIST_PAGE3 ="REMOTEJOBLIST";
	
	public static String RANDOM_STRING = "";
	
	public static final String OTHER_PAGE ="OTHER";
	
	public static boolean AUTHMODE=false;
	
	/**
	 * These provider names are matched as exact strings, so a change in case or spelling breaks
	 * the match.
	 */
	public static final String AA_PROVIDER_LOCAL = "Local";
	public static final String AA_PROVIDER_SYNCTHRU = "SyncThru";
	public static final String AA_PROVIDER_LDAP = "LDAP";
	public static final String AA_PROVIDER_CUSTOM = "Pre-Installed";
	public static final String AA_PROVIDER_SMB = "SMB";
	public static final String AA_PROVIDER_KERBEROS = "Kerberos";
	public static final String AA_PROVIDER_SLDAP = "SLDAPAaAuthenticationProvider";
	/**
	 * These state labels are matched as exact strings, so a change in case or spelling breaks the
	 * match.
	 */
	public static final String STORED = "Stored";
	public static final String PRINTING = "Printing";
	public static final String COMPLETED = "Completed";
	
	
	
	/**
	 * @return the uSERID
	 */
	public synchronized static String getUSERID() {
		return USERID;
	}
	/**
	 * @param userid the userid to set
	 */
	public synchronized static void setUSERID(String userid) {
		USERID = userid;
	}
	
	

	
	/**
	 * @return the lANGUAGE
	 */
	public synchronized static String getLANGUAGE() {
		return LANGUAGE;
	}
	/**
	 * @param language the lANGUAGE to set
	 */
	public synchronized static void setLANGUAGE(String language) {
		LANGUAGE = language;
	}
	/**
	 * @return the cURRENTPAGE
	 */
	public synchronized static String getCURRENTPAGE() {
		return CURRENTPAGE;
	}
	/**
	 * @param CURRENTPAGE the cURRENTPAGE to set
	 */
	public synchronized static void setCURRENTPAGE(String CURRENTPAGE) {
		StringConstants.CURRENTPAGE = CURRENTPAGE;
	}
	/**
	 * @return the cURRENTSCREEN
	 */
	public synchronized static String getCURRENTSCREEN() {
		return CURRENTSCREEN;
	}
	/**
	 * @param currentscreen the cURRENTSCREEN to set
	 */
	public synchronized static void setCURRENTSCREEN(String currentscreen) {
		CURRENTSCREEN = currentscreen;
	}
	/**
	 * @return the rANDOMSTRING
	 */
	public synchronized static String getRANDOMSTRING() {
		return RANDOM_STRING;
	}
	/**
	 * @param randomstring the rANDOMSTRING to set
	 */
	public synchronized static void setRANDOMSTRING(String randomstring) {
		RANDOM_STRING = randomstring;
	}
	/**
	 * @return the aUTHMODE
	 */
	public synchronized static boolean isAUTHMODE() {
		return AUTHMODE;
	}
	/**
	 * @param authmode the aUTHMODE to set
	 */
	public synchronized static void setAUTHMODE(boolean authmode) {
		AUTHMODE = authmode;
	}

	
}
