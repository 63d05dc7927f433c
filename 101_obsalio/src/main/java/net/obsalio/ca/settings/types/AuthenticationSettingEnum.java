package net.obsalio.ca.settings.types;

/**
 * The authentication settings of the device.
 */
public enum AuthenticationSettingEnum {
    AUTHENTICATION_MODE,
    AUTHENTICATION_TYPE,
    LOGIN_TYPE,
    REMOTE_AUTHENTICATION,
    GV_AUTHENTICATION_SETUP_TYPE,
    GV_USER_ACCOUNTING_METHOD;

    /**
     * Returns the property key of the setting.
     */
    public String getValue() {
        return name();
    }
}
