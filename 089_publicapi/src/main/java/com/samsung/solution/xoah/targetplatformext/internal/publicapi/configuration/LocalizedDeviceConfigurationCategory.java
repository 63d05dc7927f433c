/*
 * Configuration category whose display name is read from a localized resource bundle inside an
 * OSGi bundle, falling back to the plain name given at construction. It keeps its own copy of the
 * id alongside the base class's. The protected copy constructor carries the localization settings,
 * so makeCopy keeps names localized.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

public class LocalizedDeviceConfigurationCategory extends DeviceConfigurationCategory{
	
	private final Bundle bundle;
	private final String labelLocalizationKey;
	private final String resourceFilePath;
	private final String id;
	private final LogService logService;
	 
	public LocalizedDeviceConfigurationCategory(final String name, final String id, final Integer priority,
			final Bundle bundle, final LogService logService, final String labelLocalizationKey,
			final String resourceFilePath) {
		super(name, id, priority);
		this.id = id;
		this.bundle = bundle;
		this.logService = logService;
		this.labelLocalizationKey = labelLocalizationKey;
		this.resourceFilePath = resourceFilePath;
	}

	public LocalizedDeviceConfigurationCategory(String name, String id, Bundle bundle,
			LogService logger, String labelLocalizationKey, String resourceFilePath) {
		super(name, id);
		this.id = id;
		this.bundle = bundle;
		this.logService = logger;
		this.labelLocalizationKey = labelLocalizationKey;
		this.resourceFilePath = resourceFilePath;
	}
	
	protected LocalizedDeviceConfigurationCategory(LocalizedDeviceConfigurationCategory localizedDeviceConfigurationCategory) {
		super(localizedDeviceConfigurationCategory);
		this.id = localizedDeviceConfigurationCategory.id;
		this.bundle = localizedDeviceConfigurationCategory.bundle;
		this.logService = localizedDeviceConfigurationCategory.logService;
		this.labelLocalizationKey = localizedDeviceConfigurationCategory.labelLocalizationKey;
		this.resourceFilePath = localizedDeviceConfigurationCategory.resourceFilePath;
	}

	@Override
	public String getName() {
		try {
			// Localization is tried only when the key, resource path and bundle are all set. The
			// resource bundle is loaded again on every call, and a null result falls back to the
			// plain name.
			if(labelLocalizationKey != null && resourceFilePath != null && bundle != null){
				ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
				if(resourceBundle != null){
					return resourceBundle.getString(labelLocalizationKey);
				}
			}
		} catch (MissingResourceException e) {
			if(logService != null){
				logService.log(LogService.LOG_ERROR, "Cannot get localization string", e);
			}else{
				e.printStackTrace();
			}
		}
		return super.getName();
	}
	
	@Override
	public DeviceConfigurationCategory makeCopy() {
		// Like the base copy, this copies name, id, priority and the localization fields only;
		// parent, children and descriptors are not carried over.
		return new LocalizedDeviceConfigurationCategory(this);
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// The id is mixed in twice, once through the base hash and once here, so two categories
		// with equal ids still get equal hashes.
		int result = super.hashCode();
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The base check already requires the same runtime class and the same id, so equality
		// never depends on the name, bundle or localization key.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		LocalizedDeviceConfigurationCategory other = (LocalizedDeviceConfigurationCategory) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	
}
