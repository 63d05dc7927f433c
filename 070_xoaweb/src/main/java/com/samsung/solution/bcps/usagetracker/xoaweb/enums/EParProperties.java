/*
 * Maps symbolic names for package descriptor properties to literal property key strings, grouped
 * as package, application, license, configuration, signing and extra-file entries. Each constant
 * stores one string, and getParamValue returns it unchanged.
 */
package com.samsung.solution.bcps.usagetracker.xoaweb.enums;

public enum EParProperties {
	
	//Package Information
	PACKAGE_DESCRIPTION("PackageDescription"),
	PACKAGE_NAME("PackageName"),
	PACKAGE_PROVIDER("PackageProvider"),
	PACKAGE_RELEASE("PackageRelease"),
	PACKAGE_VERSION("PackageVersion"),
	
	//Application Information
	APPLICATION_AUTHORITIES("Authorities"),
	APPLICATION_INSTALLATION_URL("InstallationUrl"),
	APPLICATION_REMOTE("Remote"),
	APPLICATION_VENDOR_REG_ID("VendorRegId"),
	APPLICATION_REG_ID("AppRegId"),
	APPLICATION_NAME("Name"),
	APPLICATION_VERSION("Version"),
	APPLICATION_RELEASE("Release"),
	APPLICATION_PROVIDER("Provider"),
	APPLICATION_DESCRIPTION("Description"),
	APPLICATION_PLATFORM_FILTER("PlatformFilter"),
	APPLICATION_SCHEMA("Schema"),
	APPLICATION_URL("Url"),
	APPLICATION_REQUIRES_AUTHENTICATION("RequiresAuthentication"),
	APPLICATION_DELIVERY_MECHANISM("DeliveryMechanism"),
	APPLICATION_EVENT_URL("EventUrl"),
	APPLICATION_TOPIC_FILTER("TopicFilter"),
	APPLICATION_SECRET("Secret"),
	APPLICATION_ACTIVATION_KIND("ActivationKind"),
	APPLICATION_ENTRYPOINT_NAME("EntryPointName"),
	APPLICATION_LOGINPAGE("LoginPage"),
	APPLICATION_LOGINPAGE_AUTO_ENABLE_CARD_READER("AutoEnableCardReader"),
	APPLICATION_LOGINPAGE_CARD_READER_LOGIN("CardReaderLogin"),
	APPLICATION_LOGIN_PAGE_URL("LoginPageUrl"),
	APPLICATION_LOGINPAGE_AUTOCONFIGURE("AutoConfigure"),	
	/**
	 * APPLICATION_QUOTA_PROVIDER_DESCRIPTION_DISPLAY_TEXT and
	 * APPLICATION_QUOTA_PROVIDER_DESCRIPTION_LOCALE below hold these same two strings. A reverse
	 * lookup from a key string to a constant therefore finds two matches for each of them, and the
	 * string alone cannot tell a login page description from a quota provider one.
	 */
	APPLICATION_LOGINPAGE_DESCRIPTION_DISPLAY_TEXT("Description.DisplayText"),
	APPLICATION_LOGINPAGE_DESCRIPTION_LOCALE("Description.Locale"),
	APPLICATION_RESOURCE("Resource"),
	APPLICATION_RESOURCE_PATH("ResourcePath"),
	/**
	 * These quota provider keys carry a dotted QuotaProvider prefix, while the two description
	 * keys that follow them have none.
	 */
	APPLICATION_QUOTA_PROVIDER_INITIAL_TIME_OUT("QuotaProvider.InitialTimeOut"),
	APPLICATION_QUOTA_PROVIDER_ACTIVE_TIME_OUT("QuotaProvider.ActiveTimeOut"),
	APPLICATION_QUOTA_PROVIDER_ACTIVE_TIME_OUT_RETRY("QuotaProvider.ActiveTimeOutRetry"),
	APPLICATION_QUOTA_PROVIDER_FAILURE_ACTION("QuotaProvider.FailureAction"),
	APPLICATION_QUOTA_PROVIDER_DESCRIPTION_DISPLAY_TEXT("Description.DisplayText"),
	APPLICATION_QUOTA_PROVIDER_DESCRIPTION_LOCALE("Description.Locale"),
	APPLICATION_AUTHENTICATIONPROVIDER_AUTOCONFIGURE("AuthenticationProvider.AutoConfigure"),
	
	//License information
	LICENSE_EULA_FILE_NAME("EULAFileName"),
	
	//Configuration Information
	CONFIGURATION_CONFIG("Config"),
	CONFIGURATION_KEY("Key"),
	CONFIGURATION_VALUE("Value"),
	
	//Signing related parameters. 
	SIGN_KEY_STORE_PASSWORD("keyStorePassword"),
	SIGN_KEY_STORE_ALIAS("keyStoreAlias"),
	SIGN_KEY_STORE_ALIAS_PASSWORD("keyStoreAliasPassword"),
	SIGN_KEY_STORE_KIND("keyStoreFileKind"),
	SIGN_KEY_STORE_FILE("keyStoreFile"),	
	SIGN_IPAR("signedIpar"),
	SIGN_RPAR("signedRpar"),
	
	//Extra file names 
	EXTRA_FILES("ExtraFiles");
	
	private String paramValue; 
	
	/**
	 * Enum constructors are implicitly private, so the key set is fixed to the constants declared
	 * above.
	 */
	EParProperties(String paramValue){
		this.paramValue = paramValue;
	}
	
	public String getParamValue() {
		return paramValue;
	}
}
