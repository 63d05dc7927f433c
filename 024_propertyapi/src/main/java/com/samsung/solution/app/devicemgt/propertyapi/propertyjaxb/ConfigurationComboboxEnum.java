/*
 * Maps a comboboxEnum element to Java through JAXB. It holds a repeated fieldEnum child read as
 * plain strings, plus optional strings for the display pattern, its localization key, viewType and
 * unsupportedByDeviceValue. Unlike the other item classes here, it has no dataClass and does not
 * implement RequiredLocalizations, because its entries carry no labels or keys. getFieldEnum
 * lazily creates the list; the defaulting getters fill in combobox and NotSupported for null
 * values, and the Clean getters return the raw fields.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order for writing, and each name must match a field exactly for the
 * JAXB context to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fieldEnum",
    "displayPattern",
    "displayPatternLocalizationKey",
    "viewType",
    "unsupportedByDeviceValue"

})
@XmlRootElement(name = "comboboxEnum", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationComboboxEnum {

    // Each fieldEnum element contributes its text content as one string, in document order.
    @XmlElement(name="fieldEnum", namespace = "http://www.samsung.com/dpd/properties-items", required = true)
    private List<String>fieldEnum;
    @XmlElement(name = "displayPattern", namespace = "http://www.samsung.com/dpd/properties-items")
    private String displayPattern;
    @XmlElement(name = "displayPatternLocalizationKey", namespace = "http://www.samsung.com/dpd/properties-items")
    private String displayPatternLocalizationKey;
    @XmlElement(name = "viewType", namespace = "http://www.samsung.com/dpd/properties-items")
    private String viewType;
    @XmlElement(name = "unsupportedByDeviceValue", namespace = "http://www.samsung.com/dpd/properties-items")
    private String unsupportedByDeviceValue;

    public ConfigurationComboboxEnum() {
        super();
    }

    // The parameter named field is stored in fieldEnum by reference, not copied.
    public ConfigurationComboboxEnum(List<String>field, String displayPattern, String displayPatternLocalizationKey, String viewType, String unsupportedByDeviceValue) {
        super();
        this.fieldEnum = field;
        this.displayPattern = displayPattern;
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
        this.viewType = viewType;
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    // Never returns null. The lazily created list is stored, so entries added through it persist
    // and are marshalled.
    public List<String> getFieldEnum() {
        if (fieldEnum == null) {
            fieldEnum = new ArrayList<String>();
        }
        return this.fieldEnum;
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

    public String getDisplayPattern() {
        return this.displayPattern;
    }

    public String getDisplayPatternLocalizationKey() {
        return displayPatternLocalizationKey;
    }

    // Raw view type, null when no viewType element was given.
    public String getViewTypeClean() {
        return this.viewType;
    }

    // Defaults to combobox, the same fallback as the plain combobox, so the two read alike when
    // viewType is absent.
    public String getViewType() {
        if (this.viewType == null) {
            return "combobox";
        } else {
            return this.viewType;
        }
    }

     // Raw counterpart of getUnsupportedByDeviceValue, returning null when unset.
     public String getUnsupportedByDeviceValueClean() {
        return this.unsupportedByDeviceValue;
    }

    // Returns NotSupported when the value is null. An empty string read from the XML passes
    // through unchanged.
    public String getUnsupportedByDeviceValue() {
        if (unsupportedByDeviceValue == null) {
            return "NotSupported";
        } else {
            return this.unsupportedByDeviceValue;
        }
    }
}
