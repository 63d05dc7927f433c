package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "min", "max", "range", "invalidRangeErrorMessage",
        "nullable", "displayPattern", "displayPatternLocalizationKey", "viewType",
        "unsupportedByDeviceValue" })
@XmlRootElement(name = "numberField", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationNumberField {

    // Every element is optional, and the propOrder on the class fixes the order in which they are
    // written.
    @XmlElement(name = "min", namespace = "http://www.samsung.com/dpd/properties-items")
    private BigInteger min;
    @XmlElement(name = "max", namespace = "http://www.samsung.com/dpd/properties-items")
    private BigInteger max;
    // range and invalidRangeErrorMessage are kept as plain strings; this class does not parse or
    // check them against min and max.
    @XmlElement(name = "range", namespace = "http://www.samsung.com/dpd/properties-items")
    private String range;
    @XmlElement(name = "invalidRangeErrorMessage", namespace = "http://www.samsung.com/dpd/properties-items")
    private String invalidRangeErrorMessage;
    @XmlElement(name = "nullable", namespace = "http://www.samsung.com/dpd/properties-items")
    private Boolean nullable;
    @XmlElement(name = "displayPattern", namespace = "http://www.samsung.com/dpd/properties-items")
    private String displayPattern;
    @XmlElement(name = "displayPatternLocalizationKey", namespace = "http://www.samsung.com/dpd/properties-items")
    private String displayPatternLocalizationKey;
    @XmlElement(name = "viewType", namespace = "http://www.samsung.com/dpd/properties-items")
    private String viewType;
    @XmlElement(name = "unsupportedByDeviceValue", namespace = "http://www.samsung.com/dpd/properties-items")
    private String unsupportedByDeviceValue;

    // JAXB needs this no-argument constructor to create the object before it fills the fields.
    public ConfigurationNumberField() {
        // Non-arg constructor for JAXB
    }

    // Assigns each argument unchecked; min and max are not compared with each other.
    public ConfigurationNumberField(BigInteger min, BigInteger max,
            String range, String invalidRangeErrorMessage,
            Boolean nullable, String displayPattern,
            String displayPatternLocalizationKey, String viewType,
            String unsupportedByDeviceValue) {
        this.min = min;
        this.max = max;
        this.range = range;
        this.invalidRangeErrorMessage = invalidRangeErrorMessage;
        this.nullable = nullable;
        this.displayPattern = displayPattern;
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
        this.viewType = viewType;
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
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
     * Sets the value of the unsupportedByDeviceValue property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUnsupportedByDeviceValue(String value) {
        this.unsupportedByDeviceValue = value;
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
     * Gets the value of the max property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getMax() {
        return max;
    }

    /**
     * Gets the value of the range property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRange() {
        return range;
    }

    /**
     * Sets the value of the range property.
     * 
     * @param range
     *            allowed object is {@link String }
     * 
     */
    public void setRange(String range) {
        this.range = range;
    }

    /**
     * Gets the value of the invalidRangeErrorMessage property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInvalidRangeErrorMessage() {
        return invalidRangeErrorMessage;
    }

    /**
     * Sets the value of the invalidRangeErrorMessage property.
     * 
     * @param invalidRangeErrorMessage
     *            allowed object is {@link String }
     * 
     */
    public void setInvalidRangeErrorMessage(String invalidRangeErrorMessage) {
        this.invalidRangeErrorMessage = invalidRangeErrorMessage;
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
     * Gets the value of the displayPatternLocalizationKey property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDisplayPatternLocalizationKey() {
        return displayPatternLocalizationKey;
    }

    /**
     * Gets the value of the unsupportedByDeviceValue property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUnsupportedByDeviceValue() {
        return unsupportedByDeviceValue;
    }

    /**
     * Gets the value of the nullable property.
     * 
     * @return nullable and no defaultValue returned possible object is
     *         {@link Boolean }
     * 
     */
    public Boolean isNullableClean() {
        return this.nullable;
    }

    /**
     * Gets the value of the nullable property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isNullable() {
        // A missing nullable counts as true, so an empty value is accepted unless the document
        // sets it to false.
        if (nullable == null) {
            return true;
        } else {
            return nullable;
        }
    }

    /**
     * Gets the value of the viewType property.
     * 
     * @return nullable and no defaultValue returned possible object is
     *         {@link String }
     * 
     */
    public String getViewTypeClean() {
        return this.viewType;
    }

    /**
     * Gets the value of the viewType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getViewType() {
        // The default here is "numberField", unlike the "floatNumberField" default of the decimal
        // stepper.
        if (viewType == null) {
            return "numberField";
        } else {
            return viewType;
        }
    }
}
