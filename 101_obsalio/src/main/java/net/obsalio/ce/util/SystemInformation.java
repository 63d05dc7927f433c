/*
 * Looks up the device's country setting through the OSGi Configuration service and maps it to a
 * numeric country code. The one static method goes from this class's bundle to its context, then
 * to the service reference, the system configuration and the DEVICE_COUNTRY value, and returns -1
 * as soon as any step yields nothing.
 */
package net.obsalio.ce.util;

import net.obsalio.app.lifecycle.SystemCountryCode;
import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemConfiguration;
import net.obsalio.configuration.SystemKey;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Information about the device itself.
 */
public final class SystemInformation {

    private SystemInformation() {
    }

    /**
     * The digit code (as in SystemCountryCode) of the device's country setting, or -1 when the
     * setting or the configuration service is not there.
     */
    public static int getSystemCountry() {
        // Outside an OSGi framework getBundle gives null, so the context stays null and the method
        // returns -1 without touching any service.
        Bundle bundle = FrameworkUtil.getBundle(SystemInformation.class);
        BundleContext context = bundle == null ? null : bundle.getBundleContext();
        if (context == null) {
            return -1;
        }
        ServiceReference reference = context.getServiceReference(Configuration.class.getName());
        if (reference == null) {
            return -1;
        }
        try {
            Configuration configuration = (Configuration) context.getService(reference);
            SystemConfiguration system = configuration == null ? null : configuration.getSystemConfiguration();
            String country = system == null ? null : system.get(SystemKey.DEVICE_COUNTRY);
            // The setting is trimmed and lowercased before the lookup, so " DE " and "de" are
            // looked up as the same key.
            SystemCountryCode code = country == null ? null : SystemCountryCode.findByChar(country.trim().toLowerCase());
            return code == null ? -1 : code.getDigitCode();
        } finally {
            // Releasing in finally gives back the service taken by getService on every path out,
            // including the early returns of -1 and any exception.
            context.ungetService(reference);
        }
    }
}
