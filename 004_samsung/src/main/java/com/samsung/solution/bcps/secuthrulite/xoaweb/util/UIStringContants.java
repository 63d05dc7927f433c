package com.samsung.solution.bcps.secuthrulite.xoaweb.util;

/**
 * BCPS Web Web UI Constants
 * 
 * 
 */
public class UIStringContants {

	/* define the BUNDLE_NAME */
	public static final String BUNDLE_NAME = "secuthrulite.xoaweb";
	
	/* define the BUNDLE_VERSION */
	public static final String BUNDLE_VERSION = "1.0.0";

	/* define the common context string */
	public static final String COMMON_CONTEXT = "/secuthruxoaweb";
	
	/* 
	 * define the HTTP Parameter Name
	 * below constants are reference html forms 
	 */	
	// for User Auth
	public static final String USERID_HTTP_PARAM = "j_userid";
		
	// for Login ID Auth
	public static final String PASSWORD_HTTP_PARAM = "j_password";

	// for passcode
	public static final String PASSCODE_HTTP_PARAM = "j_passcode";
	
	// for old passcode
	public static final String OLD_PASSCODE_HTTP_PARAM = "j_oldpasscode";
	
	// for card number
	public static final String CARDNO_HTTP_PARAM = "j_cardno";
	
	// for limit user domain
	public static final String DOMAIN_HTTP_PARAM = "j_domain";
	
	// for PIN code
	public static final String PINCODE_HTTP_PARAM = "j_pincode";
	
	// for change authentication login screen type
	public static final String LOGIN_SCREEN_TYPE_HTTP_PARAM = "j_loginscreentype";

	// for change user authentication login screen type
	public static final String AUTH_LOGIN_SCREEN_TYPE_HTTP_PARAM = "j_authloginscreentype";

	// for sharing page permission
	public static final String PERMISSION_HTTP_PARAM = "j_permission";
	
	// for redirect url controller
	public static final String REDIRECT_PAGE_HTTP_PARAM = "j_redirectpage";
	
	// for confirm dialog
	public static final String CONFIRM_VALUE_HTTP_PARAM = "j_confirmvalue";

	// for mapping info copy flag
	public static final String MAPPING_INFO_COPY_FLAG_HTTP_PARAM = "j_mappinginfocopyflag";
	
	// for message type
	public static final String MSG_TYPE_HTTP_PARAM = "j_msgtype";
	
	// for error message
	public static final String ERROR_MSG_HTTP_PARAM = "j_errormsg";
	
	/* define the HTTP Session Name */
	public static final String SESSION_USER_ID = "userID";
	
	/* define the HTTP Session Name */
	public static final String SESSION_CARD_NO = "cardNo";
	
	/* define the HTTP Session Name */
	public static final String SESSION_CARD_REG_PAGE_YN = "cardRegPageYN";


	/* define the Session Key for Device */
	public static final String DEVICE_SESSION = "deviceSession";
	
	/* define the Session Key for UI */
	public static final String UI_SESSION = "uiSession";
		
	/* define the character set */
	public static final String CHARSET = "UTF-8";
	
	/* define the HTTP Protocol Type */
	public static final String HTTP_PROTOCOL = "http";
	
	/* define the HTTPS Protocol Type */
	public static final String HTTPS_PROTOCOL = "https";
	
	/* define the Session Key for Device LUI Logout Timer */
	public static final String LUI_LOGOUT_TIMER = "luiLogoutTimer";
	
	/* JSP URL for each page */
	public static final String LOGIN_VIEW_PAGE = "login";            // login page
	/**
	 * View names are page names resolved by the view layer, not full paths.
	 */
	public static final String CARD_LOGIN_HIDDEN_VIEW_PAGE = "cardLoginHidden";            // card login()
	public static final String CARD_REG_VIEW_PAGE = "cardRegistration";            // Card Registration
	public static final String CARD_REG_TAP_VIEW_PAGE = "cardRegTap";            // Card Registration
	public static final String PASSCODE_LOGIN_VIEW_PAGE = "passCodeLogin";           // passcode Login
	public static final String PASSCODE_CHANGE_VIEW_PAGE = "passCodeChange";          // passcode change 
	public static final String PASSCODE_REG_VIEW_PAGE = "passCodeRegistration";  // passcode registration
	public static final String PASSWORD_CHANGE_VIEW_PAGE = "passwordChange";          // password change
	public static final String ERROR_VIEW_PAGE = "errorPage";            // error page
	public static final String JOBLIST_VIEW_PAGE = "jobList";            // job list at index page
	public static final String JSON_VIEW_PAGE = "jsonView";            // json view page
		
