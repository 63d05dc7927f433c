/*
 * Maps each kind of par setting to the exact key under which it is read from a
 * java.util.Properties object. The parse classes pass getParamValue() to getProperty, so a missing
 * key yields null and the matching model field stays unset. Most keys are looked up as they stand,
 * while login page suffixes are joined under a "LoginPage.<id>." prefix.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.enums;

/**
 * Enum contenente l'elenco di tutte le possibili property che possono essere
 * presenti all'interno del par.
 */
public enum ParProperties {

    //---------------------------
    //  Package
    //---------------------------
    PACKAGE_DESCRIPTION("PackageDescription"),
    PACKAGE_NAME("PackageName"),
    PACKAGE_PROVIDER("PackageProvider"),
    PACKAGE_RELEASE("PackageRelease"),
    PACKAGE_VERSION("PackageVersion"),

    //---------------------------
    //  Applicazione
    //---------------------------
    APPLICATION_AUTHORITIES("Authorities"),
    APPLICATION_INSTALLATION_URL("InstallationUrl"),
    /**
     * "Remote" is written as the application kind in buildApplication rather than read as a key.
     */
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
    APPLICATION_REQUIRES_AUTHORITIES("RequiredAuthorities"),
    APPLICATION_DELIVERY_MECHANISM("DeliveryMechanism"),
    APPLICATION_EVENT_URL("EventUrl"),
    APPLICATION_TOPIC_FILTER("TopicFilter"),
    APPLICATION_SECRET("Secret"),
    APPLICATION_ACTIVATION_KIND("ActivationKind"),
    APPLICATION_ENTRYPOINT_NAME("EntryPointName"),
    /**
     * Any key containing "LoginPage" is split on dots and its second part taken as a login page
     * id, so "LoginPage.main.LoginPageUrl" gives the id "main".
     */
    APPLICATION_LOGINPAGE("LoginPage"),
    /**
     * These suffixes are read only under the prefix, as "LoginPage.<id>.<suffix>"; for id "2" the
     * URL key is "LoginPage.2.LoginPageUrl".
     */
    APPLICATION_LOGINPAGE_AUTO_ENABLE_CARD_READER("AutoEnableCardReader"),
    APPLICATION_LOGINPAGE_CARD_READER_LOGIN("CardReaderLogin"),
    APPLICATION_LOGIN_PAGE_URL("LoginPageUrl"),
    APPLICATION_LOGINPAGE_AUTOCONFIGURE("AutoConfigure"),
    APPLICATION_LOGINPAGE_DESCRIPTION_DISPLAY_TEXT("Description.DisplayText"),
    APPLICATION_LOGINPAGE_DESCRIPTION_LOCALE("Description.Locale"),
    APPLICATION_RESOURCE("Resource"),
    APPLICATION_RESOURCE_PATH("ResourcePath"),
    /**
     * The three time-out values are parsed as a long and wrapped in a BigInteger; text that is not
     * a whole number becomes null.
     */
    APPLICATION_QUOTA_PROVIDER_INITIAL_TIME_OUT("QuotaProvider.InitialTimeOut"),
    APPLICATION_QUOTA_PROVIDER_ACTIVE_TIME_OUT("QuotaProvider.ActiveTimeOut"),
    APPLICATION_QUOTA_PROVIDER_ACTIVE_TIME_OUT_RETRY("QuotaProvider.ActiveTimeOutRetry"),
    APPLICATION_QUOTA_PROVIDER_FAILURE_ACTION("QuotaProvider.FailureAction"),
    /**
     * Holds the same text as the login page description key but is read without a prefix, and only
     * when at least one quota value is present.
     */
    APPLICATION_QUOTA_PROVIDER_DESCRIPTION_DISPLAY_TEXT("Description.DisplayText"),
    APPLICATION_QUOTA_PROVIDER_DESCRIPTION_LOCALE("Description.Locale"),
    APPLICATION_AUTHENTICATIONPROVIDER_AUTOCONFIGURE("AuthenticationProvider.AutoConfigure"),

    //---------------------------
    //  Licenza
    //---------------------------
    LICENSE_EULA_FILE_NAME("EULAFileName"),

    //---------------------------
    //  Configurazione
    //---------------------------
    CONFIGURATION_CONFIG("Config"), 
    CONFIGURATION_KEY("Key"), 
    CONFIGURATION_VALUE("Value"),
    
    //---------------------------
    //  Signed
    //---------------------------
    SIGN_KEY_STORE_PASSWORD ("keyStorePassword"),
    SIGN_KEY_STORE_ALIAS ("keyStoreAlias"),
    SIGN_KEY_STORE_ALIAS_PASSWORD ("keyStoreAliasPassword"),
    SIGN_KEY_STORE_KIND ("keyStoreFileKind"),
    SIGN_KEY_STORE_FILE ("keyStoreFile"),
    SIGN_IPAR ("signedIpar"),
    SIGN_RPAR ("signedRpar"),

    //---------------------------
    //  Extra Files
    //---------------------------
    EXTRA_FILES("ExtraFiles");

    /**
     * Properties compares keys case-sensitively, so this text must match the par file exactly.
     */
    private String paramValue;

    ParProperties(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getParamValue() {
        return paramValue;
    }
}
