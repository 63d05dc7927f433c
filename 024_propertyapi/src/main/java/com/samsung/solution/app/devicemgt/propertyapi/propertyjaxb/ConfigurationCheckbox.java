/*
 * Maps a checkbox element to Java through JAXB. It holds optional checked and unchecked children,
 * each with label, labelLocalizationKey and data attributes, plus optional strings for the display
 * pattern, its localization key, dataClass, viewType and unsupportedByDeviceValue. Two getters
 * supply defaults when a value is null, while the paired Clean getters return the stored field
 * unchanged, so callers can tell an absent value from the default. getRequiredLocalizationKeys
 * gathers the label keys of whichever state children are present. JAXB reads and writes the fields
 * directly, bypassing the getters.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists all seven fields in the order their elements are written. Each name must match a
 * field exactly, or the JAXB context cannot be created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "checked",
    "unchecked",
    "displayPattern",
    "displayPatternLocalizationKey",
    "dataClass",
    "viewType",
    "unsupportedByDeviceValue"
})
@XmlRootElement(name = "checkbox", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationCheckbox implements RequiredLocalizations {

    // Unlike the action's enabled child, neither state child is marked required, so either may be
    // null after unmarshalling.
    @XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
    private Checked checked;
    @XmlElement(namespace = "http://www.samsung.com/dpd/properties-items")
    private Unchecked unchecked;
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

    public ConfigurationCheckbox() {
        super();
    }

    // Stores every argument as given, nulls included. The defaults appear only through the
    // non-Clean getters.
    public ConfigurationCheckbox(Checked checked, Unchecked unchecked, String displayPattern, String displayPatternLocalizationKey, String dataClass, String viewType, String unsupportedByDeviceValue) {
        super();
        this.checked = checked;
        this.unchecked = unchecked;
        this.displayPattern = displayPattern;
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
        this.dataClass = dataClass;
        this.viewType = viewType;
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    public Checked getChecked() {
        return checked;
    }

    public void setChecked(Checked value) {
        this.checked = value;
    }

    public Unchecked getUnchecked() {
        return unchecked;
    }

    public void setUnchecked(Unchecked value) {
        this.unchecked = value;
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

    // Returns the raw value, which is null when no viewType element was present. Use it where
    // absence must be told apart from the default, for example before writing the value back.
    public String getViewTypeClean() {
        return this.viewType;
    }

    // Falls back to the literal checkbox when no view type was given. An element without viewType
    // therefore reads the same as one with viewType set to checkbox.
    public String getViewType() {
        if (this.viewType == null) {
            return "checkbox";
        } else {
            return this.viewType;
        }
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

    // Raw counterpart of getUnsupportedByDeviceValue: it returns null rather than NotSupported
    // when nothing was set.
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
    // Example: checked with key a and unchecked with key a gives the one-element set {a}, because
    // the set drops the duplicate. Checked with key a and no unchecked child gives {a}. Neither
    // child present gives an empty set.
    @Override
    public Set<String> getRequiredLocalizationKeys() {
        Set<String> requiredLocalizationKeys = new HashSet<String>();

        // Each child is tested separately, so either may be present without the other. A present
        // child with no key adds a null element.
        if (checked != null) {
            requiredLocalizationKeys.add(checked.getLabelLocalizationKey());
        }
        if (unchecked != null) {
            requiredLocalizationKeys.add(unchecked.getLabelLocalizationKey());
        }

        return requiredLocalizationKeys;
    }

    // Checked and Unchecked have the same three attributes: label and data are required, and
    // labelLocalizationKey is optional. They are separate classes, so a change to one does not
    // carry over to the other.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Checked {

        @XmlAttribute(name = "label", required = true)
        private String label;
        @XmlAttribute(name = "labelLocalizationKey")
        private String labelLocalizationKey;
        @XmlAttribute(name = "data", required = true)
        private String data;

        public Checked() {
            super();
        }

        public Checked(String label, String labelLocalizationKey, String data) {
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

        /**
         * Gets the value of the data property.
         */
        public String getData() {
            return data;
        }

        /**
         * Sets the value of the data property.
         */
        public void setData(String value) {
            this.data = value;
        }

    }

    // Mirrors Checked field for field and maps the unchecked child element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Unchecked {

        @XmlAttribute(name = "label", required = true)
        private String label;
        @XmlAttribute(name = "labelLocalizationKey")
        private String labelLocalizationKey;
        @XmlAttribute(name = "data", required = true)
        private String data;

        public Unchecked() {
            super();
        }

        public Unchecked(String label, String labelLocalizationKey, String data) {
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
