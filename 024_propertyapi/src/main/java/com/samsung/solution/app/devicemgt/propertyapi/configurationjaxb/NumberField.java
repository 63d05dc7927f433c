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
 * This class corresponds to <i>numberField</i> element from configuration items schema. <br/>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "numberField", namespace = "http://www.samsung.com/dpd/configuration-items")
public class NumberField {
	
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
     * Integer bounds; range and invalidRangeErrorMessage are separate free-text attributes and
     * nothing here links them to min and max.
     */
    @XmlAttribute(name = "min")
    private BigInteger min;
    @XmlAttribute(name = "max")
    private BigInteger max;
    /**
     * Kept as a raw string with no parsing or checking here.
     */
    @XmlAttribute(name = "range")
    private String range;
    @XmlAttribute(name = "invalidRangeErrorMessage")
    private String invalidRangeErrorMessage;
    @XmlAttribute(name = "nullable")
    private Boolean nullable;
    @XmlAttribute(name = "displayPattern")
    private String displayPattern;
    @XmlAttribute(name = "displayPatternLocalizationKey")
    private String displayPatternLocalizationKey;
    @XmlAttribute(name = "viewType")
    private String viewType;
    /**
     * Stored and returned exactly as read, with no default.
     */
    @XmlAttribute(name = "unsupportedByDeviceValue")
    private String unsupportedByDeviceValue;
    
    /**
     * Constructor that takes all fields as parameters
     * @param id
     * @param label
     * @param labelLocalizationKey
     * @param min
     * @param max
     * @param range
     * @param invalidRangeErrorMessage
     * @param nullable
     * @param displayPattern
     * @param displayPatternLocalizationKey
     * @param viewType
     * @param unsupportedByDeviceValue
     */
    public NumberField(String id, String label,
    	String labelLocalizationKey, BigInteger min, BigInteger max,
    	String range, String invalidRangeErrorMessage, Boolean nullable,
    	String displayPattern, String displayPatternLocalizationKey,
    	String viewType, String unsupportedByDeviceValue) {
    	super();
    	// All arguments may be null; optional values left null are omitted on output and nullable
    	// and viewType fall back to their getter defaults.
    	this.id = id;
    	this.label = label;
    	this.labelLocalizationKey = labelLocalizationKey;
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
     * Default constructor
     */
    public NumberField() {
	// JAXB needs this no-argument constructor when unmarshalling.
	super();
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the labelLocalizationKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabelLocalizationKey() {
        return labelLocalizationKey;
    }

    /**
     * Sets the value of the labelLocalizationKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabelLocalizationKey(String value) {
        this.labelLocalizationKey = value;
    }

    /**
     * Gets the value of the min property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMin() {
        return min;
    }

    /**
     * Sets the value of the min property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMin(BigInteger value) {
        this.min = value;
    }

    /**
     * Gets the value of the max property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMax() {
        return max;
    }

    /**
     * Sets the value of the max property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMax(BigInteger value) {
        this.max = value;
    }

    /**
     * Plain accessors; the range text is returned exactly as stored.
     */
    public String getRange() {
	return range;
    }

    public void setRange(String range) {
	this.range = range;
    }

    public String getInvalidRangeErrorMessage() {
	return invalidRangeErrorMessage;
    }

    public void setInvalidRangeErrorMessage(String invalidRangeErrorMessage) {
	this.invalidRangeErrorMessage = invalidRangeErrorMessage;
    }

    /**
     * Gets the value of the nullable property, true if it is not set.
     * 
     */
    public boolean isNullable() {
	// Null would throw on unboxing, so the absent case returns true before the return below.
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
	// Returns null when the attribute was absent, which lets callers tell that apart from an
	// explicit true.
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
     * Gets the value of the viewType property, "numberField" if it is not set.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getViewType() {
	// The default "numberField" is not written back into the field, so the raw value stays null.
	if (viewType == null) {
	    return "numberField";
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
    
    public String getUnsupportedByDeviceValue() {
	return unsupportedByDeviceValue;
    }

    public void setUnsupportedByDeviceValue(String value) {
	this.unsupportedByDeviceValue = value;
    }

}
