/*
 * Supplies the text of a report cell that shows a device configuration result state.
 * getPropertyValue reads the state from the row resource and turns its enum name into a message
 * key through valueMap. getResourceString then looks that key up in the XOA resource file of this
 * component's OSGi bundle.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

public class StatusCellProvider implements ISpecialCellProvider {

    private Bundle bundle;

    /**
     * Keys must match the enum's toString output. A state not listed here gives a null key, so the
     * cell shows an empty string.
     */
    private static final Map<String, String> valueMap = new HashMap<String, String>() {
        {
            put("CompletedNoErrors" , "devicemgm.configuration.result.status.completed.no.errors");
            put("CompletedWithErrors", "devicemgm.configuration.result.status.completed.with.errors");
            put("Cancelled" , "devicemgm.configuration.result.status.cacelled");
            put("Failed" , "devicemgm.configuration.result.status.failed");
        }
    };

    public StatusCellProvider(BundleContext bContext)
    {
        this.bundle = bContext.getBundle();
    }
    public String getPropertyValue(Object obj) throws Exception
    {
        // obj must be an IResource. A null state leaves the cell null rather than empty.
        CompletedTaskStateEnum propertyValue = (CompletedTaskStateEnum) ((IResource)obj).getPropertyValue(new PropertyImpl(DeviceConfigurationHistoryDeviceResult.configDeviceResultState.getId()));
        if (propertyValue != null) {
            return getResourceString(valueMap.get(propertyValue.toString()));
        }
        return null;
    }

    private String getResourceString(final String resourceKey) {
        if (resourceKey == null || "".equals(resourceKey)) {
            return "";
        }
        // locale stays null unless the fallback below changes the thread's locale, so it also
        // marks whether a restore is needed.
        Locale locale = null;
        String sResult = "";
        String resourceFilePath = "/META-INF/xoa/XOA";
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        // When the first load fails, the load is retried with LocaleContextHolder set to the JVM
        // default locale.
        if (null == resourceBundle) {
            locale = LocaleContextHolder.getLocale();
            LocaleContextHolder.setLocale(Locale.getDefault());
            resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        }
        // If both loads fail, sResult keeps its empty-string default.
        if (null != resourceBundle) {
            try {
                sResult = resourceBundle.getString(resourceKey);
            }
            catch (MissingResourceException e) {
                // A key absent from the bundle is shown as the raw key text.
                sResult = resourceKey;
            }
        }
        // Puts back the caller's locale so the fallback does not change later requests on this
        // thread.
        if (null != locale) {
            LocaleContextHolder.setLocale(locale);
        }
        return sResult;
    }
}
