/*
 * Binds the decimalNumberField element through JAXB field access and describes a numeric input by
 * attributes only: a required ID, labels, whole-number bounds min and max, precision, nullability,
 * a display pattern and a view type. The getters for precision, nullable and viewType substitute
 * defaults when the attribute is absent, and each has a Clean twin that returns the raw field.
 * min, max, the display pattern and unsupportedByDeviceValue have no defaults and may be null.
 * JAXB reads the fields directly, so the defaults never appear in marshalled XML.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "decimalNumberField", namespace = "http://www.samsung.com/dpd/configuration-items")
public class DecimalNumberField {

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
     * min and max are BigInteger, so only whole-number bounds can be stored. Either may be null
     * when absent, and the class never compares one with the other.
     */
    @XmlAttribute(name = "min")
    private BigInteger min;
    @XmlAttribute(name = "max")
    private BigInteger max;
    @XmlAttribute(name = "precision")
    private BigInteger precision;
    @XmlAttribute(name = "nullable")
    private Boolean nullable;
    @XmlAttribute(name = "displayPattern")
    private String displayPattern;
    @XmlAttribute(name = "displayPatternLocalizationKey")
    private String displayPatternLocalizationKey;
    @XmlAttribute(name = "viewType")
    private String viewType;
    @XmlAttribute(name = "unsupportedByDeviceValue")
    private String unsupportedByDeviceValue;

    public DecimalNumberField() {
		super();
	}

	/**
	 * Stores all eleven arguments as given. Null for precision, nullable or viewType keeps those
	 * attributes out of the XML, while the getters report their defaults.
	 */
	public DecimalNumberField(String id, String label,
			String labelLocalizationKey, BigInteger min, BigInteger max,
			BigInteger precision, Boolean nullable, String displayPattern,
			String displayPatternLocalizationKey, String viewType,
			String unsupportedByDeviceValue) {
		super();
		this.id = id;
		this.label = label;
		this.labelLocalizationKey = labelLocalizationKey;
		this.min = min;
		this.max = max;
		this.precision = precision;
		this.nullable = nullable;
		this.displayPattern = displayPattern;
		this.displayPatternLocalizationKey = displayPatternLocalizationKey;
		this.viewType = viewType;
		this.unsupportedByDeviceValue = unsupportedByDeviceValue;
	}

	public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getLabelLocalizationKey() {
        return labelLocalizationKey;
    }

    public void setLabelLocalizationKey(String value) {
        this.labelLocalizationKey = value;
    }

    public BigInteger getMin() {
        return min;
    }

    public void setMin(BigInteger value) {
        this.min = value;
    }

    public BigInteger getMax() {
        return max;
    }

    public void setMax(BigInteger value) {
        this.max = value;
    }

    /**
     * Returns a fresh BigInteger of 1 when the attribute is absent. For example, a field without a
     * precision attribute reports 1 here and null from getPrecisionClean.
     */
    public BigInteger getPrecision() {
        if (precision == null) {
            return new BigInteger("1");
        } else {
            return precision;
        }
    }

    public BigInteger getPrecisionClean() {
		return precision;
	}

	public void setPrecision(BigInteger value) {
        this.precision = value;
    }

    /**
     * An absent attribute counts as nullable (true); an explicit false is returned as false.
     */
    public boolean isNullable() {
        if (nullable == null) {
            return true;
        } else {
            return nullable;
        }
    }

	public Boolean isNullableClean() {
		return nullable;
	}

    public void setNullable(Boolean value) {
        this.nullable = value;
    }

    public String getDisplayPattern() {
        return displayPattern;
    }

    public void setDisplayPattern(String value) {
        this.displayPattern = value;
    }

    public String getDisplayPatternLocalizationKey() {
        return displayPatternLocalizationKey;
    }

    public void setDisplayPatternLocalizationKey(String value) {
        this.displayPatternLocalizationKey = value;
    }

    /**
     * Falls back to "floatNumberField" when the attribute is absent, and returns any stored value
     * unchanged.
     */
    public String getViewType() {
        if (viewType == null) {
            return "floatNumberField";
        } else {
            return viewType;
        }
    }

	public String getViewTypeClean() {
		return viewType;
	}
	
    public void setViewType(String value) {
        this.viewType = value;
    }

    /**
     * Returns the raw value with no fallback, so unlike
     * EnableCondition.getUnsupportedByDeviceValue it can return null.
     */
    public String getUnsupportedByDeviceValue() {
        return unsupportedByDeviceValue;
    }

    public void setUnsupportedByDeviceValue(String value) {
        this.unsupportedByDeviceValue = value;
    }

}
