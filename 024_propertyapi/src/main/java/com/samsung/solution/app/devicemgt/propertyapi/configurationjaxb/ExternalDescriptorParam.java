package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class corresponds to <i>externalDescriptorParam</i> element from configuration items schema. <br/> 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "externalDescriptorParam"
})
@XmlRootElement(name = "externalDescriptorParam", namespace = "http://www.samsung.com/dpd/configuration-items")
public class ExternalDescriptorParam {

    // The element holds a list of elements of its own type, so parameters can nest to any depth;
    // marshalling walks the whole tree.
    @XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
    private List<ExternalDescriptorParam> externalDescriptorParam;
    @XmlAttribute(name = "name")
    private String name;
    // value is the one required attribute; name and valueClass may be absent and read as null.
    @XmlAttribute(name = "value", required = true)
    private String value;
    @XmlAttribute(name = "valueClass")
    private String valueClass;

    /**
     * Constructor that takes all class fields as parameters
     * 
     * @param externalDescriptorParam
     * @param name
     * @param value
     * @param valueClass
     */
    public ExternalDescriptorParam(
    	List<ExternalDescriptorParam> externalDescriptorParam, String name,
    	String value, String valueClass) {
	super();
	// The list passed in is stored as is, not copied, so later changes the caller makes to it show
	// up in this object.
	this.externalDescriptorParam = externalDescriptorParam;
	this.name = name;
	this.value = value;
	this.valueClass = valueClass;
    }

    /**
     * Default constructor
     */
    public ExternalDescriptorParam() {
	super();
    }

    /**
     * Gets the value of the externalDescriptorParam property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE>
     * method for the externalDescriptorParam property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getExternalDescriptorParam().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExternalDescriptorParam }
     * 
     * 
     */
    public List<ExternalDescriptorParam> getExternalDescriptorParam() {
        // The list is created on first access, so callers never get null; merely calling this
        // getter turns a null field into an empty list.
        if (externalDescriptorParam == null) {
            externalDescriptorParam = new ArrayList<ExternalDescriptorParam>();
        }
        return this.externalDescriptorParam;
    }
    
    /**
     * An util method to add new item to externalDescriptorParam property grouped list 
     * 
     * @param edp
     */
    public void addExternalDescriptorParam(ExternalDescriptorParam edp) {
	// Goes through the getter so that adding works even when the list has not been created yet.
	getExternalDescriptorParam().add(edp);
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the valueClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValueClass() {
        return valueClass;
    }

    /**
     * Sets the value of the valueClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValueClass(String value) {
        this.valueClass = value;
    }

}
