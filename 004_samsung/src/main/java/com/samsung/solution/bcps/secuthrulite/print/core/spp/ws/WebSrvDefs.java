/*
 * Collects the string keys, fixed values and two numeric limits that the web-service code shares,
 * grouped in blocks by a common name prefix. The class holds no state and no methods; every member
 * is a public static final constant. The String and int members are compile-time constants, so
 * Java copies their values into each class that reads them. Changing a value here takes effect
 * elsewhere only after those classes are recompiled too.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.ws;

public class WebSrvDefs {

	/**
	 * The ST-PP- names form a prefixed set that parallels SessionID and Protocol-Version below.
	 * Both sets carry the same version value "1.0", so bumping one does not bump the other.
	 */
	public static final String ST_PP_SESSIONID 			= "ST-PP-SessionID";
	public static final String ST_PP_AUTHMODE 			= "ST-PP-AuthMode";
	public static final String ST_PP_PROTOCOL_VER 		= "ST-PP-Protocol-Version";
	public static final String ST_PP_PROTOCOL_VER_NUMBER = "1.0";

	/**
	 * Host, Content-Type and Content-Length match the standard HTTP header field names. HTTP
	 * treats header names without regard to case, but a plain equals check against these constants
	 * will not.
	 */
	public static final String HOST 					= "Host";
	public static final String CONTENT_TYPE 			= "Content-Type";
	public static final String CONTENT_LENGTH 			= "Content-Length";
	public static final String SESSIONID 				= "SessionID";
	public static final String PROTOCOL_VER 			= "Protocol-Version";
	public static final String PROTOCOL_VER_NUMBER		= "1.0";

	/**
	 * These two values equal UML_LOGINTYPE and UML_KEY, so code that matches on the string alone
	 * cannot tell which constant a key came from.
	 */
	public static final String HD_LOGIN_TYPE 			= "LoginType";
	public static final String HD_KEY					= "Key";

	/**
	 * Only this value is written in upper case with an underscore, which sets it apart from the
	 * CamelCase keys around it.
	 */
	public static final String INTERNAL_AUTH_FAIL		= "AUTH_FAIL";

	/**
	 * 32768 bytes is 32 KiB, that is 2 to the power 15.
	 */
	public static final int STREAM_BUFFER_SIZE      	= 32768;
	public static final int MAX_CLIENT_CNT				= 9;

	/**
	 * ReturnCode is followed by exactly two result values, Pass and Fail.
	 */
	public static final String RETURNCODE				= "ReturnCode";
	public static final String PASS						= "Pass";
	public static final String FAIL						= "Fail";

	public static final String DEVICE					= "Device";
	public static final String HOSTNAME					= "Hostname";
	public static final String IPADDRESS		    	= "IPaddress";
	public static final String SERIALNUMBER				= "SerialNumber";
	public static final String MODELNAME				= "ModelName";
	public static final String LOCATION					= "Location";
	public static final String COLORMODE				= "ColorMode";
	/**
	 * The two colour-mode values are upper case while the SSL switch values below are lower case.
	 * Comparisons with equals are case-sensitive, so "color" would match neither.
	 */
	public static final String COLOR_COLORMODE			= "COLOR";
	public static final String MONO_COLOMODE			= "MONOCHROME";
	public static final String JOBID					= "JobID";
	public static final String REASON					= "Reason";
	public static final String SSL						= "SSL";
	public static final String ON_SSL					= "on";
	public static final String OFF_SSL					= "off";

	public static final String DEVICESTATUS				= "DeviceStatus";
	public static final String DEVICEACCESSTIME			= "DeviceAccessTime";
	public static final String STATUSES					= "Statuses";

	public static final String SETTINGS					= "Settings";
	public static final String UML_USERMAPPINGLIST 		= "UserMappingList";
	public static final String UML_USERMAPPINGDATA 		= "UserMappingData";
	public static final String UML_LOGINTYPE			= "LoginType";
	public static final String UML_KEY					= "Key";
	/**
	 * Start_Date, End_Date and LoginType_Key use underscores, unlike the other keys in this block,
	 * so they must be spelled exactly as written here. The login-type values that follow are four
	 * upper-case words.
	 */
	public static final String UML_USERID				= "UserID";
	public static final String UML_USERPWD				= "UserPWD";
	public static final String UML_PASSCODE				= "PassCode";
	public static final String UML_DOMAIN				= "Domain";
	public static final String UML_PERMISSION			= "Permission";
	public static final String UML_TEMPLATE1			= "Template1";
	public static final String UML_TEMPLATE2			= "Template2";
	public static final String UML_STARTDATE			= "Start_Date";
	public static final String UML_ENDDATE				= "End_Date";
	public static final String UML_LOGINTYPEKEY			= "LoginType_Key";

	public static final String UML_CARD					= "CARD";
	public static final String UML_PIN					= "PIN";
	public static final String UML_FINGER				= "FINGER";
	public static final String UML_MOBILE				= "MOBILE";

	/**
	 * The SCARD and SLDAP values here end in AaProvider or AaProvider_ with a suffix. The
	 * AA_PROVIDER_ values at the end hold only short forms such as SCARD and SLDAP, so the two
	 * sets are not interchangeable.
	 */
	public static final String SET_1_ADMINSETTINGS		= "AdminSettings";
	public static final String SET_1_LOGINSETTINGS		= "LoginSettings";
	public static final String SET_1_DEVICESETTINGS		= "DeviceSettings";
	public static final String SET_1_SCARDETTINGS		= "SCARDAaProvider";
	public static final String SET_1_SLDAP_BASIC_SETTINGS = "SLDAPAaProvider_BasicSettings";
	public static final String SET_1_SLDAP_ROLE_SETTINGS  = "SLDAPAaProvider_RoleSettings";

	public static final String SET_2_ADMIN__RETENTION_PERIOD				= "RetentionPeriod";
	public static final String SET_2_ADMIN__SECURE_RELEASE_MODE				= "SecureReleaseMode";
	public static final String SET_2_ADMIN__SMART_RLEASE					= "SmartRelease";
	public static final String SET_2_ADMIN__EXPIRATION_INTERVAL				= "ExpirationInterval";
	public static final String SET_2_ADMIN__MAXJOBCOUNT						= "MaxJobCountPerUser";
	public static final String SET_2_ADMIN__CUSTOMBUTTON_NAME				= "CustomButtonName";
	public static final String SET_2_ADMIN__RETENTION_PERIOD_CHECKTIME 		= "RetentionPeriodCheckTime";


	public static final String SET_2_LOGIN__LOGIN_METHOD					= "LoginMethods";
	public static final String SET_2_LOGIN__DEFAULT_LOGIN_SCR				= "DefaultLoginScreen";
	public static final String SET_2_LOGIN__PASSCODE_VERIFI					= "PasscodeVerifications";
	public static final String SET_2_LOGIN__INITIAL_SCR						= "InitialScreenAfterLogin";

	public static final String SET_2_DEVICE__CON_TIMEOUT					= "ConnectionTimeout";
	public static final String SET_2_DEVICE__OPERATION_TIMEOUT				= "OperationTimeout";

	/**
	 * ServerAddress and SSL here repeat SET_2_SLDAPB__SERVER_ADDR and the top-level SSL, so the
	 * same string serves several blocks.
	 */
	public static final String SET_2_SCARD__SERVER_ADDR						= "ServerAddress";
	public static final String SET_2_SCARD__SSL								= "SSL";
	public static final String SET_2_SCARD__LOCAL_SECURE_SET				= "LocalSecureReleaseSettings";

	public static final String SET_2_SLDAPB__SERVER_ADDR = "ServerAddress";
	public static final String SET_2_SLDAPB__SERVER_PORT = "ServerPort";
	public static final String SET_2_SLDAPB__SEARCH_ROOT_DIR = "SearchRootDirectory";
	public static final String SET_2_SLDAPB__FOLLOW_LDAP_ATTR = "FollowingLDAPAttribute";
	public static final String SET_2_SLDAPB__SEARCH_TIMEOUT = "SearchTimeout";
	public static final String SET_2_SLDAPB__SLDAP_SSL = "SecureLDAPviaSSL";
	public static final String SET_2_SLDAPB__LDAP_ATTR_CUSTOM_FEATURE = "LDAPAttributeForCustomFeature";
	public static final String SET_2_SLDAPB__APPEND_ROOT_BASE_DN = "AppendRoottoBaseDN";
	public static final String SET_2_SLDAPB__LDAP_REFERRAL = "LDAPReferral";
	public static final String SET_2_SLDAPB__AUTH_MODE = "AuthenticationMode";
	public static final String SET_2_SLDAPB__LDAP_ATTR_CARDID = "LDAPAttributeCardID";
	public static final String SET_2_SLDAPB__LDAP_ATTR_PIN = "LDAPAttributePIN";
	public static final String SET_2_SLDAPB__LDAP_AUTH_METHOD = "LDAPAuthenticationMethod";
	public static final String SET_2_SLDAPB__HOME_DIR_MAPPING_ATTR = "HOMEDIRMappingAttribute";
	public static final String SET_2_SLDAPB__LOGIN_ID = "LoginID";
	public static final String SET_2_SLDAPB__PASSWORD = "Password";
	public static final String SET_2_SLDAPB__CACHE_MODE = "CacheMode";
	public static final String SET_2_SLDAPB__CACHE_PERIOD = "CachePeriod";
	public static final String SET_2_SLDAPB__LDAP_DOMAIN = "LDAPDomain";
	public static final String SET_2_SLDAPB__SLDAP_IDONLY = "IdOnly";

	public static final String SET_2_SLDAPR__ROLE_MAPPING = "RoleMapping";
	public static final String SET_2_SLDAPR__LDAP_ATTR_ROLES = "LDAPAttributeRoles";
	public static final String SET_2_SLDAPR__ROLE_MAPPING_TABLE = "RoleMappingTable";

	/**
	 * The role block holds RoleName, fifteen numbered keys from Auth01 to Auth15, and two YN keys.
	 * The numbers always have two digits, so a key built from a plain integer such as "Auth1"
	 * would match none of them.
	 */
	public static final String SET_3_ROLE__ROLE_NAME

			= "RoleName";
	public static final String SET_3_ROLE__AUTH01 = "Auth01";
	public static final String SET_3_ROLE__AUTH02 = "Auth02";
	public static final String SET_3_ROLE__AUTH03 = "Auth03";
	public static final String SET_3_ROLE__AUTH04 = "Auth04";
	public static final String SET_3_ROLE__AUTH05 = "Auth05";

	public static final String SET_3_ROLE__AUTH06 = "Auth06";
	public static final String SET_3_ROLE__AUTH07 = "Auth07";
	public static final String SET_3_ROLE__AUTH08 = "Auth08";
	public static final String SET_3_ROLE__AUTH09 = "Auth09";
	public static final String SET_3_ROLE__AUTH10 = "Auth10";

	public static final String SET_3_ROLE__AUTH11 = "Auth11";
	public static final String SET_3_ROLE__AUTH12 = "Auth12";
	public static final String SET_3_ROLE__AUTH13 = "Auth13";
	public static final String SET_3_ROLE__AUTH14 = "Auth14";
	public static final String SET_3_ROLE__AUTH15 = "Auth15";
	public static final String SET_3_ROLE__DEFAULTYN = "DefaultYN";
	public static final String SET_3_ROLE__USEYN = "UseYN";

	/**
	 * Unlike the CamelCase keys above, the SPPCONF values are lower case with underscores.
	 * HTTPSENABLE_SPPCONF is "ssl", which differs from SSL only in case.
	 */
	public static final String IPV4ADDRESS_SPPCONF			= "ip_address";
	public static final String HOSTNAME_SPPCONF				= "host_name";
	public static final String SERIALNUMBER_SPPCONF			= "serial_number";
	public static final String MODELNAME_SPPCONF			= "model_name";
	public static final String LOCATION_SPPCONF				= "location";
	public static final String HTTPSENABLE_SPPCONF			= "ssl";
	public static final String COLORMODE_SPPCONF			= "color_mode";

	/**
	 * Eight provider names in mixed styles: some are CamelCase while LDAP, SMB, SLDAP and SCARD
	 * are all upper case. Any match against them must use the exact spelling.
	 */
	public static final String AA_PROVIDER_LOCAL = "Local";
	public static final String AA_PROVIDER_SYNCTHRU = "SyncThru";
	public static final String AA_PROVIDER_LDAP = "LDAP";
	public static final String AA_PROVIDER_SMB = "SMB";
	public static final String AA_PROVIDER_KERBEROS = "Kerberos";
	public static final String AA_PROVIDER_SLDAPAA = "SLDAP";
	public static final String AA_PROVIDER_SCARD = "SCARD";
	public static final String AA_PROVIDER_STANDARDACCOUNT = "StandardAccount";

}
