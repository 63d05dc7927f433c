/*
 * Declares the operations that read and change SecuThru settings, grouped into print policy,
 * license, external authentication, LDAP and device data. Several settings are exposed twice on
 * the read side, once as a typed value and once as a raw string. Eleven settings pair a normal
 * setter with an OnlybundleConf setter. Every setter declares throws Exception while most getters
 * declare no checked exception, so implementations must report read failures through return values
 * or unchecked exceptions. Warm-up, start, stop and initialization calls sit beside the accessors.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.mib;

/**
 * SecuThru 설정 MIB 조회/변경 서비스.
 * *OnlybundleConf 함수는 BundleConf에만 값을 반영한다.
 */
public interface SecuThruMIBService {
	/**
	 * Warm-up has a local form with no arguments and a remote form that takes a _pid string. The
	 * interface states no order relative to mibServiceStart or initSecuThruMIB.
	 */
	public void engineWarmup_local();
	public void engineWarmup_remote(String _pid);
	
	// Print Policy
	public boolean getSmartRelease();
	/**
	 * Pairs such as getSmartRelease and getSmartReleaseStr expose one setting twice. The boolean
	 * form serves decisions, and the String form matches what setSmartRelease accepts.
	 */
	public String getSmartReleaseStr();
	public void setSmartRelease(String value) throws Exception;
	public void setSmartReleaseOnlybundleConf(String value) throws Exception;
	
	// Print Policy
	public  String getSmartReleaseInterval();
	public void setSmartReleaseInterval(String value) throws Exception;
	public void setSmartReleaseIntervalOnlybundleConf(String value) throws Exception;
	
	// Print Policy
	public String getSmartRententionPeriod();
	public void setSmartRententionPeriod(String value) throws Exception;
	public void setSmartRententionPeriodOnlybundleConf(String value) throws Exception;

	/**
	 * Stop and start are separate calls that may each throw, so a caller restarting the service
	 * has to handle a failure between the two.
	 */
	public void mibServiceStop() throws Exception;
	public void mibServiceStart() throws Exception;
	
	public String getPrintJobSpoolPolicy();
	public void setPrintJobSpoolPolicy(String value) throws Exception;
	public void setPrintJobSpoolPolicyOnlybundleConf(String value) throws Exception;

	
	/**
	 * The int form gives the count directly, while the Str getter and the String setter keep the
	 * text form, so the implementation must convert between them.
	 */
	public int getMaxjobCountPerUser();
	public String getMaxjobCountPerUserStr();
	public void setMaxjobCountPerUser(String value) throws Exception;
	public void setMaxjobCountPerUserOnlybundleConf(String value) throws Exception;
	
	public boolean getEnableSSL();
	public String getEnableSSLStr();
	public void setEnableSSL(String value) throws Exception;
	public void setEnableSSLOnlybundleConf(String value) throws Exception;

	public boolean getUseLocalSecureReleasePolicy();
	public String getUseLocalSecureReleasePolicyStr();
	public void setUseLocalSecureReleasePolicy(String value) throws Exception;
	public void setUseLocalSecureReleasePolicyOnlybundleConf(String value) throws Exception;

	public String getLocalUIDisplayName();
	public void setLocalUIDisplayName(String value) throws Exception;
	public void setLocalUIDisplayNameOnlybundleConf(String value) throws Exception;
	/**
	 * The cloud and mono-only flags take booleans and have no OnlybundleConf variant, unlike the
	 * String-based policy setters above.
	 */
	public boolean getSecuThruSamsungCloud();
	public void setSecuThruSamsungCloud(boolean value) throws Exception;
	public boolean getSecuThruSamsungCloudPullPrinting();
	public void setSecuThruSamsungCloudPullPrinting(boolean value) throws Exception;
	public  boolean getSecuThruMonoOnlyDirectPrinting();
	public void setSecuThruMonoOnlyDirectPrinting(boolean value) throws Exception;

	public void initSecuThruMIB() throws Exception;

	// License
	public boolean getLicenseActivationState(); 
	/**
	 * Unlike the other setters, this one returns a boolean, so callers get a result beyond plain
	 * success or an exception. The reset below takes no value at all.
	 */
	public boolean setServerLicenseActivationState(boolean _enable) throws Exception;
	public void resetLicenseActivationState() throws Exception;
	
