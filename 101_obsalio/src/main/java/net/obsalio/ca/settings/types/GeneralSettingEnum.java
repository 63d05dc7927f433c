package net.obsalio.ca.settings.types;

/**
 * The general settings of the device.
 */
public enum GeneralSettingEnum {
    LOCATION;

    /**
     * Returns the property key of the setting.
     */
    public String getValue() {
        return name();
    }
}
