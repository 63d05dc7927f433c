package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This class corresponds to <i>decimalNumberStepperField</i> element from configuration items schema. <br/>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "decimalNumberStepperField", namespace = "http://www.samsung.com/dpd/configuration-items")
public class DecimalNumberStepperField {

	@XmlAttribute(name = "id", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	private String id;
	@XmlAttribute(name = "label")
	private String label;
	@XmlAttribute(name = "labelLocalizationKey")
	private String labelLocalizationKey;
	/**
	 * min and max are whole numbers even though stepSize and precision allow fractions; nothing
	 * here checks that min is not greater than max.
	 */
	@XmlAttribute(name = "min")
	private BigInteger min;
	@XmlAttribute(name = "max")
	private BigInteger max;
	/**
	 * Kept as a wrapper so an absent attribute stays null and is not written back; getStepSize
	 * supplies the default of 1.
	 */
	@XmlAttribute(name = "stepSize")
	private Double stepSize;
	/**
	 * Null means the attribute was absent; isAllowWrap then reports true, while isAllowWrapClean
	 * returns the null.
	 */
	@XmlAttribute(name = "allowWrap")
	private Boolean allowWrap;
	@XmlAttribute(name = "precision")
	private BigInteger precision;
	/**
	 * Null means absent; isNullable then reports true, so a field allows an empty value unless the
	 * document says nullable="false".
	 */
	@XmlAttribute(name = "nullable")
	private Boolean nullable;
	@XmlAttribute(name = "displayPattern")
	private String displayPattern;
	@XmlAttribute(name = "displayPatternLocalizationKey")
	private String displayPatternLocalizationKey;
	@XmlAttribute(name = "viewType")
	private String viewType;
	/**
	 * Stored as text with no defaulting; it is returned exactly as read.
	 */
	@XmlAttribute(name = "unsupportedByDeviceValue")
	private String unsupportedByDeviceValue;

	/**
	 * Constructor that takes all class members as parameters
	 * 
	 * @param id
	 * @param label
	 * @param labelLocalizationKey
	 * @param min
	 * @param max
	 * @param stepSize
	 * @param allowWrap
	 * @param precision
	 * @param nullable
	 * @param displayPattern
	 * @param displayPatternLocalizationKey
	 * @param viewType
	 * @param unsupportedByDeviceValue
	 */
	public DecimalNumberStepperField(String id, String label,
			String labelLocalizationKey, BigInteger min, BigInteger max,
			Double stepSize, Boolean allowWrap, BigInteger precision,
			Boolean nullable, String displayPattern,
			String displayPatternLocalizationKey, String viewType,
			String unsupportedByDeviceValue) {
		// Every argument may be null; a null optional property is left out when marshalled and
		// picks up its getter default when read.
		super();
		this.id = id;
		this.label = label;
		this.labelLocalizationKey = labelLocalizationKey;
		this.min = min;
		this.max = max;
		this.stepSize = stepSize;
		this.allowWrap = allowWrap;
		this.precision = precision;
		this.nullable = nullable;
		this.displayPattern = displayPattern;
		this.displayPatternLocalizationKey = displayPatternLocalizationKey;
		this.viewType = viewType;
		this.unsupportedByDeviceValue = unsupportedByDeviceValue;
	}

	/**
	 * Default constructor
	 */
	public DecimalNumberStepperField() {
		// JAXB needs a no-argument constructor to build the object before it fills the fields from
		// attributes.
		super();
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the label property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the value of the label property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLabel(String value) {
		this.label = value;
	}

	/**
	 * Gets the value of the labelLocalizationKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLabelLocalizationKey() {
		return labelLocalizationKey;
	}

	/**
	 * Sets the value of the labelLocalizationKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLabelLocalizationKey(String value) {
		this.labelLocalizationKey = value;
	}

	/**
	 * Gets the value of the min property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMin() {
		return min;
	}

	/**
	 * Sets the value of the min property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setMin(BigInteger value) {
		this.min = value;
	}

	/**
	 * Gets the value of the max property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMax() {
		return max;
	}

	/**
	 * Sets the value of the max property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setMax(BigInteger value) {
		this.max = value;
	}

	/**
	 * Gets the value of the stepSize property, 1 if it is not set.
	 * 
	 */
	public double getStepSize() {
		// The default is returned but never stored, so marshalling an object that was read without
		// stepSize still omits the attribute.
		if (stepSize == null) {
			return 1;
		} else {
			return stepSize;
		}
	}

	/**
	 * Gets the raw value of the stepSize property, without the default.
	 * 
	 */
	public Double getStepSizeClean() {
		// Use this rather than getStepSize when the difference between absent and an explicit 1
		// matters, such as when copying or writing the object back.
		return this.stepSize;
	}

	/**
	 * Sets the value of the stepSize property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setStepSize(Double value) {
		this.stepSize = value;
	}

	/**
	 * Gets the value of the allowWrap property, true if it is not set.
	 * 
	 */
	public boolean isAllowWrap() {
		// Unboxing a null Boolean would throw NullPointerException, so the null check must stay
		// before the return.
		if (allowWrap == null) {
			return true;
		} else {
			return allowWrap;
		}
	}

	/**
	 * Gets the raw value of the allowWrap property, without the default.
	 * 
	 */
	public Boolean isAllowWrapClean() {
		return this.allowWrap;
	}

	/**
	 * Sets the value of the allowWrap property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setAllowWrap(Boolean value) {
		this.allowWrap = value;
	}

	/**
	 * Gets the value of the precision property, 1 if it is not set.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getPrecision() {
		if (precision == null) {
			// A new BigInteger is built on each call; compare with equals, not ==. The value
			// matches BigInteger.ONE.
			return new BigInteger("1");
		} else {
			return precision;
		}
	}

	/**
	 * Gets the raw value of the precision property, without the default.
	 * 
	 */
	public BigInteger getPrecisionClean() {
		return this.precision;
	}

	/**
	 * Sets the value of the precision property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setPrecision(BigInteger value) {
		this.precision = value;
	}

	/**
	 * Gets the value of the nullable property, true if it is not set.
	 * 
	 */
	public boolean isNullable() {
		// Same rule as isAllowWrap: absent means true, and an explicit false is the only way to
		// get false.
		if (nullable == null) {
			return true;
		} else {
			return nullable;
		}
	}

	/**
	 * Gets the raw value of the nullable property, without the default.
	 * 
	 */
	public Boolean isNullableClean() {
		return this.nullable;
	}

	/**
	 * Sets the value of the nullable property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setNullable(Boolean value) {
		this.nullable = value;
	}

	/**
	 * Gets the value of the displayPattern property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDisplayPattern() {
		return displayPattern;
	}

	/**
	 * Sets the value of the displayPattern property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDisplayPattern(String value) {
		this.displayPattern = value;
	}

	/**
	 * Gets the value of the displayPatternLocalizationKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDisplayPatternLocalizationKey() {
		return displayPatternLocalizationKey;
	}

	/**
	 * Sets the value of the displayPatternLocalizationKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDisplayPatternLocalizationKey(String value) {
		this.displayPatternLocalizationKey = value;
	}

	/**
	 * Gets the value of the viewType property, "floatNumberField" if it is not set.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getViewType() {
		// The default differs from NumberField, which falls back to "numberField".
		if (viewType == null) {
			return "floatNumberField";
		} else {
			return viewType;
		}
	}

	/**
	 * Gets the raw value of the viewType property, without the default.
	 * 
	 */
	public String getViewTypeClean() {
		return this.viewType;
	}

	/**
	 * Sets the value of the viewType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setViewType(String value) {
		this.viewType = value;
	}

	/**
	 * Plain accessor with no default; null means the attribute was absent.
	 */
	public String getUnsupportedByDeviceValue() {
		return unsupportedByDeviceValue;
	}

	public void setUnsupportedByDeviceValue(String value) {
		this.unsupportedByDeviceValue = value;
	}

}
