/*
 * Maps a combobox element: a selectable field whose options are a list of Field children, each
 * pairing a display label with its data value, plus the same labelling, display-pattern and type
 * attributes a Checkbox has. Options are read and changed only through the live list from
 * getField, which is created on the first call if none was unmarshalled or passed in. The viewType
 * and unsupportedByDeviceValue attributes each have a defaulting getter and a raw Clean getter;
 * the defaults reach only Java callers, since JAXB reads the fields directly.
 */
package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import java.util.ArrayList;
import java.util.List;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"field"})
@XmlRootElement(name = "combobox", namespace = "http://www.samsung.com/dpd/configuration-items")
public class Combobox {
    // Each field child element becomes one Field entry, in document order. The element is marked
    // required in the mapping.
    @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items", required = true)
    private List<Combobox.Field> field;
    // The id is whitespace-collapsed, so "a  b " becomes "a b", and it serves as the XmlID key.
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
    @XmlAttribute(name = "dataClass")
    private String dataClass;
    @XmlAttribute(name = "viewType")
    private String viewType;
    @XmlAttribute(name = "unsupportedByDeviceValue")
    private String unsupportedByDeviceValue;

    // JAXB uses this constructor on unmarshal; the option list stays null until getField is
    // called.
    public Combobox() {
    }

    // The list argument is stored by reference, so later changes to it by the caller appear in
    // this combobox. Null is accepted and replaced by an empty list on the first getField call.
    public Combobox(List<Combobox.Field> field, String id, String label, String labelLocalizationKey, String displayPattern, String displayPatternLocalizationKey, String dataClass, String viewType, String unsupportedByDeviceValue) {
        this.field = field;
        this.id = id;
        this.label = label;
        this.labelLocalizationKey = labelLocalizationKey;
        this.displayPattern = displayPattern;
        this.displayPatternLocalizationKey = displayPatternLocalizationKey;
        this.dataClass = dataClass;
        this.viewType = viewType;
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    // Returns the live list, and there is no setter, so options are added or removed through it.
    // For example, a combobox unmarshalled from two field children returns a list of size 2, while
    // one built with null gets a new empty list that is then kept in the field.
    public List<Combobox.Field> getField() {
        if (this.field == null) {
            this.field = new ArrayList<>();
        }

        return this.field;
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

    // Returns "combobox" when no viewType attribute was given; any explicit value is passed
    // through unchanged.
    public String getViewType() {
        if (this.viewType == null) {
            return "combobox";
        }
        return this.viewType;
    }

    // Returns the raw viewType, null when absent, so callers can tell an explicit value from the
    // default.
    public String getViewTypeClean() {
        return this.viewType;
    }

    public void setViewType(String value) {
        this.viewType = value;
    }

    // Returns "NotSupported" when the attribute is absent, so Java callers always see a value.
    public String getUnsupportedByDeviceValue() {
        return this.unsupportedByDeviceValue == null ? "NotSupported" : this.unsupportedByDeviceValue;
    }

    // Returns the raw field, null when absent.
    public String getUnsupportedByDeviceValueClean() {
        return this.unsupportedByDeviceValue;
    }

    public void setUnsupportedByDeviceValue(String value) {
        this.unsupportedByDeviceValue = value;
    }

    // One option of the combobox. Label and data are both mapped as required, while
    // labelLocalizationKey is optional.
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
        }

        /**
         * Stores the three values as given; none is checked for null.
         */
        public Field(String label, String labelLocalizationKey, String data) {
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
