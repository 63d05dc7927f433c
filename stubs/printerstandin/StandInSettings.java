// Printer-platform stand-in (not product code): the printer's network and HTTP settings. Values come
// from -Dprinterstandin.network.<name> and -Dprinterstandin.http.<name>; unset names answer null,
// except the two a printer always has: its IPv4Address (default: this machine's loopback address)
// and https_enable (default: "false", the device web server speaks plain HTTP).
package printerstandin;

import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.internal.http.HttpSettings;

final class StandInSettings implements NetworkSettingsService, HttpSettings {

    private final String prefix;

    StandInSettings(String prefix) {
        this.prefix = prefix;
    }

    public String getProperty(String name) {
        String value = System.getProperty(prefix + name);
        if (value == null && "IPv4Address".equals(name) && prefix.endsWith("network.")) {
            value = java.net.InetAddress.getLoopbackAddress().getHostAddress();
        }
        if (value == null && "https_enable".equals(name) && prefix.endsWith("http.")) {
            value = "false";
        }
        return value;
    }
}
