/*
 * Maps one action element of the configuration XML to a Java object through JAXB. An Action holds
 * a required nested Enabled element and several attributes, and it sits in a Category's mixed
 * child list. The unsupportedByDeviceValue attribute has two readers: one fills in a default when
 * the attribute is absent, and the other returns the raw field.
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
 * With field access, JAXB reads and writes the private fields directly. The default in
 * getUnsupportedByDeviceValue therefore never reaches marshalled XML, and an absent attribute
 * stays absent on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"enabled"})
@XmlRootElement(name = "action", namespace = "http://www.samsung.com/dpd/configuration-items")
public class Action {
    @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items", required = true)
    private Action.Enabled enabled;
    // CollapsedStringAdapter trims the id and collapses inner whitespace runs, so "  a   b " is
    // stored as "a b". Because the field is marked XmlID, this value is the key that IDREF
    // references resolve against.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlID
    private String id;
    @XmlAttribute(name = "label")
    private String label;
    @XmlAttribute(name = "labelLocalizationKey")
    private String labelLocalizationKey;
    @XmlAttribute(name = "dataClass", required = true)
    private String dataClass;
    @XmlAttribute(name = "unsupportedByDeviceValue")
    private String unsupportedByDeviceValue;

    // JAXB needs this no-argument constructor to create the object on unmarshal; every field
    // starts null.
    public Action() {
    }

    // Stores each argument as given without checks, so null is accepted even for attributes the
    // mapping marks required.
    public Action(Action.Enabled enabled, String id, String label, String labelLocalizationKey, String dataClass, String unsupportedByDeviceValue) {
        this.enabled = enabled;
        this.id = id;
        this.label = label;
        this.labelLocalizationKey = labelLocalizationKey;
        this.dataClass = dataClass;
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    public Action.Enabled getEnabled() {
        return this.enabled;
    }

    public void setEnabled(Action.Enabled value) {
        this.enabled = value;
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

    public String getDataClass() {
        return this.dataClass;
    }

    public void setDataClass(String value) {
        this.dataClass = value;
    }

    // Returns "NotSupported" when the attribute was never set, so callers always get a non-null
    // value. For example, an action without the attribute yields "NotSupported", and one with
    // "Off" yields "Off".
    public String getUnsupportedByDeviceValue() {
        return this.unsupportedByDeviceValue == null ? "NotSupported" : this.unsupportedByDeviceValue;
    }

    // Returns the raw field, which is null when the attribute is absent, so callers can tell an
    // explicit value from the default.
    public String getUnsupportedByDeviceValueClean() {
        return this.unsupportedByDeviceValue;
    }

    public void setUnsupportedByDeviceValue(String value) {
        this.unsupportedByDeviceValue = value;
    }

    // Nested type for the enabled child element. It has no root-element mapping, so it is only
    // read or written inside an action; only data is mapped as required.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Enabled {
        @XmlAttribute(name = "label")
        private String label;
        @XmlAttribute(name = "labelLocalizationKey")
        private String labelLocalizationKey;
        @XmlAttribute(name = "data", required = true)
        private String data;

        public Enabled() {
        }

        public Enabled(String label, String labelLocalizationKey, String data) {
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
