/*
 * Binds a decimalNumberField XML element in the properties-items namespace to a bean that holds
 * numeric bounds, precision, nullability, display pattern settings, a view type and an
 * unsupported-by-device value. JAXB reads and writes the private fields directly, so a missing
 * element stays null in its field. The getters for precision, nullable and viewType fill in fixed
 * defaults on read, while the other getters return the raw value. Setters do no checks, so a min
 * above max or a negative precision is stored as given.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "min",
    "max",
    "precision",
    "nullable",
    "displayPattern",
    "displayPatternLocalizationKey",
    "viewType",
    "unsupportedByDeviceValue"
})
@XmlRootElement(name = "decimalNumberField", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationDecimalNumberField {

    // The propOrder list above fixes the order of these child elements when marshalling. Renaming
    // or adding a field means updating that list, or the JAXB context rejects the class.
    @XmlElement(name = "min", namespace = "http://www.samsung.com/dpd/properties-items")
    private BigInteger min;
    @XmlElement(name = "max", namespace = "http://www.samsung.com/dpd/properties-items")
    private BigInteger max;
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

    public ConfigurationDecimalNumberField()
    {

    }

    public ConfigurationDecimalNumberField(
            BigInteger min, BigInteger max, BigInteger precision, Boolean nullable,
            String displayPattern, String displayPatternLocalizationKey, String viewType,
            String unsupportedByDeviceValue)
    {
        this.min = min;
        this.max = max;
        this.precision = precision;
        this.nullable = nullable;
        this.displayPattern = displayPattern;
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
        this.viewType = viewType;
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    /**
     * Gets the value of the precision property.
     */
    public BigInteger getPrecision() {
        // An absent precision reads as 1, built as a new BigInteger on each call. Because
        // marshalling uses the field, this default is never written back into XML.
        if (precision == null) {
            return new BigInteger("1");
        } else {
            return precision;
        }
    }

    public void setMin(BigInteger min) {
        this.min = min;
    }

    public void setMax(BigInteger max) {
        this.max = max;
    }

    public void setPrecision(BigInteger precision) {
        this.precision = precision;
    }

    public void setNullable(Boolean nullable) {
        this.nullable = nullable;
    }

    public void setDisplayPattern(String displayPattern) {
        this.displayPattern = displayPattern;
    }

    public void setDisplayPatternLocalizationKey(String displayPatternLocalizationKey) {
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setUnsupportedByDeviceValue(String unsupportedByDeviceValue) {
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    /**
     * Gets the value of the nullable property.
     */
    public boolean isNullable() {
        // A missing nullable means true. Unboxing happens only on the non-null branch, so a null
        // field cannot throw here.
        if (nullable == null) {
            return true;
        } else {
            return nullable;
        }
    }

    /**
     * Gets the value of the viewType property.
     */
    public String getViewType() {
        // A null viewType yields "floatNumberField". A value that was unmarshalled or passed to
        // setViewType overrides it.
        if (viewType == null) {
            return "floatNumberField";
        } else {
            return viewType;
        }
    }

    // Unlike precision, min and max come back as stored, so either may be null when its element
    // was absent.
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

    // This getter returns the value as stored with no fallback, so it may be null.
    // ConfigurationCredentialsPanel.EnableCondition, by contrast, substitutes "NotSupported" for
    // null.
    public String getUnsupportedByDeviceValue() {
        return unsupportedByDeviceValue;
    }
}
