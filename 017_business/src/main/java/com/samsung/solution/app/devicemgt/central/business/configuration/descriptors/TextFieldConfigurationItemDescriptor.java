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

/**
 * <p>
 * TextFieldConfigurationItemDescriptor is used as basic descriptor for creating TextField devices configuration items
 * which are represented as basic single {@link IProperty}. Class uses basic conversion {@link Object} to
 * {@link IProperty#getValue()} and visa versa.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class TextFieldConfigurationItemDescriptor implements IDeviceConfigurationItemDescriptor
{
	private DeviceConfigurationCategory configurationItemCategory;
	
	private String id;
	private String label;
	/**
	 * The default maximum length is 255. minLength has no default and stays null unless it is set.
	 */
	private Integer maxLength = 255;
	private Integer minLength;
	/**
	 * Items are nullable unless the configuration sets nullable to false.
	 */
	private boolean nullable = true; 
	private String validationRegexp;
	private String validationRegexpErrorMessage;
	private String displayPattern;
	private String displayPatternLocalizationKey;
	private IProperty<String> property;
	private boolean showAsPassword=false;
	private Bundle bundle;
	private String resourceFilePath;
	private String labelLocalizationKey;
	private String labelEditorLocalizationKey;
	private String unsupportedByDeviceValue;
	private LogService logService;

	public TextFieldConfigurationItemDescriptor()
	{
	}
	
	/**
	 * Converts a GUI value into device properties. Only String input is accepted.
	 */
	@Override
	public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value)
	{
		ArrayList<IProperty<?>> result = new ArrayList<>();
		if (value instanceof String)
		{
			// property is created only by setId; converting a String before setId throws a
			// NullPointerException. Any value that is not a String, including null, gives an empty
			// list, so the device receives no property for this item.
			result.add(property.createPropertyWithValue((String)value));
		}
		return result;
	}
	
	@Override
	public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties)
	{
		for (IProperty<?> property : properties)
		{
			// Only the first property whose id equals this item's id is used, so later duplicates
			// are ignored. id must be set before this call, or it throws a NullPointerException.
			if (id.equals(property.getId()))
			{
				return property.getValue();
			}
		}
		// A null return means no matching property was found, or the matching property held null;
		// convertPropertiesToConfigurationItem marks both cases as NotSupported.
		return null;
	}
	
	/**
	 *
	 * @return
	 * 		Configuration item identifier.
	 */
	@XmlID @XmlAttribute(name = "id")
	public String getId()
	{
		return id;
	}

	/**
	 *
	 * @return
	 * 		Localized label to be used displayed for the configuration item (GUI).
	 */
	@XmlAttribute(name = "label")
	public String getLabel() {
		try {
			// The localized label is used only when the key, the resource path and the bundle are
			// all set. If any one is missing, the plain label is returned instead.
			if (labelLocalizationKey != null && resourceFilePath != null && bundle != null) {
				// The resource bundle is loaded again on every call to this getter. That includes
				// marshalling through the "label" attribute.
				ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
				if (resourceBundle != null) {
					return resourceBundle.getString(labelLocalizationKey);
				}
			}
		} catch(MissingResourceException mrEx) {
			// Without a LogService the failure is printed to standard error, so missing keys are
			// still reported.
			if (getLogService() != null) {
				getLogService().log(LogService.LOG_ERROR , "Cannot get localization string" , mrEx);
			} else {
				mrEx.printStackTrace();
			}
		}
		return label;
	}


	/**
	 * Set configuration item's label.
	 *
	 * @param label
	 * 		Configuration item's new label.
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * Set identifier of item.
	 *
	 * @param propertyId Configuration item's id.
	 */
	public void setId(String propertyId) {
		// Setting the id also replaces property with a fresh PropertyImpl for that id. Any earlier
		// property object is discarded, and the template always carries the current id.
		this.id = propertyId;
		this.property = new PropertyImpl(propertyId);
	}

	/**
	 * Get maximum text field length value.
	 *
	 * @return Maximum text field length value.
	 */
	@XmlAttribute(name = "maxLength")
	public Integer getMaxLength()
	{
		return maxLength;
	}

	/**
	 * Set maximum text field length.
	 *
	 * @param maxLength Maximum text field length.
	 */
	public void setMaxLength(Integer maxLength)
	{
		this.maxLength = maxLength;
	}

	/**
	 * Get minimum text field length.
	 *
	 * @return Minimum text field length.
	 */
	@XmlAttribute(name = "minLength")
	public Integer getMinLength()
	{
		return minLength;
	}

	/**
	 * Set minimum text field length.
	 *
	 * @param minLength Minimum text field length.
	 */
	public void setMinLength(Integer minLength)
	{
		this.minLength = minLength;
	}

	/**
	 * Flag which defines if configuration item can have value of null.
	 *
	 * @return {@code true} if nullable, {@code false} otherwise
	 */
	@XmlAttribute(name = "nullable")
	public boolean isNullable()
	{
		return nullable;
	}

	/**
	 * Set configuration item nullable flag (see description for {@link #isNullable()})
	 *
	 * @param nullable {@code true} new nullable flag
	 */
	public void setNullable(boolean nullable)
	{
		this.nullable = nullable;
	}

	/**
	 * Get regular expression used for validating this configuration item value.
	 *
	 * @return Regular expression value.
	 */
	@XmlAttribute(name = "validationRegexp")
	public String getValidationRegexp()
	{
		return validationRegexp;
	}

	/**
	 * Set regular expression used for validating this configuration item value.
	 *
	 * @param validationRegexp Regular expression value.
	 */
	public void setValidationRegexp(String validationRegexp)
	{
		this.validationRegexp = validationRegexp;
	}

	/**
	 * Get value to be used when displaying value of this configuration item (GUI).
	 *
	 * @return Configuration item's display pattern.
	 */
	@XmlAttribute(name = "displayPattern")
	public String getDisplayPattern() {

		try {
			// This uses the same rule as getLabel: all three of key, path and bundle must be set.
			// Otherwise the plain display pattern is returned.
			if (displayPatternLocalizationKey != null && resourceFilePath != null && bundle != null) {
				ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
				if (resourceBundle != null) {
					return resourceBundle.getString(displayPatternLocalizationKey);
				}
			}
		} catch(MissingResourceException mrEx) {
			if (getLogService() != null) {
				getLogService().log(LogService.LOG_ERROR , "Cannot get localization string" , mrEx);
			} else {
				mrEx.printStackTrace();
			}
		}

		return displayPattern;
	}

	/**
	 * Set configuration item's display pattern.
	 *
	 * @param displayPattern New configuration item's display pattern.
	 */
	public void setDisplayPattern(String displayPattern)
	{
		this.displayPattern = displayPattern;
	}

	/**
	 * Get category to which configuration item belongs.
	 *
	 * @return Category to which configuration item belongs.
	 */
	@XmlTransient
	public DeviceConfigurationCategory getConfigurationItemCategory()
	{
		return configurationItemCategory;
	}

	/**
	 * Set category to which this configuration item belongs.
	 *
	 * @param configurationItemCategory Configuration item category to which configuration item belongs.
	 */
	protected void setConfigurationItemCategory(DeviceConfigurationCategory configurationItemCategory)
	{
		this.configurationItemCategory = configurationItemCategory;
	}

	/**
	 * Get text field regular expression validation error message.
	 *
	 * @return Validation error message.
	 */
	@XmlAttribute(name = "validationRegexpErrorMessage")
	public String getValidationRegexpErrorMessage() {

		try {
			// validationRegexpErrorMessage acts as both the localization key and the fallback
			// text. If there is no translation, the key itself is returned as the message.
			if (validationRegexpErrorMessage != null && resourceFilePath != null && bundle != null) {
				ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
				if (resourceBundle != null) {
					return resourceBundle.getString(validationRegexpErrorMessage);
				}
			}
		} catch(MissingResourceException mrEx) {
			if (getLogService() != null) {
				getLogService().log(LogService.LOG_ERROR , "Cannot get localization string" , mrEx);
			} else {
				mrEx.printStackTrace();
			}
		}

		return validationRegexpErrorMessage;
	}

	/**
	 * Set text field regular expression validation error message.
	 *
	 * @param validationRegexpErrorMessage New error message.
	 */
	public void setValidationRegexpErrorMessage(String validationRegexpErrorMessage)
	{
		this.validationRegexpErrorMessage = validationRegexpErrorMessage;
	}

	@Override
	public String toString()
	{
		return "TextFieldConfigurationItemDescriptor [id=" + id + "]";
	}

	/**
	 * Get show as password flag for GUI.
	 *
	 * @return {@code true} if value of text field should be symbols in GUI, {@code false} otherwise.
	 */
	@XmlAttribute(name = "showAsPassword")
	public boolean isShowAsPassword()
	{
		return showAsPassword;
	}

	/**
	 * Set show as password flag for GUI.
	 *
	 * @param showAsPassword New flag (see {@link #isShowAsPassword()})
	 */
	public void setShowAsPassword(boolean showAsPassword)
	{
		this.showAsPassword = showAsPassword;
	}

	@Override
	public Collection<IProperty<?>> getSupportedProperties()
	{
		Collection<IProperty<?>> result = new ArrayList<>();
		// The list holds one element, and that element is null until setId has been called.
		result.add(this.property);
		return result;
	}

	/**
	 *
	 * @return  Bundle where resource file with messages for TextFields are stored.
	 */
	@XmlTransient
	public Bundle getBundle() {
		return bundle;
	}

	/**
	 *
	 * @param bundle Bundle where resource file with messages for Text Fields are stored.
	 */
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 *
	 * @return ResourceFilePath which contains localization keys and messages.
	 */
	@XmlTransient
	public String getResourceFilePath() {
		return resourceFilePath;
	}

	/**
	 *
	 * @param resourceFilePath ResourceFilePath which contains localization keys and messages.
	 */
	public void setResourceFilePath(String resourceFilePath) {
		this.resourceFilePath = resourceFilePath;
	}

	/**
	 *
	 * @return Localization key for label of option for this text field in code.
	 */
	@XmlAttribute(name = "labelLocalizationKey")
	public String getLabelLocalizationKey() {
		return labelLocalizationKey;
	}

	/**
	 *
	 * @param labelLocalizationKey Localization  key set for label of option for this text field in code.
	 */
	public void setLabelLocalizationKey(String labelLocalizationKey) {
		this.labelLocalizationKey = labelLocalizationKey;
	}

	/**
	 *
	 * @return Localization key set for option of this text field here.
	 */
	@XmlAttribute(name = "displayPatternLocalizationKey")
	public String getDisplayPatternLocalizationKey() {
		return displayPatternLocalizationKey;
	}

	/**
	 *
	 * @param displayPatternLocalizationKey Localization key set for option of this text field.
	 */
	public void setDisplayPatternLocalizationKey(String displayPatternLocalizationKey) {
		this.displayPatternLocalizationKey = displayPatternLocalizationKey;
	}

	/**
	 *
	 * @return Localization key for exception label of this text field in code.
	 */
	@XmlAttribute(name = "labelEditorLocalizationKey")
	public String getLabelEditorLocalizationKey() {
		return labelEditorLocalizationKey;
	}

	/**
	 *
	 * @param labelEditorLocalizationKey Localization key for exception label of this text field in code.
	 */
	public void setLabelEditorLocalizationKey(String labelEditorLocalizationKey) {
		this.labelEditorLocalizationKey = labelEditorLocalizationKey;
	}

	/**
	 * Builds a configuration item from device properties, deciding whether it is supported from
	 * the value that is found.
	 */
	@Override
	public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties)
	{
		DeviceConfigurationItem result = new DeviceConfigurationItem();
		result.setId(getId());
		Object value = convertPropertiesToConfigurationItemValue(properties);
		// A missing value and a null value both end up as NotSupported with no data set.
		if (value == null)
		{
			result.setSupported(EnabledEnum.NotSupported);
		} else
		{
			result.setData(value);
			// The value is compared through toString(), so a non-String property value still
			// matches the configured marker text. For example, if the marker is "N/A" and the
			// device reports "N/A", the item keeps that data but is flagged NotSupported.
			if (unsupportedByDeviceValue != null && unsupportedByDeviceValue.equals(value.toString()))
			{
				result.setSupported(EnabledEnum.NotSupported);
			} else
			{
				result.setSupported(EnabledEnum.Supported);
			}
		}
		return result;
	}

	/**
	 * When the device reports exactly this text, the item is treated as unsupported even though
	 * its data is kept.
	 */
	@XmlAttribute(name = "unsupportedByDeviceValue")
	public String getUnsupportedByDeviceValue()
	{
		return unsupportedByDeviceValue;
	}

	public void setUnsupportedByDeviceValue(String unsupportedByDeviceValue)
	{
		this.unsupportedByDeviceValue = unsupportedByDeviceValue;
	}

	/**
	 * The log service is runtime wiring and stays out of XML, like bundle and resourceFilePath.
	 */
	@XmlTransient
	public LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}
}