	/* to redirect */
	public static final String JOBLIST_URL = COMMON_CONTEXT + "/jobListByUser.xoa"; // joblist
	public static final String MOVE_TO_HOME_URL = COMMON_CONTEXT + "/moveToHomePortal.xoa"; // home portal
	public static final String MOVE_TO_LOGIN_PAGE_URL = COMMON_CONTEXT + "/moveToLoginPage.xoa";
	public static final String MOVE_TO_PASSWORD_CHANGE_URL = COMMON_CONTEXT + "/moveToPasswordChange.xoa";	
	
	/* xoa web interface description */
	public static final String XOAWEB_PROVIDER_NAME = "Printing Security";	
	
	
	// SperTHRU User ID
	public static final String DEFAULT_AUTH_USER_ID = "SYSTEM";
	
	/* SuperTHRU Error Type */
	public static final String SPP_LICENSE_DISABLED = "ERR_LICENSE_DISABLED";
	/**
	 * Error codes are compared as exact strings, so their spelling must match the server side.
	 */
	public static final String SPP_APP_DISABLED = "ERR_APP_DISABLED";
	public static final String SPP_NOT_REGISTER_BCPS_WEB_DEVICE = "ERR_NOT_REGISTER_BCPS_WEB_DEVICE";
	
	/* SuperTHRU Text */
	public static final String SPP_RETURN_CODE = "ReturnCode";
	/**
	 * These are field names in the server's job list and result messages and must stay exactly as
	 * spelled.
	 */
	public static final String SPP_REASON = "Reason";
	public static final String SPP_PASS = "Pass";
	public static final String SPP_FAIL = "Fail";
	public static final String SPP_ERROR = "ERROR";
	
	public static final String SPP_JOBLIST = "JobList";
	public static final String SPP_JOBID = "JobID";
	public static final String SPP_USERID = "UserID";
	public static final String SPP_DOCUMENTNAME = "DocumentName";
	public static final String SPP_COLORMODE = "ColorMode";
	public static final String SPP_SUBMITTIME = "SubmitTime";	
	public static final String SPP_DEVICEIP = "DeviceIP";
	
	/**
	 * Keys for print options sent with a job request.
	 */
	public static final String SPP_REMOVE_JOB_STATUES = "RemoveJobStatuses";
	public static final String SPP_COPIES = "Copies";
	public static final String SPP_DUPLEX = "Duplex";
	public static final String SPP_COLLATE = "Collate";
	
	/**
	 * Keys for passing file data between steps.
	 */
	public static final String FILESIZE = "FileSize";
	public static final String INPUTSTREAM = "InputStream";
	public static final String TEMP_FILEPATH = "TempFilePath";
	
	/* Print Job Date Format */
	public static final String KOREAN_MID_DATE_FORMAT = "yy.MM.dd HH:mm";
	public static final String KOREAN_DEFAULT_DATE_FORMAT = "MM-dd-yyyy HH:mm:ss a";	
	
	/* For GarBage Document Name */
	public static final  String MICROSOFT = "Microsoft";
	/**
	 * Matched in this order by PullPrintingUtil.convertToShortDocName; the first match wins.
	 */
	public static final  String[] GARBAGE_DOC_PREFIX_ARRAY = { "Microsoft Word", "Microsoft PowerPoint", "Microsoft Excel" };
	/**
	 * These three characters count toward the 26-character limit of short names.
	 */
	public static final String SHORT_WORD_SYMBOL = "...";


	/* define LineUI relative path */
	public static final String CARD_LOGIN_LINEUI_VIEW_PAGE = "lineui/cardLogin";            // Card Login lineui/
	public static final String ERROR_LINEUI_VIEW_PAGE = "lineui/errorPage";            // Error
	public static final String CONFIRM_LINEUI_VIEW_PAGE = "lineui/confirmPage";            // confirm job page
	/* to redirect for LineUI */
	public static final String MOVE_TO_HOME_LINEUI_URL = COMMON_CONTEXT + "/moveToHomePortalLineUI.xoa"; // home portal LineUI
	
	
}
