/*
 * Wraps one UI configuration element for a property so that JAXB can read and write it as one of
 * several alternative child elements, along with an optional priority attribute. JAXB builds
 * instances through the public no-argument constructor. Code builds them through a typed static
 * factory for each element kind, and every factory passes its argument to the private constructor.
 * The element has no setter, so outside of JAXB only the priority can change after construction.
 * Localization keys are gathered by delegating to the wrapped element when that element implements
 * RequiredLocalizations.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Property configuration element defined for property definition.
 * 
 * Only one configuration element can be used for one property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"configurationElement"
})
public class PropertyConfiguration implements RequiredLocalizations {

	// @XmlElements makes this field a choice. On reading, the element name decides which listed
	// class is created and stored here. On writing, the runtime class of the stored object picks
	// the element name. All the names share one namespace.
	@XmlElements({
			@XmlElement(name = "none", namespace = "http://www.samsung.com/dpd/properties-items", type = None.class),
			@XmlElement(name = "action", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationAction.class),
			@XmlElement(name = "textField", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationTextField.class),
			@XmlElement(name = "dateAndTime", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationDateAndTime.class),
			@XmlElement(name = "combobox", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationCombobox.class),
			@XmlElement(name = "comboboxEnum", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationComboboxEnum.class),
			@XmlElement(name = "numberField", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationNumberField.class),
			@XmlElement(name = "decimalNumberField", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationDecimalNumberField.class),
			@XmlElement(name = "decimalNumberStepperField", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationDecimalNumberStepperField.class),
			@XmlElement(name = "checkbox", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationCheckbox.class),
			@XmlElement(name = "credentialsPanel", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationCredentialsPanel.class),
			@XmlElement(name = "grid", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationGrid.class),
			@XmlElement(name = "externalView", namespace = "http://www.samsung.com/dpd/properties-items", type = ConfigurationExternalView.class)
	})
	private Object					configurationElement;

	// Optional attribute that is held as an unbounded integer. It stays null when the XML has no
	// priority attribute and setPriority was never called.
	@XmlAttribute(name = "priority")
	private BigInteger				priority;

	// Used by JAXB on unmarshalling; the element and priority stay null until the XML fills them.
	public PropertyConfiguration() {
	}

	// Shared target of every factory. Because it is private, code can only build instances through
	// the typed factories, so the field holds one of the listed classes, or null if a factory was
	// given null.
	private PropertyConfiguration(Object configurationElement) {
		this.configurationElement = configurationElement;
	}

	// Unlike the other factories, this one takes no argument and creates its own None, which is
	// written under the element name none.
	public static PropertyConfiguration none() {
		return new PropertyConfiguration(new None());
	}

	public static PropertyConfiguration action(ConfigurationAction action) {
		return new PropertyConfiguration(action);
	}

	public static PropertyConfiguration textField(ConfigurationTextField textField) {
		return new PropertyConfiguration(textField);
	}

	public static PropertyConfiguration dateAndTime(ConfigurationDateAndTime dateAndTime) {
		return new PropertyConfiguration(dateAndTime);
	}

	public static PropertyConfiguration combobox(ConfigurationCombobox combobox) {
		return new PropertyConfiguration(combobox);
	}

	public static PropertyConfiguration comboboxEnum(ConfigurationComboboxEnum comboboxEnum) {
		return new PropertyConfiguration(comboboxEnum);
	}

	public static PropertyConfiguration numberField(ConfigurationNumberField numberField) {
		return new PropertyConfiguration(numberField);
	}

	public static PropertyConfiguration decimalNumberField(ConfigurationDecimalNumberField decimalNumberField) {
		return new PropertyConfiguration(decimalNumberField);
	}

	public static PropertyConfiguration decimalNumberStepperField(
			ConfigurationDecimalNumberStepperField decimalNumberStepperField) {
		return new PropertyConfiguration(decimalNumberStepperField);
	}

	public static PropertyConfiguration checkbox(ConfigurationCheckbox checkbox) {
		return new PropertyConfiguration(checkbox);
	}

	public static PropertyConfiguration credentialsPanel(ConfigurationCredentialsPanel credentialsPanel) {
		return new PropertyConfiguration(credentialsPanel);
	}

	public static PropertyConfiguration grid(ConfigurationGrid grid) {
		return new PropertyConfiguration(grid);
	}

	public static PropertyConfiguration externalView(ConfigurationExternalView externalView) {
		return new PropertyConfiguration(externalView);
	}

	// Returns Object because the kind varies, so callers need instanceof checks. The result is
	// null when a default-constructed instance was read from XML that had no choice element.
	public Object getConfigurationElement() {
		return configurationElement;
	}

	public BigInteger getPriority() {
		return priority;
	}

	public void setPriority(BigInteger priority) {
		this.priority = priority;
	}

	// Builds a fresh HashSet on each call. When the element is null or does not implement
	// RequiredLocalizations, the set is empty. Otherwise it holds the element's keys with
	// duplicates removed. The local variable shadows the field, which is why the cast reads
	// this.configurationElement explicitly.
	@Override
	public Set<String> getRequiredLocalizationKeys() {
		Set<String> requiredLocalizationKeys = new HashSet<>();
		if (configurationElement instanceof RequiredLocalizations) {
			RequiredLocalizations configurationElement = (RequiredLocalizations) this.configurationElement;
			requiredLocalizationKeys.addAll(configurationElement.getRequiredLocalizationKeys());
		}
		return requiredLocalizationKeys;
	}

}
