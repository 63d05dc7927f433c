package com.samsung.solution.bcps.usagetracker.lui.screen;

import java.util.Locale;

import com.samsung.solution.bcps.usagetracker.core.api.utils.ServiceManager;

import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemConfiguration;
import net.obsalio.configuration.SystemKey;

/**
 * Locale of the local UI, taken from the language and country set on the device.
 */
public class Language {

    /**
     * Makes the device's language and country the default locale; the locale stays as it is
     * when the device configuration or its language is not available.
     */
    public static void setCurrentLocale() {
        Configuration configuration = ServiceManager.getInstance().getConfiguration();
        if (configuration == null || configuration.getSystemConfiguration() == null) {
            Logging.printv(40000, "[UT-LUI][setCurrentLocale] Configuration is null");
            return;
        }
        SystemConfiguration systemConfiguration = configuration.getSystemConfiguration();
        String language = systemConfiguration.get(SystemKey.DEVICE_LANGUAGE);
        String country = systemConfiguration.get(SystemKey.DEVICE_COUNTRY);
        if (language == null || language.trim().length() == 0) {
            Logging.printv(40000, "[UT-LUI][setCurrentLocale] device language is not set");
            return;
        }
        Locale locale = new Locale(language.trim(), country == null ? "" : country.trim());
        Locale.setDefault(locale);
        Logging.printv(30000, "[UT-LUI][setCurrentLocale] locale: %s", locale.toString());
    }
}
