/*
 * Names the keys used to read a policy JSON tree whose root "Policy" object, the same string as
 * SecuThruAaUserDetails.KEY_POLICY, splits into a "Session" branch and a "Global" branch, each
 * divided into feature groups. The LVn prefix of a constant gives its nesting depth, so a lookup
 * walks down level by level, for example Policy, Global, Log, JobLog, ImageLog, Print and finally
 * StoreMode. Every field is a public static final String compile-time constant, so its value is
 * inlined into calling classes and changing one means recompiling them.
 */
package com.samsung.solution.bcps.secuthrulite.common.api;

public class SecuThruWOWPolicy {

	// Global Level-----------------------------------------------------------------------
	public final static String LV0_POLICY = "Policy";

	//-- Session Policy--------------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV1_SESSION_POLICY = "Session";

	/**
	 * User is an object inside Session; the LV3 keys from ID down to UserType are looked up in
	 * that object, not directly in Session.
	 */
	public final static String LV2_SESSION_USER              = "User";                  // Session에서 사용하는 User 정책
	/**
	 * The literal "ID" is reused by LV3_LOG_SERVVER_ID under Global/LogServer, so which identifier
	 * is read depends only on the object the key is applied to.
	 */
	public final static String LV3_USER_ID					 = "ID";					// - 사용자 ID
	/**
	 * Also looked up in the Session/User object, alongside ID and Name.
	 */
	public final static String LV3_USER_FINGER_PIRNT_INDEX = "FingerPrintIndex";
	public final static String LV3_USER_NAME				 = "Name";					// - 사용자명
	public final static String LV3_USER_EMAIL				 = "Email";					// - 사용자 Email 주소
	public final static String LV3_USER_OFFLINE_USER		 = "OfflineUser";			// - 사용자 OffLine 사용 가능 유무 (Login 화면에서 OffLine 사용시)
	/**
	 * UserType ends the User group; the TwoFactor key after it belongs to Session directly, one
	 * level up.
	 */
	public final static String LV3_USER_TYPE				 = "UserType";				// - 사용자 Type
	//-- Session Policy--------------------------------------------------------------------------------------------------------------------------------------------------------------//
	//-- 2Factor 인증--------------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_SESSION_AUTHENTICATION    = "TwoFactor";             // Session에서 사용하는 Authentication 정책
	//-- 예외처리 Stamp--------------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_SESSION_EXCPETION         = "Exception";             // Session에서 사용하는 Exception 정책
	/**
	 * Exception holds stamp exceptions for print, scan, fax transmission and copy, plus watermark
	 * and form-overlay exceptions for copy only.
	 */
	public final static String LV3_EXCEPTION_PRINT_STAMP 	 = "PrintStamp";
	public final static String LV3_EXCEPTION_SCAN_STAMP		 = "ScanStamp";
	public final static String LV3_EXCEPTION_FAX_TX_STAMP 	 = "FaxTxStamp";
	/**
	 * SecuThruAaUserDetails defines keys ExceptionCopyStamp, ExceptionCopyWatermark and
	 * ExceptionCopyFormoverlay whose strings differ from CopyStamp, CopyWatermark and
	 * CopyFormoverlay here, so a value stored under one set cannot be found with the other.
	 */
	public final static String LV3_EXCEPTION_COPY_STAMP 	 = "CopyStamp";
	public final static String LV3_EXCEPTION_COPY_WATERMARK	 = "CopyWatermark";
	public final static String LV3_EXCEPTION_COPY_FORMOVERLAY	 = "CopyFormoverlay";
	
	
	//-- Authorization --------------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_SESSION_AUTHORIZATION = "Authorization";             // Session에서 사용하는 Authorization 정책
	/**
	 * Authorization has one key per job function plus Color and Simplex; the same six literals
	 * recur one level deeper under Global/OffLine/Authorization, so which permission set is read
	 * depends solely on the parent object.
	 */
	public final static String LV3_AUTHORIZATION_PRINT 	 = "Print";
	public final static String LV3_AUTHORIZATION_SCAN		 = "Scan";
	/**
	 * FaxTx names fax transmission in every branch that has it, including Authorization, the image
	 * logs, OffLine, Approval and Stamp; fax reception is configured separately under
	 * Global/FaxRx.
	 */
	public final static String LV3_AUTHORIZATION_FAX_TX 	 = "FaxTx";
	public final static String LV3_AUTHORIZATION_COPY 	 = "Copy";
	/**
	 * Color and Simplex sit in the same flat Authorization object as the four job keys; there is
	 * no nested object per function.
	 */
	public final static String LV3_AUTHORIZATION_COLOR	 = "Color";
	public final static String LV3_AUTHORIZATION_SIMPLEX	 = "Simplex";
	//-- Session ID--------------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_SESSION_SESSION_ID = "SessionID";                    // Session ID

