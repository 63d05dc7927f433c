/*
 * Loads app.properties through this class's class loader on the first get and keeps it for all
 * later calls. get looks a key up by the enum's string and trims its value. Access is
 * synchronized, so concurrent first calls do not load the file twice.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.mib;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.obsalio.ce.logging.Logging;

/**
 * Application information read from the app.properties file of this bundle.
 */
public class SecuThruMIBProperties {

    private static final String APP_PROPERTIES = "app.properties";

    public enum AppPropKey {
        VendorRegId("VendorRegId"),
        AppRegId("AppRegId"),
        Name("Name"),
        Release("Release"),
        Version("Version");

        private final String key;

        private AppPropKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private static Properties properties = null;

    /**
     * Value of the key in app.properties; null when the file or the key is missing.
     */
    public static synchronized String get(AppPropKey key) {
        if (properties == null) {
            // A missing or unreadable file still leaves a non-null, possibly empty, set cached, so
            // the file is never read again and each lookup of an absent key gives null.
            properties = load();
        }
        String value = properties.getProperty(key.getKey());
        return value == null ? null : value.trim();
    }

    private static Properties load() {
        Properties props = new Properties();
        InputStream in = SecuThruMIBProperties.class.getClassLoader().getResourceAsStream(APP_PROPERTIES);
        if (in == null) {
            Logging.printv(40000, "[SecuThruMIBProperties] %s is not found.", APP_PROPERTIES);
            return props;
        }
        try {
            // If reading fails partway, the keys read before the failure stay in the set that is
            // cached.
            props.load(in);
        } catch (IOException e) {
            Logging.printv(40000, "[SecuThruMIBProperties] cannot read %s : %s", APP_PROPERTIES, e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }
}
