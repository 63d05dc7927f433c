/*
 * Maps device property ids to display labels for reports and looks up plain resource strings.
 * Column labels come from the leaf entries of the portal's device property-listing resource menu,
 * and caller-supplied defaults take precedence over them. Resource strings come from a bundle
 * loaded from this OSGi bundle. getLocalizedDescriptors builds on getLocalizedColumns, which walks
 * the menu tree through localizeProperties.
 */
package com.samsung.solution.app.joblogmgt.central.business.report;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

public class PropertyLocalizer implements IPropertyLocalizer {

    private IRemoteUiPortalService remoteUiPortalService;
    private Bundle bundle;

    public PropertyLocalizer(final IRemoteUiPortalService remoteUiPortalService,
            final BundleContext context) {

        this.remoteUiPortalService = remoteUiPortalService;
        // With no context the bundle stays null and is passed that way to the resource-bundle
        // loader.
        if (context != null) {
            bundle = context.getBundle();
        }
    }

    @Override
    public List<ReportContentEntry.FieldDescriptor> getLocalizedDescriptors(final Collection<String> columnids,
            final Map<String, String> defaultProperties) {
        final List<ReportContentEntry.FieldDescriptor> fields = new ArrayList<>();
        // Without a column selection, every default property becomes a field, in the map's
        // iteration order.
        if (columnids == null) {
            for (final Map.Entry<String, String> id : defaultProperties.entrySet()) {
                fields.add(new ReportContentEntry.FieldDescriptor(id.getKey(), id.getValue()));
            }

            return fields;
        }
        final LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();
        final Map<String, String> defaultPropertiesForReport =
                new LinkedHashMap<String, String>();
        final Map<String, String> defaultPropertiesForReportReturn =
                new LinkedHashMap<String, String>();
        // Each id starts out labelled with itself, so an id that no menu leaf matches keeps its
        // raw id. Repeated ids collapse to one entry.
        for (final String id : columnids) {
            columns.put(id, id);
        }

        // Requested ids that have a default label are moved out of the menu lookup, and defaults
        // that were not requested are dropped. For example, ids [A, B, C] with defaults {B=Bee}
        // leave columns {A=A, C=C} and give the fields B=Bee, then A and C with their menu labels.
        for (final Map.Entry<String, String> ent : defaultProperties.entrySet()) {
            if (columns.containsKey(ent.getKey())) {
                columns.remove(ent.getKey());
                defaultPropertiesForReport.put(ent.getKey(), ent.getValue());
            }
        }

        final LinkedHashMap<String, String> properties = getLocalizedColumns(columns);
        // Defaults are put first, so they come before the menu-localized columns in the returned
        // field order.
        defaultPropertiesForReportReturn.putAll(defaultPropertiesForReport);
        defaultPropertiesForReportReturn.putAll(properties);
        for (final Map.Entry<String, String> id : defaultPropertiesForReportReturn.entrySet()) {
            fields.add(new ReportContentEntry.FieldDescriptor(id.getKey(), id.getValue()));
        }
        return fields;

    }

    @Override
    public LinkedHashMap<String, String> getLocalizedColumns(final LinkedHashMap<String, String> columns) {

        final IMenu resourceMenu =
                remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING",
                        IDevice.class.getName());

        // The passed map is modified in place, and the same instance is returned.
        localizeProperties(resourceMenu, columns);

        return columns;
    }

    private void localizeProperties(final IMenu current,
            final LinkedHashMap<String, String> columns) {

        final List<IMenu> children = current.getChildMenus();
        // Only leaf menus are matched by id, so a menu with children never supplies a label
        // itself. A later leaf with the same id overwrites an earlier one.
        if (children.size() > 0) {
            for (final IMenu child : children) {
                localizeProperties(child, columns);
            }
        } else {
            if (columns.containsKey(current.getId())) {
                columns.put(current.getId(), current.getDisplayName());
            }
        }
    }

    @Override
    public String getResourceString(final String key) {
        final String resourceFilePath = "/META-INF/xoa/XOA";
        Locale origLocale = null;
        String sResult = key;

        ResourceBundle resourceBundle =
                OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        // When the first load yields nothing, the retry runs with LocaleContextHolder switched to
        // the JVM default locale. The previous locale is saved first so it can be restored below.
        if (resourceBundle == null) {
            origLocale = LocaleContextHolder.getLocale();
            LocaleContextHolder.setLocale(Locale.getDefault());
            resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        }

        if (null != resourceBundle) {
            try {
                sResult = resourceBundle.getString(key);
            } catch (final MissingResourceException e) {
                // keep the key itself as the result
            }
        }

        // Restore the locale
        if (null != origLocale) {
            LocaleContextHolder.setLocale(origLocale);
        }

        return sResult;
    }

}
