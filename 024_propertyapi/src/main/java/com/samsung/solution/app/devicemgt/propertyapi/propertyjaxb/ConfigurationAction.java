/*
 * Maps an action element in the properties-items namespace to a Java object through JAXB. It holds
 * a required enabled child, a required dataClass string and an optional unsupportedByDeviceValue
 * string. JAXB reads and fills the private fields directly, so the getters' defaults never reach
 * marshalled XML. The localization method returns the label key of the nested Enabled entry, which
 * carries its label, key and data as XML attributes rather than child elements.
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
 * Field access plus propOrder fixes the order in which the three child elements are written. Each
 * name in the list must match a field exactly, or the JAXB context cannot be built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "enabled",
    "dataClass",
    "unsupportedByDeviceValue"
})
@XmlRootElement(name = "action", namespace = "http://www.samsung.com/dpd/properties-items")
public class ConfigurationAction implements RequiredLocalizations {

    @XmlElement(namespace = "http://www.samsung.com/dpd/properties-items", required = true)
    private Enabled enabled;
    @XmlElement(name = "dataClass", namespace = "http://www.samsung.com/dpd/properties-items", required = true)
    private String dataClass;
    @XmlElement(name = "unsupportedByDeviceValue", namespace = "http://www.samsung.com/dpd/properties-items")
    private String unsupportedByDeviceValue;

    public ConfigurationAction() {
        super();
    }

    public ConfigurationAction(Enabled enabled, String dataClass, String unsupportedByDeviceValue) {
        super();
        this.enabled = enabled;
        this.dataClass = dataClass;
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    public Enabled getEnabled() {
        return enabled;
    }

    public void setEnabled(Enabled value) {
        this.enabled = value;
    }

    public String getDataClass() {
        return dataClass;
    }

    public void setDataClass(String dataClass) {
        this.dataClass = dataClass;
    }

    // Returns the literal NotSupported when the element was absent or set to null, so the result
    // is never null. An empty string read from the XML is returned as is.
    public String getUnsupportedByDeviceValue() {
        if (unsupportedByDeviceValue == null) {
            return "NotSupported";
        } else {
            return this.unsupportedByDeviceValue;
        }
    }

    public void setUnsupportedByDeviceValue(String unsupportedByDeviceValue) {
        this.unsupportedByDeviceValue = unsupportedByDeviceValue;
    }

    // Builds a new set on each call, so callers can change it without affecting this object. With
    // no enabled child the set is empty.
    @Override
    public Set<String> getRequiredLocalizationKeys() {
        Set<String> requiredLocalizationKeys = new HashSet<String>();

        if (this.enabled != null) {
            // The key is added even when it is null, since HashSet accepts a null element. That
            // case gives a one-element set containing null.
            requiredLocalizationKeys.add(this.enabled.getLabelLocalizationKey());
        }

        return requiredLocalizationKeys;
    }

    // Attributes of the enabled element. Only data is marked required, so label and
    // labelLocalizationKey may be null after unmarshalling.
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
            super();
        }

        public Enabled(String label, String labelLocalizationKey, String data) {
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

}
