/*
 * Turns column and resource ids into display text for reports. The getResourceString overloads
 * look keys up in the bundle loaded from RESOURCE_FILE_PATH. When the bundle or the key is missing
 * they fall back to a default, the key itself or an empty string. getLocalizedColumns builds an
 * ordered id-to-label map in three layers: each id mapped to itself, then values from a
 * translation map, then the leaf entries of a remote UI resource menu. getLocalizedDescriptors
 * turns that map into FieldDescriptors, letting a label customization service override each label.
 */
package net.obsalio.solutionplatform.reportimpl.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.solutionplatform.columns.IResouceLabelService;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;
import net.obsalio.solutionplatform.reportgenerator.controller.ICellProvider;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class PropertyLocalizer {

	/**
	 * Base name handed to OsgiUtils.loadResourceBundle; every lookup method calls the loader again
	 * instead of keeping a bundle in a field.
	 */
	private static final String RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";
	private final IRemoteUiPortalService remoteUiPortalService;
	private final ICellProvider cellProvider;
	private final Bundle bundle;
	private final IResouceLabelService labelCustomizationService;

	/**
	 * Should be used for resource extracting.
	 * @param context not null bundle context.
	 */
	public PropertyLocalizer(BundleContext context) {
		// With this constructor the three services stay null, so getLocalizedColumns stops before
		// the menu step and getCustomizedValue returns null.
		this.remoteUiPortalService = null;
		cellProvider =  null;
		bundle = context.getBundle();
		labelCustomizationService = null;
	}
	
	/**
	 * context must be non-null because its bundle is read at once; the three services may be null,
	 * since each method that uses them checks for null or catches the failure.
	 */
	public PropertyLocalizer(
		IRemoteUiPortalService remoteUiPortalService,
		ICellProvider cellProvider,
		BundleContext context,
		IResouceLabelService labelCustomizationService
	) {
		this.remoteUiPortalService = remoteUiPortalService;
		this.cellProvider = cellProvider;
		this.bundle = context.getBundle();
		this.labelCustomizationService = labelCustomizationService;
	}
	
	/**
	 * Returns defaultValue both when no bundle loads and when the key is absent, so callers cannot
	 * tell the two cases apart.
	 */
	public static String getResourceString(Bundle bundle, final String resourceKey, final String defaultValue) {
		ResourceBundle localizationBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
		if (localizationBundle == null) {
			return defaultValue;
		}

		try {
			return localizationBundle.getString(resourceKey);
		} catch (MissingResourceException e) {
			return defaultValue;
		}
	}
	
	/**
	 * Same lookup as above, but it falls back to the key itself, so a missing translation shows
	 * the raw key.
	 */
	public static String getResourceString(Bundle bundle, final String resourceKey) {
		ResourceBundle localizationBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
		if (localizationBundle == null) {
			return resourceKey;
		}

		try {
			return localizationBundle.getString(resourceKey);
		} catch (MissingResourceException e) {
			return resourceKey;
		}
	}
	
	/**
	 * Returns a map of the properties in ids, initially mapped to themselves and overridden by values from the translationMap.<br/>
	 * If the {@link PropertyLocalizer#remoteUiPortalService} is provided the properties are translated to the display names of the resource menu.
	 * @param ids This collection is not sorted, for sorting see {@link ReportsUtils#sortDescriptorsByCustomSortFromUI(List, Collection)}
	 */
	public LinkedHashMap<String, String> getLocalizedColumns(Collection<String> ids, Map<String, String> translationMap) {

		// Insertion order follows the iteration of ids, so the result keeps the caller's column
		// order; a duplicate id keeps its first position.
		LinkedHashMap<String, String> localizedResources = new LinkedHashMap<String, String>();

		// A null ids gives an empty map; translationMap is only read past this point and must then
		// be non-null.
		if (ids == null) {
			return localizedResources;
		}

		// populate properties with id = id, then override with values from the translation map
		for (String id : ids) {
			localizedResources.put(id, id);
		}

		// Only ids already present are overwritten, so extra translation entries are ignored; e.g.
		// ids [a, b] with {a: "A", z: "Z"} give {a: "A", b: "b"}.
		for (Entry<String, String> property : translationMap.entrySet()) {
			if (localizedResources.containsKey(property.getKey())) {
				localizedResources.put(property.getKey(), property.getValue());
			}
		}

		if (remoteUiPortalService == null) {
			return localizedResources;
		}

		// Menu labels are applied last, so a matching leaf menu entry beats the translation map;
		// e.g. a leaf "b" named "Bee" turns the map above into {a: "A", b: "Bee"}.
		IMenu menu = remoteUiPortalService.getResourceMenu(
			"RESOURCE.PROPERTY_LISTING",
			IDevice.class.getName()
		);

		localizeProperties(menu, localizedResources);

		return localizedResources;
	}
	
	/**
	 * Instance form of the two-argument static lookup, using the bundle taken from the
	 * constructor's context.
	 */
	public String getResourceString(final String resourceId) {
		ResourceBundle localizationBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
		if (localizationBundle == null) {
			return resourceId;
		}

		try {
			return localizationBundle.getString(resourceId);
		} catch (MissingResourceException e) {
			return resourceId;
		}
	}
	
	/**
	 * Loads the bundle for the given locale rather than the default one; the fallback is still the
	 * id itself.
	 */
	public String getResourceString(final String resourceId, Locale locale) {
		ResourceBundle localizationBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH, locale);
		if (localizationBundle == null) {
			return resourceId;
		}

		try {
			return localizationBundle.getString(resourceId);
		} catch (MissingResourceException e) {
			return resourceId;
		}
	}
	
	/**
	 * Each id is mapped through L11NTransformer and the results are joined with separator; a load
	 * failure or an escaping MissingResourceException yields "" rather than a partial join.
	 */
	public String getResourceString(final Collection<String> resourceId, String separator) {
		ResourceBundle localizationBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
		if (localizationBundle == null) {
			return "";
		}

		try {
			return StringUtils.join(CollectionUtils.collect(resourceId, new L11NTransformer(localizationBundle)), separator);
		} catch (MissingResourceException e) {
			return "";
		}
	}
	
	public String getPropertyValue(Object item, String property) {
		try{
			// Any exception from the provider, including the NullPointerException when
			// cellProvider is null, is turned into the property name itself.
			return cellProvider.getPropertyValue(item, property);	
		}catch(Exception ex){
			return property;
		}
		
	}

	/**
	 * Walks the menu tree depth first, and only leaf menus set labels, so a branch menu's own id
	 * and name are never used; getChildMenus must not return null.
	 */
	private void localizeProperties(IMenu parent, LinkedHashMap<String, String> localizedResources) {
		List<IMenu> childMenus = parent.getChildMenus();

		if (childMenus.size() > 0) {
			for (final IMenu menu : childMenus) {
				localizeProperties(menu, localizedResources);
			}
		} else {
			if(localizedResources.containsKey(parent.getId())) {
				localizedResources.put(parent.getId(), parent.getDisplayName());
			}
		}
	}
	
	/**
	 * Fetches localized values of columnIds using {@link PropertyLocalizer#getLocalizedColumns(Collection, Map)} and translates them to
	 * {@link FieldDescriptor} objects
	 */
	public List<FieldDescriptor> getLocalizedDescriptors(Collection<String> columnIds, Map<String, String> uiResponse) {

		// Order and precedence of labels come from getLocalizedColumns and carry over unchanged.
		LinkedHashMap<String, String> properties = getLocalizedColumns(columnIds, uiResponse);
		List<FieldDescriptor> descriptors = new ArrayList<>();

		for (final Entry<String, String> property : properties.entrySet()) {

    		String outputName = property.getValue();

    		if(labelCustomizationService != null){
    			// A non-null customization wins over the translation and menu label; null keeps
    			// the localized label.
    			String labelCustomization = labelCustomizationService.customizeResourceLabel(property.getKey());
    			if(labelCustomization != null){
    				outputName = labelCustomization;
    			}
    		}
            descriptors.add(new FieldDescriptor(property.getKey(), outputName));
        }
		return descriptors;
	}
	
	/**
	 * Returns null both when no customization service was given and when the service has no label
	 * for columnId.
	 */
	public String getCustomizedValue(String columnId) {
		if(labelCustomizationService != null){
			return labelCustomizationService.customizeResourceLabel(columnId);
		}
		return null;
	}
}
