package com.samsung.solution.app.devicemgt.central.localapi.utils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;

/**
 * Helper class for custom Error Code handling.
 */
public class ErrorCodeHelper {
    /**
     * Get localized message for a provided message code and bundle.
     *
     * @param errMessageCode
     *            the key for the localized message.
     * @param bundle
     *            the bundle
     * @return localized message, or {@code null} if key does not exists.
     */
    public static String getLocalizedMsg(String errMessageCode, final Bundle bundle) {
        String resourceFilePath = "/META-INF/xoa/XOA_MessageCode";
        String result = null;

        // Loads the default-locale bundle first; a null result means no bundle was found, and the
        // method then returns null without trying the US locale.
        ResourceBundle res = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        if (res != null) {
            try {
                result = res.getString(errMessageCode);
            } catch (MissingResourceException e) {
                // fall back to the US locale
                res = OsgiUtils.loadResourceBundle(bundle, resourceFilePath, Locale.US);
                if (res != null) {
                    try {
                        result = res.getString(errMessageCode);
                    } catch (MissingResourceException missing) {
                        // A key missing in both locales yields null rather than an exception, so
                        // callers must handle null.
                        result = null;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Get localized message for a provided message code and bundle. This method formats the message.
     *
     * @param sourceMsg
     *            the key for the localized message.
     * @param bundle
     *            the bundle
     * @param param
     *            the parameters to format message.
     * @return localized message, or {@code null} if key does not exists.
     */
    public static String getLocalizedMsg(final String sourceMsg, final Bundle bundle, final Object... param) {
        final String msg = ErrorCodeHelper.getLocalizedMsg(sourceMsg, bundle);
        // Without parameters the text is returned as is, so a stored percent sign is never treated
        // as a format specifier.
        if (msg != null && param != null) {
            // The stored text must be a valid format string for these arguments, or String.format
            // throws.
            return String.format(msg, param);
        }

        return msg;
    }
}
