/*
 * Extends the report generator's cell provider so that empty or unsupported property values render
 * as a localized label. registerCellProvider wraps each LocalizableSpecialCellProvider in a
 * ValueCheckingLocalizableCellProvider and hands back every other provider unchanged.
 * guessPropertyValueRendering turns a raw property value into text, and for no-data cases it asks
 * computeLocalizedNoDataString for a label. That method picks one of two keys from the device's
 * data collection state, and tryToLocalizeValue looks the key up in the bundle's resource file.
 */
package com.samsung.solution.app.devicemgt.central.business.controller;

import com.samsung.dpd.sopapi.attributes.SystemTimeDateFormatEnum;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;

import java.util.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.reportgenerator.controller.ExtendableCellProvider;
import net.obsalio.solutionplatform.reportgenerator.controller.ISpecialCellProvider;
import net.obsalio.solutionplatform.reportgenerator.controller.LocalizableSpecialCellProvider;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.StringUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * Extendable cell provider that renders missing or unsupported values
 * with a localized placeholder.
 */
public class ValueCheckingExtendableCellProvider extends ExtendableCellProvider {
    /**
     * The bundle and file path are where both no-data labels are looked up; tryToLocalizeValue
     * returns null if either is null.
     */
    private Bundle bundle;
    private String resourceFilePath;
    /**
     * Gives minute precision with no seconds or time zone, and is used for both Date and Calendar
     * values.
     */
    private final SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private String unknownLabelLocalizationKey;
    private String notSupportedLabelLocalizationKey;
    private final LogService logService;
    private final BundleContext bundleContext;

    public ValueCheckingExtendableCellProvider(BundleContext bundleContext, String resourcePrefix, LogService logService,
                                               Map<String, ISpecialCellProvider> overridedCellProviders) {
        super(bundleContext, resourcePrefix, logService, overridedCellProviders);
        // Kept so that each wrapper built in registerCellProvider loads its labels from the same
        // bundle.
        this.bundleContext = bundleContext;
        this.logService = logService;
        bundle = bundleContext.getBundle();
        this.resourceFilePath = "/META-INF/xoa/XOA";
        unknownLabelLocalizationKey = "devicemgm.value.unknown.row.value";
        notSupportedLabelLocalizationKey = "devicemgm.value.unsupported.row.value";
    }

    @Override
    protected ISpecialCellProvider registerCellProvider(ISpecialCellProvider cellProvider) {
        // Only localizable providers get the null-value check; every other provider is returned as
        // given.
        if (cellProvider instanceof LocalizableSpecialCellProvider) {
            return new ValueCheckingLocalizableCellProvider(bundleContext, logService, (LocalizableSpecialCellProvider) cellProvider);
        }
        return cellProvider;
    }

    /**
     * Returns an empty string when element is not an IResource. Null, NotSupported and the integer
     * -3 all render as the no-data label. Synchronized, as the shared date format is not
     * thread-safe.
     */
    protected synchronized String guessPropertyValueRendering(final Object element, final String propertyId) {
        String strValue = "";
        Object originalObj;
        if (element instanceof IResource) {
            originalObj = ((IResource) element).getPropertyValue(new PropertyImpl(propertyId));

            // The label is computed before the value is examined, so the resource file is
            // consulted even when the value turns out to be present.
            String noDataString = computeLocalizedNoDataString((IResource) element);

            // Order matters: SystemTimeDateFormatEnum must be tested before the general Enum case,
            // or its names would go through normalize. Only an Integer equals Integer.valueOf(-3),
            // so a Long -3 falls through to toString.
            if (originalObj == null)
                strValue = noDataString;
            else if (EnabledEnum.NotSupported.equals(originalObj))
                strValue = noDataString;
            else if (Integer.valueOf(-3).equals(originalObj))
                strValue = noDataString;
            else if (originalObj instanceof SystemTimeDateFormatEnum)
                strValue = originalObj.toString()
                        .replace("_DASH_", "-").replace("_SLASH_", "/");
            else if (originalObj instanceof Enum)
                strValue = normalize(originalObj);
            else if (originalObj instanceof Date)
                strValue = shortFormat.format((Date) originalObj);
            else if (originalObj instanceof Calendar) {
                // Only the Calendar's instant goes through shortFormat, so the Calendar's own time
                // zone is not used.
                strValue = shortFormat.format(((Calendar) originalObj).getTime());
            } else {
                strValue = originalObj.toString();
            }
        }
        // Stays "" when element is not an IResource, but can be null when a no-data label could
        // not be localized.
        return strValue;
    }

    /**
     * Turns an enum constant name into a readable label.
     *
     * @param enumiration
     * @return
     */
    private String normalize(Object enumiration) {
        // Names with underscores are title-cased per word and joined with no separator; for
        // example NOT_SUPPORTED becomes "NotSupported".
        String[] words = enumiration.toString().split("_");
        if (words.length > 1) {
            StringBuilder result = new StringBuilder();
            for (String word : words) {
                result.append(StringUtils.capitalize(word.toLowerCase()));
            }
            return result.toString();
        }
        // Splits at camel-case boundaries. A name with more than one part, such as "NotSupported",
        // is returned as it stands, while a single word such as ENABLED becomes "Enabled".
        words = enumiration.toString().split("(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])");
        if (words.length > 1)
            return enumiration.toString();
        return StringUtils.capitalize(enumiration.toString().toLowerCase());
    }

    private String computeLocalizedNoDataString(IResource element) {
        // The state is compared both as the enum and as its string form, so a String-valued state
        // also counts. IncompleteData selects the unknown label, and any other state, null
        // included, selects the not-supported label.
        if (!IDevicePropertiesExtended.DeviceDataCollectionState.IncompleteData.equals(element.getPropertyValue(IDevicePropertiesExtended.deviceDataCollectionState)) &&
                !IDevicePropertiesExtended.DeviceDataCollectionState.IncompleteData.toString().equals(element.getPropertyValue(IDevicePropertiesExtended.deviceDataCollectionState)))
            return tryToLocalizeValue(notSupportedLabelLocalizationKey);
        else
            return tryToLocalizeValue(unknownLabelLocalizationKey);
    }

    /**
     * Returns null when the key, path or bundle is null, when no resource bundle loads, or when
     * the key is missing; only the missing-key case is logged.
     */
    private String tryToLocalizeValue(String item) {
        try {
            if (item == null || resourceFilePath == null || bundle == null)
                return null;
            // The bundle is requested from OsgiUtils again on each call, and nothing is cached in
            // this class.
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
