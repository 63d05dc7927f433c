package net.obsalio.ca.settings;

/**
 * Service holding the general settings of the device, by property key
 * (see {@link net.obsalio.ca.settings.types.GeneralSettingEnum}).
 */
public interface GeneralSettings {

    /**
     * Returns the value of the setting, or null when it is not set.
     */
    String getProperty(String key);
}
