/*
 * Wraps a LocalizableSpecialCellProvider so that a null property value renders as a localized
 * no-data label, while any other value goes to the wrapped provider. The property to check is
 * taken from the wrapped provider once, at construction. The label keys and resource file path
 * match those of ValueCheckingExtendableCellProvider.
 */
package com.samsung.solution.app.devicemgt.central.business.controller;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.obsalio.solutionplatform.reportgenerator.controller.LocalizableSpecialCellProvider;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class ValueCheckingLocalizableCellProvider implements ISpecialCellProvider {
    private final IProperty<?> property;
    private final Bundle bundle;
    private final String resourceFilePath;
    private final String unknownLabelLocalizationKey;
    private final String notSupportedLabelLocalizationKey;
    private final LogService logService;
    private final LocalizableSpecialCellProvider localizableSpecialCellProvider;

    public ValueCheckingLocalizableCellProvider(BundleContext bundleContext, LogService logService, LocalizableSpecialCellProvider localizableSpecialCellProvider) {
        this.logService = logService;
        this.localizableSpecialCellProvider = localizableSpecialCellProvider;
        // The same property object is used for the null check on every call.
        this.property = localizableSpecialCellProvider.getProperty();
        this.bundle = bundleContext.getBundle();
        this.resourceFilePath = "/META-INF/xoa/XOA";
        this.unknownLabelLocalizationKey = "devicemgm.value.unknown.row.value";
        this.notSupportedLabelLocalizationKey = "devicemgm.value.unsupported.row.value";
    }

    public String getPropertyValue(Object sopResource) throws Exception {
        // Only null counts as no data here; NotSupported or -3 values go to the wrapped provider.
        // A non-IResource argument fails this cast with ClassCastException.
        Object originalObj = ((IResource) sopResource).getPropertyValue(property);
        if (originalObj == null) {
            return computeLocalizedNoDataString((IResource) sopResource);
        }
        // Rendered with the wrapped provider
        return localizableSpecialCellProvider.getPropertyValue(sopResource);
    }

    private String computeLocalizedNoDataString(IResource element) {
        // Unlike the extendable provider, only the enum form of IncompleteData is matched, so a
        // String-valued state or a null state yields the not-supported label.
        if (IDevicePropertiesExtended.DeviceDataCollectionState.IncompleteData.equals(element.getPropertyValue(IDevicePropertiesExtended.deviceDataCollectionState)))
            return tryToLocalizeValue(unknownLabelLocalizationKey);
        else
            return tryToLocalizeValue(notSupportedLabelLocalizationKey);
    }

    /**
     * Returns null when the key, path or bundle is null, when no bundle loads, or when the key is
     * missing, and logs only the missing key; getPropertyValue then returns that null as the cell
     * text.
     */
    private String tryToLocalizeValue(String item) {
        try {
            if (item == null || resourceFilePath == null || bundle == null)
                return null;
            ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
            if (resourceBundle == null)
                return null;
            return resourceBundle.getString(item);
        } catch (MissingResourceException e) {
            logService.log(LogService.LOG_ERROR, "Cannot get localization string", e);
            return null;
        }
    }
}
