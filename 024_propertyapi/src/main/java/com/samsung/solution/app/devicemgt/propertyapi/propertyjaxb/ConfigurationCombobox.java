/*
 * Maps a combobox element to Java through JAXB. It holds a repeated field child, each entry with
 * label, labelLocalizationKey and data attributes, followed by optional strings for the display
 * pattern, its localization key, dataClass, viewType and unsupportedByDeviceValue. getField lazily
 * creates and stores the list, so callers add entries through the returned list, as there is no
 * setter. Defaulting getters substitute combobox and NotSupported for null values, Clean getters
 * return the stored fields, and getRequiredLocalizationKeys collects the label keys of all
 * entries.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "field",
    "displayPattern",
    "displayPatternLocalizationKey",
    "dataClass",
    "viewType",
    "unsupportedByDeviceValue"

})
@XmlRootElement(name = "combobox", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationCombobox implements RequiredLocalizations {

    // Each repeated field child becomes one list entry, in document order.
    @XmlElement(namespace = "http://www.samsung.com/dpd/properties-items", required = true)
    private List<Field> field;
    @XmlElement(name = "displayPattern", namespace = "http://www.samsung.com/dpd/properties-items")
    private String displayPattern;
    @XmlElement(name = "displayPatternLocalizationKey", namespace = "http://www.samsung.com/dpd/properties-items")
    private String displayPatternLocalizationKey;
    @XmlElement(name = "dataClass", namespace = "http://www.samsung.com/dpd/properties-items")
    private String dataClass;
    @XmlElement(name = "viewType", namespace = "http://www.samsung.com/dpd/properties-items")
    private String viewType;
    @XmlElement(name = "unsupportedByDeviceValue", namespace = "http://www.samsung.com/dpd/properties-items")
    private String unsupportedByDeviceValue;

    public ConfigurationCombobox() {
        super();
    }

    // Keeps a reference to the caller's list rather than a copy, so later changes to that list
    // show up in this object.
    public ConfigurationCombobox(List<Field> field, String displayPattern, String displayPatternLocalizationKey, String dataClass, String viewType, String unsupportedByDeviceValue) {
        super();
        this.field = field;
        this.displayPattern = displayPattern;
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
        this.dataClass = dataClass;
        this.viewType = viewType;
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    // Creates and stores an empty list on the first call when none is set, so the result is never
    // null. Entries added through the returned list are kept and marshalled.
    public List<Field> getField() {
        if (field == null) {
            field = new ArrayList<Field>();
        }
        return this.field;
    }

    public void setDisplayPattern(String displayPattern) {
        this.displayPattern = displayPattern;
    }

    public void setDisplayPatternLocalizationKey(String displayPatternLocalizationKey) {
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
    }

    public void setDataClass(String dataClass) {
        this.dataClass = dataClass;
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

    public String getDataClass() {
        return this.dataClass;
    }

    // Raw view type, null when the element was absent, unlike getViewType.
    public String getViewTypeClean() {
        return this.viewType;
    }

    // Same defaulting rule as the checkbox, with combobox as the fallback.
    public String getViewType() {
        if (this.viewType == null) {
            return "combobox";
        } else {
            return this.viewType;
        }
    }

     // Raw counterpart of getUnsupportedByDeviceValue, null when unset.
     public String getUnsupportedByDeviceValueClean() {
        return this.unsupportedByDeviceValue;
    }

    public String getUnsupportedByDeviceValue() {
        if (unsupportedByDeviceValue == null) {
            return "NotSupported";
        } else {
            return this.unsupportedByDeviceValue;
        }
    }

    // Reads the list member directly instead of calling getField, so asking for keys never creates
    // the list as a side effect. An absent list yields an empty set.
    @Override
    public Set<String> getRequiredLocalizationKeys() {
        Set<String> requiredLocalizationKeys = new HashSet<String>();

        if (this.field != null) {
            // The loop variable shadows the list member of the same name. Example: three entries
            // keyed x, y and x give the set {x, y}, and an entry with no key adds a null element.
            for (Field field : this.field) {
                requiredLocalizationKeys.add(field.getLabelLocalizationKey());
            }
        }

        return requiredLocalizationKeys;
    }

    // Attributes of one combobox entry. label and data are required, and labelLocalizationKey is
    // optional.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Field {

        @XmlAttribute(name = "label", required = true)
        private String label;
        @XmlAttribute(name = "labelLocalizationKey")
        private String labelLocalizationKey;
        @XmlAttribute(name = "data", required = true)
        private String data;

        public Field() {
            super();
        }

        public Field(String label, String labelLocalizationKey, String data) {
            super();
            this.label = label;
            this.labelLocalizationKey = labelLocalizationKey;
            this.data = data;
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

        public String getData() {
            return data;
        }

        public void setData(String value) {
            this.data = value;
        }
    }

}
