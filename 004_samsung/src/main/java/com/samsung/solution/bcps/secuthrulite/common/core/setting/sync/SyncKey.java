/*
 * Holds fixed string constants, grouped by the hundreds digit of their names: 00x section names
 * such as USERLIST and DEVICELIST, 1xx user entry fields, 2xx device fields, 3xx authentication
 * and release settings, 4xx two timeouts, and 6xx role fields with fifteen numbered authority
 * flags. The class has no state and no methods, and code that references a constant sees only its
 * literal value.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.setting.sync;

/**
 * Declared final with only static members, so it cannot be subclassed and its constants are used
 * by name.
 */
public final class SyncKey {

	/**
	 * Upper-case section names; changing a value changes the string seen by every reference to the
	 * constant, while renaming the Java field does not.
	 */
	public static final String key_001 = "USERLIST";
	public static final String key_002 = "DEVICELIST";
	public static final String key_003 = "MIB";
	public static final String key_004 = "DEVICECONF";
	public static final String key_005 = "FINGERLIST";
	public static final String key_006 = "AUTHLIST";
	public static final String key_007 = "SCP_CLOUD_MODE";

	/**
	 * Upper-case field names for a single entry; values are matched character for character, so
	 * case matters as much as spelling.
	 */
	public static final String key_101 = "TYPE";
	public static final String key_102 = "KEY";
	public static final String key_103 = "USER_ID";
	public static final String key_104 = "USER_PWD";
	public static final String key_105 = "PASSCODE";
	public static final String key_106 = "DOMAIN";
	public static final String key_107 = "PERMISSION";
	public static final String key_108 = "TEMPLATE1";
	public static final String key_109 = "TEMPLATE2";
	public static final String key_110 = "START_DATE";
	public static final String key_111 = "END_DATE";

	/**
	 * Device fields use lower snake_case; the case style differs per group, and each value must
	 * keep its own.
	 */
	public static final String key_201 = "number";
	public static final String key_202 = "host_name";
	public static final String key_203 = "ip_address";
	public static final String key_204 = "serial_number";
	public static final String key_205 = "ssl";
	public static final String key_206 = "color_mode";
	public static final String key_207 = "model_name";
	public static final String key_208 = "location";
	public static final String key_209 = "device_status";
	public static final String key_210 = "error_reason";
	public static final String key_211 = "last_access_time";

	/**
	 * Setting names in camelCase, kept exactly as written, including forms such as lDAPReferral,
	 * rententionPeriodCheckTime and offlineAuthticationMode; altering their letters would produce
	 * different keys.
	 */
	public static final String key_301 = "appendRootToBaseDN";
	public static final String key_302 = "authoritySettingEnable";
	public static final String key_303 = "cachingPeriod";
	public static final String key_304 = "defaultPageAfterLoginPageUrl";
	public static final String key_305 = "enableSSLStr";
	public static final String key_306 = "externalAuthServerStr";
	public static final String key_307 = "homeDirectoryMappingAttribute";
	public static final String key_308 = "ldapCardAuthMode";
	public static final String key_309 = "ldapCustomField";
	public static final String key_310 = "ldapLoginId";
	public static final String key_311 = "ldapLoginPassword";
	public static final String key_312 = "lDAPReferral";
	public static final String key_313 = "ldapSearchTimeOut";
	public static final String key_314 = "ldapSslEnable";
	public static final String key_315 = "localUIDisplayName";
	public static final String key_316 = "mainLoginScreen";
	public static final String key_317 = "mappingLdapFieldForCard";
	public static final String key_318 = "mappingLdapFieldForPIN";
	public static final String key_319 = "mappingLdapFieldForTemp";
	public static final String key_320 = "matchIdForLdapField";
	public static final String key_321 = "maxjobCountPerUserStr";
	public static final String key_322 = "offlineAuthticationMode";
	public static final String key_323 = "printJobSpoolPolicy";
	public static final String key_324 = "rententionPeriodCheckTime";
	public static final String key_325 = "secuThruLdapServerBaseSearch";
	public static final String key_326 = "secuThruLdapServerIp";
	public static final String key_327 = "secuThruLdapServerPort";
	public static final String key_328 = "smartReleaseStr";
	public static final String key_329 = "smartReleaseInterval";
	public static final String key_330 = "smartRententionPeriod";
	public static final String key_331 = "twoFactorAuthenticationStr";
	public static final String key_332 = "useLocalSecureReleasePolicyStr";
	public static final String key_333 = "useLoginScreen";
	public static final String key_334 = "ldapAuthenticationMethod";
	public static final String key_335 = "secuThruLdapDomain";
	public static final String key_336 = "ldapIdOnlyEnable";

	/**
	 * Only two timeout keys; numbering jumps from 402 to 601, so the hundreds digit marks the
	 * group rather than a running count.
	 */
	public static final String key_401 = "connectionTimeout";
	public static final String key_402 = "operationTimeout";

	/**
	 * Role fields: an id and a name, fifteen authority flags AUTH01 to AUTH15 at 603 to 617, then
	 * DEFAULTYN, USEYN and two time fields.
	 */
	public static final String key_601 = "ROLE_ID";
	public static final String key_602 = "ROLE_NAME";
	public static final String key_603 = "AUTH01";
	public static final String key_604 = "AUTH02";
	public static final String key_605 = "AUTH03";
	public static final String key_606 = "AUTH04";
	public static final String key_607 = "AUTH05";
	public static final String key_608 = "AUTH06";
	public static final String key_609 = "AUTH07";
	public static final String key_610 = "AUTH08";
	public static final String key_611 = "AUTH09";
	public static final String key_612 = "AUTH10";
	public static final String key_613 = "AUTH11";
	public static final String key_614 = "AUTH12";
	public static final String key_615 = "AUTH13";
	public static final String key_616 = "AUTH14";
	public static final String key_617 = "AUTH15";
	public static final String key_618 = "DEFAULTYN";
	public static final String key_619 = "USEYN";
	public static final String key_620 = "REG_TIME";
	public static final String key_621 = "EDIT_TIME";
}
