// Printer-platform stand-in (not product code): the printer's configuration store (Configuration)
// and its authentication settings (AuthenticationSettings). Each bundle's own configuration is the
// bundle configuration of its symbolic name; a bundle configuration keeps what the apps put (and what
// a run sets: -Dprinterstandin.configuration.<bundle id>.<key>), the system configuration what a run
// sets (-Dprinterstandin.system.<key>; device.serialNumber by default the machine's) and the apps put through InternalSystemConfiguration. The authentication settings hold the keys of
// AuthenticationSettingEnum, set by the apps or by -Dprinterstandin.authentication.<key>.
package printerstandin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.ca.settings.AuthenticationSettings;
import net.obsalio.ca.settings.exception.PropertyNotFoundException;
import net.obsalio.ca.settings.types.AuthenticationSettingEnum;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemConfiguration;
import net.obsalio.configuration.SystemKey;
import net.obsalio.internal.configuration.InternalSystemConfiguration;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

final class StandInConfiguration implements ServiceFactory {

    private final Map<String, Store> bundles = new ConcurrentHashMap<String, Store>();
    private final Settings authentication = new Settings();
    private final Map<String, String> system = new ConcurrentHashMap<String, String>(fromRun("printerstandin.system."));

    /** A printer has a serial number: its machine's (as the platform's), unless a run sets -Dprinterstandin.system.device.serialNumber. */
    StandInConfiguration(String serialNumber) {
        system.putIfAbsent(SystemKey.DEVICE_SERIALNUMBER, serialNumber);
    }

    public Object getService(Bundle bundle, ServiceRegistration registration) {
        return new BundleView(bundle.getSymbolicName());
    }

    public void ungetService(Bundle bundle, ServiceRegistration registration, Object service) {
    }

    AuthenticationSettings authenticationSettings() {
        return authentication;
    }

    /** The system configuration as the platform's internal service: what a run sets and what the apps put. */
    InternalSystemConfiguration internalSystemConfiguration() {
        return new InternalSystemConfiguration() {
            public String get(String name) {
                return system.get(name);
            }

            public void put(String name, String value) {
                if (value == null) {
                    system.remove(name);
                } else {
                    system.put(name, value);
                }
            }
        };
    }

    private synchronized Store store(String bundleId) {
        Store store = bundles.get(bundleId);
        if (store == null) {
            store = new Store(fromRun("printerstandin.configuration." + bundleId + "."));
            bundles.put(bundleId, store);
        }
        return store;
    }

    private static Map<String, String> fromRun(String prefix) {
        Map<String, String> values = new HashMap<String, String>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                values.put(name.substring(prefix.length()), System.getProperty(name));
            }
        }
        return values;
    }

    private final class BundleView implements Configuration, SystemConfiguration {
        private final String bundleId;

        BundleView(String bundleId) {
            this.bundleId = bundleId;
        }

        public BundleConfiguration getBundleConfiguration() {
            return store(bundleId);
        }

        public BundleConfiguration getBundleConfiguration(String bundleId) {
            return store(bundleId);
        }

        public SystemConfiguration getSystemConfiguration() {
            return this;
        }

        public String get(String key) {
            return system.get(key);
        }

        public Map<String, String> getAll() {
            return new HashMap<String, String>(system);
        }

        public boolean backupToFile(File target) throws IOException {
            try (OutputStream out = new FileOutputStream(target)) {
                return backupToOutputStream(out);
            }
        }

        /** Writes every bundle configuration, as "<bundle id>/<key>=<value>". */
        public boolean backupToOutputStream(OutputStream target) throws IOException {
            Properties all = new Properties();
            for (Map.Entry<String, Store> bundle : bundles.entrySet()) {
                for (Map.Entry<String, String> value : bundle.getValue().getAll().entrySet()) {
                    all.setProperty(bundle.getKey() + "/" + value.getKey(), value.getValue());
                }
            }
            all.store(target, null);
            return true;
        }

        public boolean restoreFromFile(File source) throws IOException {
            try (InputStream in = new FileInputStream(source)) {
                return restoreFromInputStream(in, (int) source.length());
            }
        }

        public boolean restoreFromInputStream(InputStream source, int length) throws IOException {
            Properties all = new Properties();
            all.load(source);
            for (String name : all.stringPropertyNames()) {
                int slash = name.indexOf('/');
                if (slash > 0) {
                    store(name.substring(0, slash)).put(name.substring(slash + 1), all.getProperty(name));
                }
            }
            return true;
        }
    }

    private static final class Store implements BundleConfiguration {
        private final Map<String, String> values = new ConcurrentHashMap<String, String>();

        Store(Map<String, String> initial) {
            values.putAll(initial);
        }

        public String get(String key) {
            return values.get(key);
        }

        public Map<String, String> getAll() {
            return new HashMap<String, String>(values);
        }

        public boolean put(String key, String value) {
            if (key == null || value == null) {
                return false;
            }
            values.put(key, value);
            return true;
        }

        public boolean put(String key, String value, boolean tempPermanent) {
            return put(key, value);
        }

        public boolean putAll(Map<String, String> parameters) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
            return true;
        }

        public boolean putAll(Map<String, String> parameters, boolean tempPermanent) {
            return putAll(parameters);
        }

        public int delete(String key) {
            return values.remove(key) == null ? 0 : 1;
        }

        public int deleteAll() {
            int count = values.size();
            values.clear();
            return count;
        }
    }

    private static final class Settings implements AuthenticationSettings {
        private final Map<String, String> values = new ConcurrentHashMap<String, String>(
                fromRun("printerstandin.authentication."));

        public String getProperty(String key) {
            return values.get(key);
        }

        public void setProperty(String key, String value) throws PropertyNotFoundException {
            try {
                AuthenticationSettingEnum.valueOf(key);
            } catch (IllegalArgumentException e) {
                throw new PropertyNotFoundException(key);
            }
            values.put(key, value);
        }
    }
}
