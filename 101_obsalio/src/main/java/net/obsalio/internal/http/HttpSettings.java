package net.obsalio.internal.http;

/**
 * Service giving the settings of the device's web server by name, e.g. "https_enable".
 */
public interface HttpSettings {

    /**
     * Returns the value of the setting, or null when it is not set.
     */
    String getProperty(String name);
}
