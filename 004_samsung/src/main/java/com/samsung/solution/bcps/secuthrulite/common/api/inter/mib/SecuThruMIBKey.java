/*
 * Defines fixed named strings for the SecuThru settings: setting key names, a few module identity
 * values, and default values for many settings. Callers read each string with getKey(). The enum
 * does no lookup or pairing itself, so a setting and its default are linked only by the constant
 * names a caller picks. Each constant is a single shared instance, so setKey changes the string
 * for every caller in the same class loader.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.mib;

/**
 * SecuThru 설정 MIB Key 및 기본값 정의
 */
public enum SecuThruMIBKey {
	/**
	 * The first seven constants carry values rather than setting names; for example,
	 * MODULE_VERSION holds the text "1.0.0" and SECUTHRU_APP_NAME holds a display string.
	 */
	MODULE_ID("CP_SecuThruSetting"),
	MODULE_KEY("moduleVersion"),
	MODULE_VERSION("1.0.0"),
	SECUTHRU_ID("10000_69"),
	SECUTHRU_APP_NAME("Printing Security Core"),
	SECUTHRU_VERSION(""),
	SECUTHRU_RELEASE(""),
	
	/**
	 * From here the strings are setting names used exactly as written. They are not derived from
	 * the constant names and differ in case and spelling: OFFLINE_AUTHRNTICATION_MODE yields
	 * "offlineAutenticationMode", so lookups must use getKey() rather than name().
	 */
	LICENSE_STATE("secuThruLicenseState"),
	LICENSE_STATE_SERVER("secuThruLicenseStateServer"),  
	SMART_RELEASE("smartRelease"),  
	SMART_RELEASE_INTERVAL("smartReleaseInterval"),  
	RETENTION_PERIOD("retentionPeriod"),  
	RELEASE_MODE("releaseMode"),  
	MAX_JOB_COUNT_PER_USER("maxJobCountPerUser"),  
	EXTERNAL_AUTH_SERVER("externalAuthServer"),  
	ENABLE_SSL("enableSSL"),  
	DEFAULT_PAGE_AFTER_LOGIN("defaultPageAfterLogin"),  
	USE_LOCAL_SECURE_RELEASE_POLICY("useLocalSecureReleasePolicy"),  
	DISPLAY_NAME("displayName"),  
	OFFLINE_AUTHRNTICATION_MODE("offlineAutenticationMode"),
	CACHING_PERIOD("cachingPeriod"),
	
