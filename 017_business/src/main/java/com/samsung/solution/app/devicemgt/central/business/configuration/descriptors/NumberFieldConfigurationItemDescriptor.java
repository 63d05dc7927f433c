/*
 * Describes a numeric configuration item and converts between its raw value and a single property
 * named by the id. An incoming value is kept if it is already an instance of the data class, or
 * parsed from a string when the data class is Integer or Long. The reverse direction finds the
 * property with the matching id and wraps its value in a DeviceConfigurationItem. The item is
 * marked NotSupported when that value is missing or its text equals the configured unsupported
 * value. The label and display pattern are localized from a resource bundle when a key, path and
 * bundle are all set.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class NumberFieldConfigurationItemDescriptor implements IDeviceConfigurationItemDescriptor {

	private DeviceConfigurationCategory configurationItemCategory;

	private String label;
	private String id;
	private IProperty property;
	private Long min;
	private Long max;
	/**
	 * Defaults to Integer. Only Integer and Long get string parsing in the conversion below.
	 */
	private Class<? extends Number> dataClass = Integer.class;
	private String displayPattern;
	private boolean nullable = true;
	private Bundle bundle;
	private String resourceFilePath;
	private String labelLocalizationKey;
	private String displayPatternLocalizationKey;

	/**
	 * Compared as text against the value's toString, so the number -1 matches "-1" but not "-1.0".
	 */
	private String unsupportedByDeviceValue;

	private LogService logService;

	@Override
	public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
		// Returns an empty list, never null, when nothing can be converted or setId has not run.
		ArrayList<IProperty<?>> result = new ArrayList<IProperty<?>>();
		if(property != null) {
			// An instance of a different Number type, such as a Long while dataClass is Integer,
			// is neither kept nor parsed, so nothing is added.
			if(dataClass.isInstance(value)) {
				result.add(property.createPropertyWithValue( value));
			} else if(value instanceof String) {
				String valueStr = (String) value;
				// An empty string becomes a property with a null value. The nullable flag is not
				// consulted here.
				if("".equals(value)) {
					result.add(property.createPropertyWithValue( null));
				} else {
					try {
						// For a data class other than Integer or Long, for example Double, a
						// string produces no property.
						if(dataClass.equals(Integer.class)) {
							result.add(property.createPropertyWithValue( Integer.valueOf(valueStr)));
						} else if(dataClass.equals(Long.class)) {
							result.add(property.createPropertyWithValue( Long.valueOf(valueStr)));
						}
					} catch (NumberFormatException e) {
						if(getLogService() != null)
							getLogService().log(LogService.LOG_ERROR, "Cannot parse number value for " + id, e);
						else
							e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	@Override
	public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
		// Without an id no property can match, so the item will be reported as unsupported.
		if(id == null) {
			return null;
		}
		// The first property with a matching id decides, and its value may itself be null.
		for(IProperty<?> property : properties) {
			if(id.equals(property.getId())) {
				return property.getValue();
			}
		}
		return null;
	}

	@Override
	@XmlID
	@XmlAttribute(name="id")
	public String getId() {
		return id;
	}

	@XmlAttribute(name="label")
	public String getLabel() {
		try {
			// The localized label is used only when the key, path and bundle are all set. A
			// missing key is logged and the plain label is returned.
			if(labelLocalizationKey != null && resourceFilePath != null && bundle != null) {
				ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
				if(resourceBundle != null) {
					return resourceBundle.getString(labelLocalizationKey);
				}
			}
		} catch (MissingResourceException e) {
			if(getLogService() != null)
				getLogService().log(LogService.LOG_ERROR, "Cannot get localization string", e);
			else
				e.printStackTrace();
		}
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setId(String propertyId) {
		this.id = propertyId;
		// Each call replaces the property with a new one named by the id, which both conversions
		// rely on.
		this.property = new PropertyImpl<Number>(propertyId);
	}

	@XmlAttribute(name="displayPattern")
	public String getDisplayPattern() {
		try {
			// Uses the same bundle and path as the label, with its own key, and falls back to the
			// plain pattern.
			if(displayPatternLocalizationKey != null && resourceFilePath != null && bundle != null) {
				ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
				if(resourceBundle != null) {
					return resourceBundle.getString(displayPatternLocalizationKey);
				}
			}
		} catch (MissingResourceException e) {
			if(getLogService() != null)
				getLogService().log(LogService.LOG_ERROR, "Cannot get localization string", e);
			else
				e.printStackTrace();
		}
		return displayPattern;
	}

	public void setDisplayPattern(String displayPattern) {
		this.displayPattern = displayPattern;
	}

	@Override
	@XmlTransient
	public DeviceConfigurationCategory getConfigurationItemCategory() {
		return configurationItemCategory;
	}

	/**
	 * @param configurationItemCategory the configurationItemCategory to set
	 */
	protected void setConfigurationItemCategory(DeviceConfigurationCategory configurationItemCategory) {
		this.configurationItemCategory = configurationItemCategory;
	}

	@XmlAttribute(name="min")
	public Long getMin() {
		return min;
	}

	public void setMin(Long min) {
		this.min = min;
	}

	@XmlAttribute(name="max")
	public Long getMax() {
		return max;
	}

	public void setMax(Long max) {
		this.max = max;
	}

	/**
	 * Derived from whether min is present, so the flag and the value cannot disagree.
	 */
	public boolean isMinSet() {
		return min != null;
	}

	public void setMinSet(boolean minSet) {
		// Derived from min, nothing to store
	}

	public boolean isMaxSet() {
		return max != null;
	}

	public void setMaxSet(boolean maxSet) {
		// Derived from max, nothing to store
	}


	public Class<? extends Number> getDataClass() {
		return dataClass;
	}

	protected void setDataClass(Class<? extends Number> dataClass) {
		this.dataClass = dataClass;
	}

	@Override
	public String toString() {
		return "NumberFieldConfigurationItemDescriptor [id=" + id + "]";
	}

	@XmlAttribute(name="nullable")
	public boolean isNullable() {
		return nullable;
	}

	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	@Override
	public Collection<IProperty<?>> getSupportedProperties() {
		Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
		result.add(property);
		return result;
	}

	@XmlTransient
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@XmlTransient
	public String getResourceFilePath() {
		return resourceFilePath;
	}

	public void setResourceFilePath(String resourceFilePath) {
		this.resourceFilePath = resourceFilePath;
	}

	@XmlAttribute(name="labelLocalizationKey")
	public String getLabelLocalizationKey() {
		return labelLocalizationKey;
	}

	public void setLabelLocalizationKey(String labelLocalizationKey) {
		this.labelLocalizationKey = labelLocalizationKey;
	}

	@XmlAttribute(name="displayPatternLocalizationKey")
	public String getDisplayPatternLocalizationKey() {
		return displayPatternLocalizationKey;
	}

	public void setDisplayPatternLocalizationKey(
			String displayPatternLocalizationKey) {
		this.displayPatternLocalizationKey = displayPatternLocalizationKey;
	}

	@Override
	public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
		DeviceConfigurationItem result = new DeviceConfigurationItem();
		result.setId(getId());
		Object value = convertPropertiesToConfigurationItemValue(properties);
		if(value == null) {
			// Without a value, no data is set on the item.
			result.setSupported(EnabledEnum.NotSupported);
		} else {
			// Data is set even when the value is then marked NotSupported. For example, with
			// unsupportedByDeviceValue "0" and value 0, the item carries 0 and is NotSupported.
			result.setData(value);
			if(unsupportedByDeviceValue!=null && unsupportedByDeviceValue.equals(value.toString())) {
				result.setSupported(EnabledEnum.NotSupported);
			} else {
				result.setSupported(EnabledEnum.Supported);
			}
		}
		return result;
	}

	@XmlAttribute(name="unsupportedByDeviceValue")
	public String getUnsupportedByDeviceValue() {
		return unsupportedByDeviceValue;
	}

	/**
	 * @param unsupportedByDeviceValue the unsupportedByDeviceValue to set
	 */
	public void setUnsupportedByDeviceValue(String unsupportedByDeviceValue) {
		this.unsupportedByDeviceValue = unsupportedByDeviceValue;
	}

	@XmlTransient
	public LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}
}