	// Global Level-----------------------------------------------------------------------
	public final static String LV1_GLOBAL_POLICY = "Global";


	//-- Authentication--------------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_AUTHENTICATION            = "Authentication";                     // Authentication Info
	/**
	 * Same literal as LV2_SESSION_AUTHENTICATION, but this one is a setting inside
	 * Global/Authentication, while the session one names a branch directly under Session.
	 */
	public final static String LV3_AUTHENTICATION_TWO_FACTOR        = "TwoFactor";                          // 2 Factor 사용 여부 0:사용않함, 1:사용 함
	/**
	 * AllowedLoginModes, DefaultLoginScreen, LoginMethod, InitialScreenAfterLogin and CachePeriod
	 * are siblings of TwoFactor in the same Global/Authentication object, read from the Global
	 * branch rather than from Session.
	 */
	public final static String LV3_AUTHENTICATION_ALLOWED_LOGIN_MODES = "AllowedLoginModes";      // 로그인 제한설정
	public final static String LV3_AUTHENTICATION_DEFAULT_LOGIN_SCREEN = "DefaultLoginScreen";     // 기본 로그인 화면
	public final static String LV3_AUTHENTICATION_LOGIN_METHOD        = "LoginMethod";                      // 로그인 방법
	public final static String LV3_AUTHENTICATION_INITIAL_SCREEN      = "InitialScreenAfterLogin";             // 로그인 후 초기 화면
	/**
	 * CachePeriod is the last Global/Authentication key; the LogServer keys that follow are read
	 * from a different LV2 object.
	 */
	public final static String LV3_AUTHENTICATION_CACHE_PERIOD        = "CachePeriod";                        // 인증 Cache 유지시간
	//-- Log Server -------------------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_LOG_SERVER                = "LogServer";                  // Log Server
	/**
	 * JobLogURI and URI are separate entries of the same LogServer object, next to the ID and PW
	 * entries, so the two addresses are configured independently.
	 */
	public final static String LV3_LOG_SERVVER_JOB_LOG_URI            = "JobLogURI";                                  // JobLogURI
	public final static String LV3_LOG_SERVVER_URI                	= "URI";                        // URI
	public final static String LV3_LOG_SERVVER_ID                 = "ID";                           // ID
	public final static String LV3_LOG_SERVVER_PW                 = "PW";                           // PW
	//-- Log -------------------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_LOG                       = "Log";                        // Log Info.
	/**
	 * JobLog nests three more levels: Enable and ImageLog sit in it, ImageLog holds its own Enable
	 * plus one object per job kind, and each such object holds Enable, StoreMode and StoreValue.
	 */
	public final static String LV3_LOG_JOB_LOG                        = "JobLog";                           // JobLog
	/**
	 * This Enable belongs to JobLog itself; the identical literal at LV5 and LV6 is read from
	 * ImageLog and from each per-job object, so the key alone never identifies the switch.
	 */
	public final static String LV4_JOB_LOG_ENABLE                 = "Enable";                                 // Enable
	public final static String LV4_JOB_LOG_IMAGE_LOG              = "ImageLog";                           // ImageLog
	public final static String LV5_IMAGE_LOG_ENABLE               = "Enable";                                 // Enable
	public final static String LV5_IMAGE_LOG_PRINT                 = "Print";                              // Print
	public final static String LV6_PRINT_ENALBE                   = "Enable";                                     // Enable
	public final static String LV6_PRINT_STORE_MODE               = "StoreMode";                                  // StoreMode
	public final static String LV6_PRINT_STORE_VALUE              = "StoreValue";                                 // StoreValue
	/**
	 * Scan and FaxTx repeat the Print layout below ImageLog with the same three literals.
	 */
	public final static String LV5_IMAGE_LOG_SCAN                 = "Scan";                           // Scan
	public final static String LV6_SCAN_ENABLE                    = "Enable";                                     // Enable
	public final static String LV6_SCAN_STORE_MODE                = "StoreMode";                                  // StoreMode
	public final static String LV6_SCAN_STORE_VALUE               = "StoreValue";                                 // StoreValue
	public final static String LV5_IMAGE_LOG_FAX_TX               = "FaxTx";                              // FaxTx
	public final static String LV6_FAX_TX_ENABLE                  = "Enable";                                     // Enable
	public final static String LV6_FAX_TX_STORE_MODE              = "StoreMode";                                  // StoreMode
	public final static String LV6_FAX_TX_STORE_VALUE             = "StoreValue";                                 // StoreValue
	public final static String LV5_IMAGE_LOG_COPY                 = "Copy";                           // Copy
	public final static String LV6_COPY_ENABLE                    = "Enalbe";                                     // Enable
	public final static String LV6_COPY_STORE_MODE                = "StroeMode";                                  // StoreMode
	public final static String LV6_COPY_STORE_VALUE               = "StoreValue";                                 // StoreValue
	//-- Secure Release -------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_SECURE_RELEASE            = "SecureRelease";                              // Secure Release
	/**
	 * RetentionPeriod, PPMode and SmartRelease are the LV3 entries of SecureRelease; SmartRelease
	 * is itself an object holding Enable and TimeInterval.
	 */
	public final static String LV3_SECURE_RELEASE_RETENTION_PERIOD    = "RetentionPeriod";                         // RetentionPeriod
	public final static String LV3_SECURE_RELEASE_PP_MODE             = "PPMode";                                  // PPMode
	/**
	 * SmartRelease also appears under PullPrinting with an ExpirationInterval child; the LV4
	 * constants are grouped by the parent they are declared after, not by their names.
	 */
	public final static String LV3_SECURE_RELEASE_SMART_RELEASE       = "SmartRelease";                        // Smart Release
	public final static String LV4_SMART_RELEASE_ENABLE             = "Enable";                                    // Enable
	public final static String LV4_SMART_RELEASE_TIME_INTERVAL             = "TimeInterval";                                    // Interval
	//-- Pull Printing -------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_PULL_PRINTING             = "PullPrinting";                               // Pull Printing
	/**
	 * Same "SmartRelease" literal as under SecureRelease; reading it from PullPrinting yields a
	 * separate object whose only listed child is ExpirationInterval.
	 */
	public final static String LV3_PULL_PRINTING_SMART_RELEASE        = "SmartRelease";                        // Smart Release
	public final static String LV4_SMART_RELEASE_EXPIRATION_INTERVAL  = "ExpirationInterval";                  // ExpirationInterval
	/**
	 * SendServerIP and SendServerPort are plain keys of the PullPrinting object, next to
	 * SmartRelease, kept as two separate entries.
	 */
	public final static String LV3_PULL_PRINTING_SEND_SERVER_IP       = "SendServerIP";                        // SendServerIP
	public final static String LV3_PULL_PRINTING_SendServerPort        = "SendServerPort";            // SendServerPort
	//-- Print Job Hold -------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_PRINT_JOB_HELD            = "PrintJobHeld";                               // Print Job Held
	/**
	 * PrintJobHeld is flat: every key from Enable to Other sits at LV3 in one object; Normal,
	 * Proof and Confidential each pair with a ...Store key, and Store pairs with Private.
	 */
	public final static String LV3_PRINT_JOB_HELD_ENABLE              = "Enable";                                   // Enable
	public final static String LV3_PRINT_JOB_HELD_NORMAL              = "Normal";                                   // Normal
	public final static String LV3_PRINT_JOB_HELD_NORMAL_STORE        = "NormalStore";                         // NormalStore
	public final static String LV3_PRINT_JOB_HELD_PROOF               = "Proof";                                    // Proof
	public final static String LV3_PRINT_JOB_HELD_ProofStore             = "ProofStore";                            // ProofStore
	public final static String LV3_PRINT_JOB_HELD_CONFIDENTIAL        = "Confidential";                        // Confidential
	public final static String LV3_PRINT_JOB_HELD_CONFIDENTIAL_STORE             = "ConfidentialStore";                        // ConfidentialStore
	public final static String LV3_PRINT_JOB_HELD_STORE               = "Store";                                // Store
	public final static String LV3_PRINT_JOB_HELD_STORE_PRIVATE               = "Private";                                // Private
	/**
	 * Spool, Delay and Other close the list without Store companions.
	 */
	public final static String LV3_PRINT_JOB_HELD_SPOOL               = "Spool";                                    // Spool
	public final static String LV3_PRINT_JOB_HELD_DELAY               = "Delay";                                    // Delay
	public final static String LV3_PRINT_JOB_HELD_OTHER               = "Other";                                    // Other
	//-- OffLine -------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_OFF_LINE                  = "OffLine";                            // OffLine
	/**
	 * OffLine gathers three areas in one object: Authentication with a single Mode key,
	 * Authorization repeating the six session permission literals, and Log holding its own JobLog
	 * one level deeper than the one under Global/Log.
	 */
	public final static String LV3_OFF_LINE_AUTHENTICATION            = "Authentication";                           // Authentication
	public final static String LV4_AUTHENTICATION_MODE                  = "Mode";                                     // Mode
	public final static String LV3_OFF_LINE_AUTHORIZATION             = "Authorization";                      // Authorization
	public final static String LV4_AUTHORIZATION_PRINT                  = "Print";                                  // Print
	public final static String LV4_AUTHORIZATION_Scan                   = "Scan";                                   // Scan
	public final static String LV4_AUTHORIZATION_FAX_TX                   = "FaxTx";                                   // FaxTx
	public final static String LV4_AUTHORIZATION_COPY                   = "Copy";                                   // Copy
	public final static String LV4_AUTHORIZATION_COLOR                  = "Color";                                  // Color
	public final static String LV4_AUTHORIZATION_SIMPLEX                  = "Simplex";                                  // Simplex
	public final static String LV3_OFF_LINE_LOG                       = "Log";                                      // Log
	/**
	 * JobLog here is a child of OffLine/Log, so it is a different object from the LV3 JobLog under
	 * Global/Log even though the literal is the same.
	 */
	public final static String LV4_LOG_JOB_LOG                        = "JobLog";                               // JobLog
	public final static String LV5_JOB_LOG_ENABLE                     = "Enalbe";                                   // Enalbe
	public final static String LV5_JOB_LOG_IMAGE_LOG                  = "ImageLog";                                 // ImageLog
	/**
	 * Unlike the online image log, this offline one lists Print, Scan, FaxTx and Copy as direct
	 * LV6 keys with no StoreMode or StoreValue objects below them.
	 */
	public final static String LV6_IMAGE_LOG_ENALBE                     = "Enable";                                   // Enable
	public final static String LV6_IMAGE_LOG_PRINT                      = "Print";                                    // Print
	public final static String LV6_IMAGE_LOG_SCAN                       = "Scan";                                   // Scan
	public final static String LV6_IMAGE_LOG_FAX_TX                       = "FaxTx";                                   // FaxTx
	public final static String LV6_IMAGE_LOG_COPY                       = "Copy";                                   // Copy
	//-- Quota -------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_QUOTA                       = "Quota";                                      // Quota
	/**
	 * Quota holds a URI entry and a QuotaSetting object with an overall Enable and single Print,
	 * Copy, Send and Fax keys; SecuThruQuotaFormat instead splits print and copy into color and
	 * mono, so its keys do not match these.
	 */
	public final static String LV3_QUOTA_URI                            = "URI";                                             // URI
	public final static String LV3_QUOTA_QUOTA_SETTING                  = "QuotaSetting";                              // QuotaSetting
	public final static String LV4_QUOTA_SETTING_ENABLE                   = "Enable";                                          // Enable
	public final static String LV4_QUOTA_SETTING_PRINT                  = "Print";                                       // Print
	public final static String LV4_QUOTA_SETTING_COPY                   = "Copy";                                       // Copy
	public final static String LV4_QUOTA_SETTING_SEND                   = "Send";                                          // Send
	public final static String LV4_QUOTA_SETTING_FAX                   = "Fax";                                          // Fax
	//-- Approval -------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_APPROVAL                    = "Approval";                                       // Approval
	public final static String LV3_APPROVAL_ENABLE                      = "Enalbe";                                         // Enable
	/**
	 * Approval has one key per job function, the same four names used by Stamp/FeatureEnable and
	 * the image-log branches.
	 */
	public final static String LV3_APPROVAL_PRINT                       = "Print";                                          // Print
	public final static String LV3_APPROVAL_SCAN                        = "Scan";                                  						// Scan
	public final static String LV3_APPROVAL_FAX_TX                        = "FaxTx";                                  						// FaxTx
	public final static String LV3_APPROVAL_COPY                        = "Copy";                                  						// Copy
	//-- Stamp -------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_STAMP                       = "Stamp";                                      // Stamp
	/**
	 * Stamp has a top-level Enable plus a FeatureEnable object holding per-function Print, Scan,
	 * FaxTx and Copy keys.
	 */
	public final static String LV3_STAMP_ENABLE                         = "Enable";                                           // Enable
	public final static String LV3_STAMP_FEATURE_ENABLE                = "FeatureEnable";                               // FeatureEnable
	public final static String LV4_FEATURE_ENABLE_PRINT                = "Print";                               // Print
	public final static String LV4_FEATURE_ENALBE_SCAN                = "Scan";                               // Scan
	public final static String LV4_FEATURE_ENABLE_FAX_TX                = "FaxTx";                               // FaxTx
	public final static String LV4_FEATURE_ENABLE_COPY                = "Copy";                               // Copy
	