	// External Authentication
	public String getDefaultPageAfterLoginStr();
	public String getDefaultPageAfterLoginPageUrl();
	public void setDefaultPageAfterLogin(String _restoutput) throws Exception;
	public void setDefaultPageAfterLoginOnlybundleConf(String _restoutput) throws Exception;
	
	public String getExternalAuthServerStr();
	public void setExternalAuthServer(String _data) throws Exception;
	public void setExternalAuthServerOnlybundleConf(String _data) throws Exception;
	// Print Policy
	public int getOfflineAuthticationMode();
	public void setOfflineAuthticationMode(int _mode) throws Exception;
	
	// Print Policy
	public int getCachingPeriod();
	public void setCachingPeriod(int _period) throws Exception;
	
	public String getLdapCustomField();
	public void setLdapCustomField(String _field) throws Exception;
	public int getAuthoritySettingEnable();
	public void setAuthoritySettingEnable(int _enable) throws Exception;
	public int getMainLoginScreen();
	public void setMainLoginScreen(int _loginpage) throws Exception;
	
	public int getUseLoginScreen();
	public void setUseLoginScreen(int _loginpage) throws Exception;
	
	// Authentication
	public String getSecuThruLdapServerIp();
	public void setSecuThruLdapServerIp(String _enable) throws Exception;
	public int getSecuThruLdapServerPort();
	public void setSecuThruLdapServerPort(int _enable) throws Exception;
	public String getSecuThruLdapServerBaseSearch();
	public void setSecuThruLdapServerBaseSearch(String _enable) throws Exception;
	/**
	 * The check time is a long, the only long-typed setting in this interface.
	 */
	public long getRententionPeriodCheckTime();
	public void setRententionPeriodCheckTime(long _enable) throws Exception;

	// misc
	public String[] getModelType();
	public String getModelName();
	
	// Authentication
	public int getLdapCardAuthMode();
	public void setLdapCardAuthMode(int _mode) throws Exception;
	public String getMappingLdapFieldForCard();
	public void setMappingLdapFieldForCard(String _mode) throws Exception;
	public String getMappingLdapFieldForPIN();
	public void setMappingLdapFieldForPIN(String _mode) throws Exception;
	public String getMappingLdapFieldForTemp();
	public void setMappingLdapFieldForTemp(String _mode) throws Exception;
	public int getMatchIdForLdapField();
	public void setMatchIdForLdapField(int _mode) throws Exception;
	public int getLdapSearchTimeOut();
	public void setLdapSearchTimeOut(int _mode) throws Exception;
	public boolean getLdapSslEnable();
	public void setLdapSslEnable(boolean _mode) throws Exception;
	public String getLdapLoginId();
	public void setLdapLoginId(String _id) throws Exception;
	public String getLdapLoginPassword();
	public void setLdapLoginPassword(String _password) throws Exception; 
	public String getHomeDirectoryMappingAttribute();
	public void setHomeDirectoryMappingAttribute(String _field) throws Exception;
	/**
	 * These two getters, unlike the rest, declare throws Exception, so callers must catch or
	 * rethrow when reading the base-DN and referral flags.
	 */
	public boolean getAppendRootToBaseDN() throws Exception;
	public void setAppendRootToBaseDN(boolean _enable) throws Exception;
	public boolean getLDAPReferral() throws Exception;
	public void setLDAPReferral(boolean _enable) throws Exception;
	public int getLdapAuthenticationMethod();
	public void setLdapAuthenticationMethod(int _enable) throws Exception;
	public String getSecuThruLdapDomain();
	public void setSecuThruLdapDomain(String _enable) throws Exception;
	public boolean getLdapIdOnlyEnable();
	public void setLdapIdOnlyEnable(boolean _enable) throws Exception;

	// Print Policy
	public boolean getCardTapLogout();		
	public String getCardTapLogoutStr();
	public boolean getTwoFactorAuthentication();
	public String getTwoFactorAuthenticationStr();
	public void setTwoFactorAuthentication(String _loginpage) throws Exception;
	public void setTwoFactorAuthenticationOnlybundleConf(String _loginpage) throws Exception;
}
