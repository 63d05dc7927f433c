/*
 * A JAXB-mapped record that ties a reference ID to a class name, a service class name and an
 * optional list of custom element strings, marshalled and unmarshalled through its annotated
 * fields. Callers build it with the constructors and setters, or with
 * addReferenceDefaultCustomElement for the list.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access makes JAXB bind the private fields directly, not the accessors, and propOrder fixes
 * the element order on output.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "referenceId",
        "className",
        "serviceClassName",
        "referenceDefaultCustomElements",
})
public class PropertyServiceDefinition {

    // JAXB needs this no-argument constructor to create instances while unmarshalling.
    public PropertyServiceDefinition() {
    }

    // The custom element list stays null until a setter or add call supplies it.
    public PropertyServiceDefinition(String referenceId, String className, String serviceClassName) {
        this.referenceId = referenceId;
        this.className = className;
        this.serviceClassName = serviceClassName;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getServiceClassName() {
        return serviceClassName;
    }

    public void setServiceClassName(String serviceClassName) {
        this.serviceClassName = serviceClassName;
    }

    // Returns the stored list itself, not a copy, so callers' changes alter this object, and it is
    // null if nothing was set or added.
    public List<String> getReferenceDefaultCustomElements() {
        return this.referenceDefaultCustomElements;
    }

    public void setReferenceDefaultCustomElements(List<String> customElement) {
        this.referenceDefaultCustomElements = customElement;
    }

    // Creates the list on first use so adding works on a fresh object; duplicates are kept.
    public void addReferenceDefaultCustomElement(String element) {
        if (this.referenceDefaultCustomElements == null) {
            this.referenceDefaultCustomElements = new ArrayList<>();
        }

        this.referenceDefaultCustomElements.add(element);
    }

    // The adapter trims and collapses whitespace, so "  a  b " binds as "a b", and the value is an
    // XML ID, which must be unique within one document.
    @XmlElement(name = "referenceId", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    private String referenceId;
    @XmlElement(name = "className", required = true)
    private String className;
    @XmlElement(name = "serviceClassName", required = true)
    private String serviceClassName;
    // Two entries marshal as one referenceDefaultCustomElements element holding two customElements
    // children.
    @XmlElementWrapper(name = "referenceDefaultCustomElements")
    @XmlElement(name = "customElements")
    private List<String> referenceDefaultCustomElements;
}