	/**
	 * UniqueID, Date, StampUserID, IPAddress and PageNumber sit directly in the Stamp object
	 * beside Enable and FeatureEnable, not inside FeatureEnable.
	 */
	public final static String LV3_STAMP_UNIQUE_ID                      = "UniqueID";                                             // UniqueID
	public final static String LV3_STAMP_DATE                           = "Date";                                                   // Date
	public final static String LV3_STAMP_STAMP_USER_ID                  = "StampUserID";                               // StampUserID
	public final static String LV3_STAMP_IP_ADDRESS                     = "IPAddress";                                   // IPAddress
	public final static String LV3_STAMP_PAGE_NUMBER                    = "PageNumber";                                 // PageNumber
	//-- ac:HS-------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_ACHS                        = "ACHS";                                         // ACHS
	/**
	 * ACHS nests down to LV6: ACHSMenuInfo holds MenuQuantity, PortalURI and ACHSMenuList, the
	 * list holds a Menu entry named in the constants as an array, and each menu carries MenuName,
	 * MenuURI, MenuIconImage and AdminOnly.
	 */
	public final static String LV3_ACHS_ENABLE                        = "Enable";                                         // Enable
	public final static String LV3_ACHS_ACHS_MENU_INFO                = "ACHSMenuInfo";                       	// ACHSMenuInfo
	public final static String LV4_ACHS_MENU_INFO_Menu_Quantity       = "MenuQuantity";                         // MenuQuantity
	public final static String LV4_ACHS_MENU_INFO_PORTALURI           = "PortalURI";                               // PortalURI
	public final static String LV4_ACHS_MENU_INFO_ACHS_MENU_LIST      = "ACHSMenuList";                         // ACHSMenuList
	public final static String LV5_ACHS_MENU_LIST_MENU_ARRAY       	  = "Menu";                         		    // Menu
	public final static String LV6_MENU_ARRAY_MENU_NAME				  = "MenuName";									// MenuName
	public final static String LV6_MENU_ARRAY_MENU_URI				  = "MenuURI";                         			// MenuURI
	public final static String LV6_MENU_ARRAY_MENU_ICON_IMAGE		  = "MenuIconImage";                         	// MenuIconImage
	/**
	 * AdminOnly is a per-menu entry, so each item in the Menu array is flagged separately.
	 */
	public final static String LV6_MENU_ARRAY_ADMIN_ONLY			  = "AdminOnly";                         		// AdminOnly
	//-- Admin Setting------------------------------------------------------------------------------------------------------------------------------------------------------------------//
	public final static String LV2_GLOBAL_ADMIN_SETTING              = "AdminSetting";                  // Admin Setting
	/**
	 * MaxJobCountPerUser and CustomButtonName are the two keys of the AdminSetting object.
	 */
	public final static String LV3_ADMIN_SETTING_MAX_JOB_COUNT     	  = "MaxJobCountPerUser";                  // MaxJobCountPerUser
	public final static String LV3_ADMIN_SETTING_CUSTOM_BUTTON_NAME    = "CustomButtonName";            // CustomButtonName
	
	//-- Fax Rx------------------------------------------------------------------------------------------------------------------------------------------------------------------//
		public final static String LV2_GLOBAL_FAX_RX              = "FaxRx";                  // FaxRx
		/**
		 * Behavior is the only key defined for the FaxRx object.
		 */
		public final static String LV3_FAX_RX_BEHAVIOR            = "Behavior";                  // Behavior
	
    /**
     * Public no-argument constructor with an empty body; every field is static, so an instance
     * carries no data and the constants can be read through the class name without one.
     */
    public SecuThruWOWPolicy() {

    }
}
