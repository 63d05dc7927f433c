/*
 * Turns property ids, resource keys and cell values into display text for reports. Resource
 * strings are read from the bundle's XOA resource bundle, which is loaded on every call. A missing
 * bundle or key falls back to the key itself, or to an empty string in the joined form. Column
 * headers start as their ids, are renamed by caller-supplied headers, and are finally renamed by
 * the display names of leaf entries in the property listing menu. Cell values come from the cell
 * provider, and any failure there shows the id instead.
 */
package com.samsung.solution.app.devicemgt.central.business.report.ext;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.L11NTransformer;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleScriptExecResult;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.solutionplatform.reportgenerator.controller.ICellProvider;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Localisation utility class
 */
public class PropertyLocalizer
{
    private IRemoteUiPortalService remoteUiPortalService;
    private ICellProvider cellProvider;
    private Bundle bundle;

    public PropertyLocalizer(IRemoteUiPortalService remoteUiPortalService, ICellProvider cellProvider, BundleContext context)
    {
        this.remoteUiPortalService = remoteUiPortalService;
        this.cellProvider = cellProvider;
        bundle = context.getBundle();
    }

    /**
     * Get header for specified property using platform-native view
     * 
     * @param ids property or menu ids collection
     * @param extraProperties headers used for ids the view does not localize
     * @return properties headers
     */
    public LinkedHashMap<String, String> getLocalizedColumns(Collection<String> ids, Map<String, String> extraProperties)
    {
        // Insertion order keeps the columns in the order of the given ids; a repeated id yields
        // one column.
        LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();

        if (ids == null)
            return columns;

        for (String id : ids)
        {
            columns.put(id, id);
        }

        // Extra headers only rename ids that are already present, so other keys are ignored; the
        // map must not be null.
        for (Map.Entry<String, String> property : extraProperties.entrySet())
        {
            if (columns.containsKey(property.getKey()))
            {
                columns.put(property.getKey(), property.getValue());
            }
        }

        // Menu names are applied after the extra headers, so a leaf menu with a matching id
        // overrides a caller-supplied header.
        IMenu resourceMenu = remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING",
                TroubleScriptExecResult.class.getName());
        localizeProperties(resourceMenu, columns);
        return columns;
    }

    /**
     * Returns the key itself when the bundle or the key is missing, so callers always get
     * displayable text.
     */
    public String getResourceString(String resourceKey)
    {
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, "/META-INF/xoa/XOA");
        if (resourceBundle == null)
            return resourceKey;

        try
        {
            return resourceBundle.getString(resourceKey);
        }
        catch (MissingResourceException e)
        {
            return resourceKey;
        }
    }

    public String getResourceString(Collection<String> resourceKeys, String separator)
    {
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, "/META-INF/xoa/XOA");
        if (resourceBundle == null)
            return StringUtils.EMPTY;

        try
        {
            // If the transformer throws MissingResourceException for any key, the whole result is
            // empty rather than partial.
            return StringUtils.join(CollectionUtils.collect(resourceKeys, new L11NTransformer(resourceBundle)), separator);
        }
        catch (MissingResourceException e)
        {
            return StringUtils.EMPTY;
        }
    }

    /**
     * Any exception from the cell provider is swallowed, and the id is shown in place of the
     * value.
     */
    public String getPropertyValue(Object object, String id)
    {
        try
        {
            return cellProvider.getPropertyValue(object, id);
        }
        catch(Exception e)
        {
            return id;
        }
    }

    /**
     * Walks the menu tree depth first, and only leaves rename columns. A menu with children A and
     * B never uses its own id, only those of A and B.
     */
    private void localizeProperties(IMenu current, LinkedHashMap<String, String> columns)
    {
        List<IMenu> children = current.getChildMenus();
        if (children.size() > 0)
        {
            for (IMenu child : children)
            {
                localizeProperties(child, columns);
            }
        }
        else
        {
            if (columns.containsKey(current.getId()))
                columns.put(current.getId(), current.getDisplayName());
        }
    }
}
