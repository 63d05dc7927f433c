/*
 * Resolves display labels for report columns and resource strings for this bundle.
 * getLocalizedColumns first maps each id to itself, then overrides with matching extra properties,
 * then with display names from the leaf entries of the device property-listing menu, so menu names
 * win over extra properties. Resource strings come from the bundle's XOA resource bundle, loaded
 * on each call, with the key or an empty string as the fallback.
 */
package com.samsung.solution.app.devicemgt.central.business.report;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils.L11NTransformer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.solutionplatform.reportgenerator.controller.ICellProvider;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class PropertyLocalizer {
	private IRemoteUiPortalService remoteUiPortalService;
	private ICellProvider cellProvider;
	private Bundle bundle;

	public PropertyLocalizer(IRemoteUiPortalService remoteUiPortalService, ICellProvider cellProvider, BundleContext context) {
		this.remoteUiPortalService = remoteUiPortalService;
		this.cellProvider = cellProvider;
		bundle = context.getBundle();
	}

	public LinkedHashMap<String, String> getLocalizedColumns(Collection<String> ids, Map<String, String> extraProperties) {

		LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();

	    // A null ids returns an empty map before extraProperties is touched.
	    if (ids == null) {
	        return columns;
	    }

		// default values is id
		for (String id : ids) {
			columns.put(id, id);
		}

		// Only ids that are already present get overridden; for example, ids [a, b] with extras
		// {b: "B", c: "C"} give {a: "a", b: "B"}.
		for (Map.Entry<String, String> property : extraProperties.entrySet()) {
			if (columns.containsKey(property.getKey())) {
				columns.put(property.getKey(), property.getValue());
			}
		}

		//default listing
		final IMenu resourceMenu = remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING", IDevice.class.getName());

		// Applied last, so a menu display name replaces any extra-property value for the same id.
		localizeProperties(resourceMenu, columns);
		return columns;

	}

	public String getResourceString(String resourceKey) {
          // Loaded on every call; a missing bundle or key returns the key unchanged.
          ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, "/META-INF/xoa/XOA");
		if (resourceBundle == null) {
			return resourceKey;
		}
		try {
			return resourceBundle.getString(resourceKey);
		} catch (MissingResourceException e) {
			return resourceKey;
		}
	}
	public String getResourceString(Collection<String> resourceKeys, String separator) {
          ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, "/META-INF/xoa/XOA");
		// Unlike the single-key overload, a missing bundle or key yields an empty string here, not
		// the keys.
		if (resourceBundle == null) {
			return "";
		}
		try {
			return StringUtils.join(CollectionUtils.collect(resourceKeys, new L11NTransformer(resourceBundle)), separator);
		} catch (MissingResourceException e) {
			return "";
		}
	}
	
	public String getPropertyValue(final Object obj, final String name) {
        try {
            // Any exception from the cell provider makes this return the property name itself.
            return cellProvider.getPropertyValue(obj, name);
        } catch (Exception e) {
            return name;
        }
	}

	/**
	 * Depth-first walk in which only leaf menus, those with no children, supply labels, matched by
	 * menu id; getChildMenus must not return null.
	 */
	private void localizeProperties(IMenu current, LinkedHashMap<String, String> columns) {
		List<IMenu> children = current.getChildMenus();
		if (children.size() > 0) {
			for (IMenu child : children) {
				localizeProperties(child, columns);
			}
		} else {
			if (columns.containsKey(current.getId())) {
				columns.put(current.getId(), current.getDisplayName());
			}
		}
	}

}
