/*
 * Maps a checkbox element: a field with optional checked and unchecked child elements, each
 * pairing a display label with the data value that state stands for, plus attributes for
 * labelling, display pattern and view type. It appears in a Category's child list. The viewType
 * and unsupportedByDeviceValue attributes each have a getter that fills in a default when absent
 * and a Clean getter that returns the raw field. JAXB uses field access here, so the defaults
 * affect only Java callers and never marshalled XML.
 */
package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The propOrder puts checked before unchecked on marshal, whatever order the setters were called
 * in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"checked", "unchecked"})
@XmlRootElement(name = "checkbox", namespace = "http://www.samsung.com/dpd/configuration-items")
public class Checkbox {
    // Both state elements are optional, so getChecked and getUnchecked return null when the
    // element is missing from the input.
    @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
    private Checkbox.Checked checked;
    @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
    private Checkbox.Unchecked unchecked;
    // The id is whitespace-collapsed, so " x  y" becomes "x y", and it acts as the XmlID key.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    private String id;
    @XmlAttribute(name = "label")
    private String label;
    @XmlAttribute(name = "labelLocalizationKey")
    private String labelLocalizationKey;
    @XmlAttribute(name = "displayPattern")
    private String displayPattern;
    @XmlAttribute(name = "displayPatternLocalizationKey")
    private String displayPatternLocalizationKey;
    // Unlike Action, dataClass is optional here, and its getter supplies no default.
    @XmlAttribute(name = "dataClass")
    private String dataClass;
    @XmlAttribute(name = "viewType")
    private String viewType;
    @XmlAttribute(name = "unsupportedByDeviceValue")
    private String unsupportedByDeviceValue;

    // JAXB needs this no-argument constructor; every field starts null.
    public Checkbox() {
    }

    // Assigns all ten arguments in the listed order without validation. The two state objects are
    // stored by reference, so later changes to them show up in this checkbox.
    public Checkbox(Checkbox.Checked checked, Checkbox.Unchecked unchecked, String id, String label, String labelLocalizationKey, String displayPattern, String displayPatternLocalizationKey, String dataClass, String viewType, String unsupportedByDeviceValue) {
        this.checked = checked;
        this.unchecked = unchecked;
        this.id = id;
        this.label = label;
        this.labelLocalizationKey = labelLocalizationKey;
        this.displayPattern = displayPattern;
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
        this.dataClass = dataClass;
        this.viewType = viewType;
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    public Checkbox.Checked getChecked() {
        return this.checked;
    }

    public void setChecked(Checkbox.Checked value) {
        this.checked = value;
    }

    public Checkbox.Unchecked getUnchecked() {
        return this.unchecked;
    }

    public void setUnchecked(Checkbox.Unchecked value) {
        this.unchecked = value;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getLabelLocalizationKey() {
        return this.labelLocalizationKey;
    }

    public void setLabelLocalizationKey(String value) {
        this.labelLocalizationKey = value;
    }

    public String getDisplayPattern() {
        return this.displayPattern;
    }

    public void setDisplayPattern(String value) {
        this.displayPattern = value;
    }

    public String getDisplayPatternLocalizationKey() {
        return this.displayPatternLocalizationKey;
    }

    public void setDisplayPatternLocalizationKey(String value) {
        this.displayPatternLocalizationKey = value;
    }

    public String getDataClass() {
        return this.dataClass;
    }

    public void setDataClass(String value) {
        this.dataClass = value;
    }

    // Returns "checkbox" when no viewType attribute was given. For example, an absent attribute
    // yields "checkbox", while "toggle" yields "toggle".
    public String getViewType() {
        return this.viewType == null ? "checkbox" : this.viewType;
    }

    // Returns the raw viewType, null when absent, so callers can tell an explicit value from the
    // default.
    public String getViewTypeClean() {
        return this.viewType;
    }

    public void setViewType(String value) {
        this.viewType = value;
    }

    // Returns "NotSupported" when the attribute was never set, so callers always get a non-null
    // value.
    public String getUnsupportedByDeviceValue() {
        return this.unsupportedByDeviceValue == null ? "NotSupported" : this.unsupportedByDeviceValue;
    }

    // Returns the raw field, null when absent, for callers that must detect a missing attribute.
    public String getUnsupportedByDeviceValueClean() {
        return this.unsupportedByDeviceValue;
    }

    public void setUnsupportedByDeviceValue(String value) {
        this.unsupportedByDeviceValue = value;
    }

    // Nested type for the checked element. Both label and data are mapped as required here,
    // whereas in Action.Enabled only data is.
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
        }

        /**
         * Stores the three values without checks; null is accepted for the required label and
         * data.
         */
        public Checked(String label, String labelLocalizationKey, String data) {
            this.label = label;
            this.labelLocalizationKey = labelLocalizationKey;
            this.data = data;
        }

        public String getLabel() {
            return this.label;
        }

        public void setLabel(String value) {
            this.label = value;
        }

        public String getLabelLocalizationKey() {
            return this.labelLocalizationKey;
        }

        public void setLabelLocalizationKey(String value) {
            this.labelLocalizationKey = value;
        }

        public String getData() {
            return this.data;
        }

        public void setData(String value) {
            this.data = value;
        }
    }

    // Mirrors Checked for the unchecked state, with the same three attributes. The two are
    // separate classes, so a change to one is not picked up by the other.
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
        }

        public Unchecked(String label, String labelLocalizationKey, String data) {
            this.label = label;
            this.labelLocalizationKey = labelLocalizationKey;
            this.data = data;
        }

        public String getLabel() {
            return this.label;
        }

        public void setLabel(String value) {
            this.label = value;
        }

        public String getLabelLocalizationKey() {
            return this.labelLocalizationKey;
        }

        public void setLabelLocalizationKey(String value) {
            this.labelLocalizationKey = value;
        }

        public String getData() {
            return this.data;
        }

        public void setData(String value) {
            this.data = value;
        }
    }
}
