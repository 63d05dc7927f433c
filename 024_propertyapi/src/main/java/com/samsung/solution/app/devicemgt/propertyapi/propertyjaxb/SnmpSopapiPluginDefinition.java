/*
 * JAXB binding for a plugin definition: a required pluginName, which also serves as this element's
 * XML ID, plus one choice child that is either a pluginCustom or a pluginGenerated element in the
 * properties-items namespace. Field access means JAXB reads and writes the fields directly rather
 * than through the accessors.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"pluginName", "pluginDefinitionElement"})
public class SnmpSopapiPluginDefinition {

    // CollapsedStringAdapter trims and collapses whitespace, so " a  b " unmarshals as "a b"; as
    // an XML ID the value must be unique within the document.
    @XmlID
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "ID")
    @XmlElement(name = "pluginName", required = true)
    private String pluginName;
    // Only one alternative is held at a time; the runtime class of the value decides which element
    // name is written.
    @XmlElements(value = {
            @XmlElement(name = "pluginCustom", namespace = "http://www.vendor.example/dpd/properties-items", type = SnmpSopapiPluginDefinitionCustom.class),
            @XmlElement(name = "pluginGenerated", namespace = "http://www.vendor.example/dpd/properties-items", type = SnmpSopapiPluginDefinitionGenerated.class)
    })
    private Object pluginDefinitionElement;

    // JAXB needs this no-argument constructor to create instances when unmarshalling.
    public SnmpSopapiPluginDefinition() {
    }

    public SnmpSopapiPluginDefinition(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public Object getPluginDefinitionElement() {
        return pluginDefinitionElement;
    }

    public void setPluginDefinitionElement(Object pluginDefinitionElement) {
        this.pluginDefinitionElement = pluginDefinitionElement;
    }

    // Both typed setters overwrite the same field, so calling one replaces any value set by the
    // other.
    public void setPluginDefinitionElementCustom(SnmpSopapiPluginDefinitionCustom pluginDefinitionElement) {
        this.pluginDefinitionElement = pluginDefinitionElement;
    }

    public void setPluginDefinitionElementGenerated(SnmpSopapiPluginDefinitionGenerated pluginDefinitionElement) {
        this.pluginDefinitionElement = pluginDefinitionElement;
    }

}
