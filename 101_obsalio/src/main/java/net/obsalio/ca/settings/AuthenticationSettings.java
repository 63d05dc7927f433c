package net.obsalio.ca.settings;

import net.obsalio.ca.settings.exception.PropertyNotFoundException;

/**
 * Service holding the authentication settings of the device, by property key
 * (see {@link net.obsalio.ca.settings.types.AuthenticationSettingEnum}).
 */
public interface AuthenticationSettings {

    /**
     * Returns the value of the setting, or null when it is not set.
     */
    String getProperty(String key);

    /**
     * Sets the value of the setting.
     * 
     * @throws PropertyNotFoundException when the device has no such setting.
     */
    void setProperty(String key, String value) throws PropertyNotFoundException;
}