	LDAP_CUSTOM_FIELD("ldapCustomField"),
	AUTHORITY_SETTING_ENABLE("authoritySettingEnable"),
	MAIN_LOGIN_SCREEN("pinOrCardLogin"), // 메인 로그인 화면
	USE_LOGIN_SCREEN("useloginscreen"),  // 사용할 로그인 화면
	SECUTHRU_LDAP_SERVER_IP("secuthruldapserverip"),
	SECUTHRU_LDAP_SERVER_PORT("secuthruldapserverport"),
	SECUTHRU_LDAP_SERVER_SSL("secuthruldapserverssl"),
	SECUTHRU_LDAP_SERVER_BASE_SEARCH("secuthruldapserverbasesearch"),
	RETENTION_PERIOD_CHECK_TIME("retentionPeriodCheckTime"),
	SECUTHRU_LDAP_IDONLY("secuthruLdapIdOnly"),
	SECUTHRU_SamsungCloud("secuthruSamsungCloud"),
	SECUTHRU_SamsungCloudPullPrinting("secuthruSamsungCloudPullPrinting"),
	SECUTHRU_MonoOnlyDirectPrinting("SecuThruMonoOnlyDirectPrinting"),
	SECUTHRU_LDAP_LOGIN_ID("secuthruLdapLoginId"),
	SECUTHRU_LDAP_LOGIN_PASSWORD("secuthruLdapLoginPassword"),
	SECUTHRU_LDAP_TIME_OUT("secuthruLdapTimeOut"),
	SECUTHRU_LDAP_MATCH_ID("secuthruLdapMatchId"),
	LDAP_CARD_AUTH_MODE("ldapCardAuthMode"),
	LDAP_CUSTOM_FIELD_FOR_CARD("ldapCustomFieldForCard"),
	LDAP_CUSTOM_FIELD_FOR_PIN("ldapCustomFieldForPIN"),
	LDAP_CUSTOM_FIELD_FOR_TEMP("ldapCustomFieldForTemp"),
	LDAP_CUSTOM_FIELD_FOR_HOME("ldapCustomFieldForHome"),
	SECUTHRU_APPEND_ROOT_TO_BASE_DN("secuthruAppendRootToBaseDn"),
	SECUTHRU_LDAP_REFERRAL("secuThruLdapReferral"),
	LDAP_AUTHENTICATION_MODE("ldapAuthenticationMode"),
	SECUTHRU_LDAP_DOMAIN("secuThruLdapDomain"),
	/**
	 * The Temp-prefixed keys are separate setting names that run parallel to eleven main keys,
	 * such as "TempmaxJobCountPerUser" beside "maxJobCountPerUser". Nothing in this enum keeps the
	 * two in step.
	 */
	TEMP_SMART_RELEASE("TempSmartRelease"),
	TEMP_SMART_RELEASE_INTERVAL("TempSmartReleaseInterval"),
	TEMP_RETENTION_PERIOD("TempRetentionPeriod"),
	TEMP_RELEASE_MODE("TempReleaseMode"),
	TEMP_TWO_FACTOR_AUTHENTICATION("TempTwoFactorAuthentication"),
	TEMP_MAX_JOB_COUNT_PER_USER("TempmaxJobCountPerUser"),
	TEMP_EXTERNAL_AUTH_SERVER("TempexternalAuthServer"),
	TEMP_ENABLE_SSL("TempenableSSL"),
	TEMP_DEFAULT_PAGE_AFTER_LOGIN("TempdefaultPageAfterLogin"),
	TEMP_USE_LOCAL_SECURE_RELEASE_POLICY("TempuseLocalSecureReleasePolicy"),
	TEMP_DISPLAY_NAME("TempdisplayName"),
	CARD_TAP_LOGOUT("cardTapLogout"),
	TWO_FACTOR_AUTHENTICATION("twoFactorAuthentication"),
	LOGIN_DEFAULT_UI("logindefaultui"),

	
	// for default value
	DEFAULT_RETENTION_PERIOD("24"), 
	/**
	 * DEFAULT_ constants hold values, not keys, and all are strings, so whoever reads a numeric
	 * default such as "50" for the job count must parse it. Pairing is by name only and not always
	 * exact: DEFAULT_RELEASE_INTERVAL belongs with SMART_RELEASE_INTERVAL. LICENSE_STATE and the
	 * Temp keys have no default here.
	 */
	DEFAULT_SMART_RELEASE("2"),
	DEFAULT_RELEASE_INTERVAL("30"),
	DEFAULT_RELEASE_MODE("8"),
	DEFAULT_CARD_TAP_LOGOUT("2"),
	DEFAULT_TWO_FACTOR_AUTHENTICATION("1"),
	DEFAULT_LOGIN_DEFAULT_UI("1"),
	DEFAULT_MAX_JOB_COUNT_PER_USER("50"),
	DEFAULT_EXTERNAL_AUTH_SERVER("127.0.0.1"),
	DEFAULT_ENABLE_SSL("2"),
	DEFAULT_DEFAULT_PAGE_AFTER_LOGIN(""),
	DEFAULT_USE_LOCAL_SECURE_RELEASE_POLICY("1"),
	DEFAULT_DISPLAY_NAME(""),
	DEFAULT_OFFLINE_AUTHRNTICATION_MODE("2"),
	DEFAULT_CACHING_PERIOD("1"),
	DEFAULT_LDAP_CUSTOM_FIELD("title"),
	DEFAULT_AUTHORITY_SETTING_ENABLE("1"),
	DEFAULT_MAIN_LOGIN_SCREEN("1"),
	DEFAULT_USE_LOGIN_SCREEN("1010"),
	DEFAULT_SECUTHRU_LDAP_SERVER_IP("127.0.0.1"),
	DEFAULT_SECUTHRU_LDAP_SERVER_PORT("389"),
	DEFAULT_SECUTHRU_LDAP_SERVER_SSL("1"),
	DEFAULT_SECUTHRU_LDAP_SERVER_BASE_SEARCH(""),
	DEFAULT_RETENTION_PERIOD_CHECK_TIME("0"),
	DEFAULT_SECUTHRU_LDAP_LOGIN_ID(""),
	DEFAULT_SECUTHRU_LDAP_LOGIN_PASSWORD(""),
	DEFAULT_SECUTHRU_LDAP_TIME_OUT("60"),
	DEFAULT_SECUTHRU_LDAP_MATCH_ID("5"),
	DEFAULT_LDAP_CARD_AUTH_MODE("1"),
	DEFAULT_LDAP_CUSTOM_FIELD_FOR_CARD(""),
	DEFAULT_LDAP_CUSTOM_FIELD_FOR_PIN(""),
	DEFAULT_LDAP_CUSTOM_FIELD_FOR_TEMP(""),
	DEFAULT_LDAP_CUSTOM_FIELD_FOR_HOME("homeDirectory"),
	DEFAULT_SECUTHRU_APPEND_ROOT_TO_BASE_DN("1"),
	DEFAULT_SECUTHRU_LDAP_REFERRAL("1"),
	DEFAULT_LDAP_AUTHENTICATION_MODE("2"),
	DEFAULT_SECUTHRU_LDAP_DOMAIN(""),
	DEFAULT_SECUTHRU_LDAP_IDONLY("0"),
	DEFAULT_SECUTHRU_SamsungCloud("0"),
	DEFAULT_SECUTHRU_SamsungCloudPullPrinting("0"),
	DEFAULT_SECUTHRU_MonoOnlyDirectPrinting("0"),
	;

	
	/**
	 * Mutable per constant; since each enum constant exists once, this field acts as global state.
	 */
	private String key;

	SecuThruMIBKey (String _key) {
		key = _key;
	}
	
	/**
	 * Replaces the string for this constant for all later readers; nothing here synchronizes the
	 * write or restores the original value.
	 */
	public void setKey(String _key){
		key = _key;
	}

	/**
	 * Returns the current string, which is a key name or a value depending on the constant, and
	 * reflects any earlier setKey call.
	 */
	public String getKey(){
		return key;
	}
}
