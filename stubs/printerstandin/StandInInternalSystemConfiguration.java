// Printer-platform stand-in (not product code): the printer's internal system configuration
// (InternalSystemConfiguration), a store of named values: what a run sets
// (-Dprinterstandin.internal.<name>) and what the apps put, kept while the stand-in runs.
package printerstandin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.internal.configuration.InternalSystemConfiguration;

final class StandInInternalSystemConfiguration implements InternalSystemConfiguration {

    private final Map<String, String> values = new ConcurrentHashMap<String, String>();

    StandInInternalSystemConfiguration() {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("printerstandin.internal.")) {
                values.put(name.substring("printerstandin.internal.".length()), System.getProperty(name));
            }
        }
    }

    public String get(String name) {
        return name == null ? null : values.get(name);
    }

    public void put(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }
}
