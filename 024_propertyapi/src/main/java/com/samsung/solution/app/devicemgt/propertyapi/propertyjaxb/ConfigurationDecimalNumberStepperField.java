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
@XmlType(name = "")
@XmlRootElement(name = "decimalNumberStepperField", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationDecimalNumberStepperField {

    /**
     * Every field maps to an optional element in the properties-items namespace, so a field left
     * out of the document stays null after unmarshalling.
     */
    @XmlElement(name = "min", namespace = "http://www.samsung.com/dpd/properties-items")
    private BigInteger min;
    @XmlElement(name = "max", namespace = "http://www.samsung.com/dpd/properties-items")
    private BigInteger max;
    @XmlElement(name = "stepSize", namespace = "http://www.samsung.com/dpd/properties-items")
    private Double stepSize;
    @XmlElement(name = "allowWrap", namespace = "http://www.samsung.com/dpd/properties-items")
    private Boolean allowWrap;
    @XmlElement(name = "precision", namespace = "http://www.samsung.com/dpd/properties-items")
    private BigInteger precision;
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
    
    /**
     * JAXB needs this no-argument constructor to create the object before it fills the fields by
     * reflection.
     */
    public ConfigurationDecimalNumberStepperField() {
    	// Non-arg constructor for JAXB
    }
    
    /**
     * Stores each argument as given, with no range or null checks, so min may exceed max and any
     * field may stay null.
     */
    public ConfigurationDecimalNumberStepperField(BigInteger min, BigInteger max,
    		Double stepSize, Boolean allowWrap, BigInteger precision,
    		Boolean nullable, String displayPattern, String displayPatternLocalizationKey,
    		String viewType, String unsupportedByDeviceValue) {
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
     * Sets the value of the stepSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setStepSize(Double value) {
        this.stepSize = value;
    }

    /**
     * Sets the value of the allowWrap property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAllowWrap(Boolean value) {
        this.allowWrap = value;
    }

    /**
     * Sets the value of the precision property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPrecision(BigInteger value) {
        this.precision = value;
    }

    /**
     * Sets the value of the nullable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNullable(Boolean value) {
        this.nullable = value;
    }

    /**
     * Sets the value of the displayPattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayPattern(String value) {
        this.displayPattern = value;
    }

    /**
     * Sets the value of the displayPatternLocalizationKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayPatternLocalizationKey(String value) {
        this.displayPatternLocalizationKey = value;
    }

    /**
     * Sets the value of the viewType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setViewType(String value) {
        this.viewType = value;
    }

    /**
     * Sets the value of the unsupportedByDeviceValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnsupportedByDeviceValue(String value) {
        this.unsupportedByDeviceValue = value;
    }

    /**
	 * Gets the value of the stepSize property (nullable)
	 * 
	 * @return possible object is {@link Double}
	 * 
	 */
    public Double getStepSizeClean() {
		return stepSize;
	}

    /**
     * Gets the value of the stepSize property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public double getStepSize() {
        // A missing stepSize falls back to 1.0, so each step moves the value by one unit unless
        // the document says otherwise.
        if (stepSize == null) {
            return  1D;
        } else {
            return stepSize;
        }
    }

    /**
     * Gets the value of the allowWrap property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAllowWrapClean() {
    	return this.allowWrap;
    }
    
    /**
     * Gets the value of the allowWrap property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isAllowWrap() {
        // A missing allowWrap counts as true, so wrapping stays on unless the document turns it
        // off explicitly.
        if (allowWrap == null) {
            return true;
        } else {
            return allowWrap;
        }
    }

    /**
	 * Gets the value of the precision property (nullable)
	 * 
	 * @return possible object is {@link BigInteger}
	 * 
	 */
    public BigInteger getPrecisionClean() {
		return precision;
	}

    /**
     * Gets the value of the precision property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPrecision() {
        // Builds a new BigInteger of 1 on each call when precision is absent, so callers never
        // receive null from this getter.
        if (precision == null) {
            return new BigInteger("1");
        } else {
            return precision;
        }
    }

    /**
     * Gets the value of the nullable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isNullableClean() {
        return this.nullable;
    }
    
    /**
     * Gets the value of the nullable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isNullable() {
        // A missing nullable counts as true, so an empty value is allowed unless the document
        // forbids it.
        if (nullable == null) {
            return true;
        } else {
            return nullable;
        }
    }

    /**
     * Gets the value of the viewType property.
     * 
     * @return nullable and no defaultValue returned
     *     possible object is
     *     {@link String }
     *     
     */
    public String getViewTypeClean() {
        return this.viewType;
    }
    
    /**
     * Gets the value of the viewType property.
     * 
     * @return possible object is
     *     {@link String }
     *     
     */
    public String getViewType() {
        // With no viewType the stepper reports "floatNumberField", which differs from the
        // "numberField" default in ConfigurationNumberField.
        if (viewType == null) {
            return "floatNumberField";
        } else {
            return viewType;
        }
    }

	/**
	 * min and max have no defaults and come back null when their elements are absent.
	 */
	public BigInteger getMin() {
		return min;
	}

	public BigInteger getMax() {
		return max;
	}

	public String getDisplayPattern() {
		return displayPattern;
	}

	public String getDisplayPatternLocalizationKey() {
		return displayPatternLocalizationKey;
	}

	public String getUnsupportedByDeviceValue() {
		return unsupportedByDeviceValue;
	}
}
