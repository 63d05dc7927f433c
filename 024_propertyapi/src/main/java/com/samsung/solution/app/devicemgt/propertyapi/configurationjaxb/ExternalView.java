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

/**
 * This class corresponds to <i>externalView</i> element from configuration items schema. <br/> 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "externalDescriptorParam"
})
@XmlRootElement(name = "externalView", namespace = "http://www.samsung.com/dpd/configuration-items")
public class ExternalView {

	// Nested parameters come before any attribute handling; propOrder fixes them as the only child
	// element.
	@XmlElement(namespace = "http://www.samsung.com/dpd/configuration-items")
    private List<ExternalDescriptorParam> externalDescriptorParam;
    // The id is whitespace-collapsed and registered as an XML ID, so it must not clash with ids of
    // other elements in the same document.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    private String id;
    @XmlAttribute(name = "label")
    private String label;
    @XmlAttribute(name = "labelLocalizationKey")
    private String labelLocalizationKey;
    // externalViewUri and externalDescriptorClass are both required by the schema, but the setters
    // accept null; the check only happens when a schema-validating marshaller runs.
    @XmlAttribute(name = "externalViewUri", required = true)
    private String externalViewUri;
    @XmlAttribute(name = "externalDescriptorClass", required = true)
    private String externalDescriptorClass;

    /**
     * Constructor that takes all fields as parameters
     * 
     * @param externalDescriptorParam
     * @param id
     * @param label
     * @param labelLocalizationKey
     * @param externalViewUri
     * @param externalDescriptorClass
     */
    public ExternalView(
    	List<ExternalDescriptorParam> externalDescriptorParam, String id,
    	String label, String labelLocalizationKey, String externalViewUri,
    	String externalDescriptorClass) {
	super();
	// The caller's list is kept by reference; passing null is allowed because
	// getExternalDescriptorParam creates an empty list when asked.
	this.externalDescriptorParam = externalDescriptorParam;
	this.id = id;
	this.label = label;
	this.labelLocalizationKey = labelLocalizationKey;
	this.externalViewUri = externalViewUri;
	this.externalDescriptorClass = externalDescriptorClass;
    }

    /**
     * Default constructor
     */
    public ExternalView() {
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
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExternalDescriptorParam }
     * 
     * 
     */
    public List<ExternalDescriptorParam> getExternalDescriptorParam() {
        // Lazy creation means an object that never touches this getter marshals with no child
        // elements, while one that does keeps an empty, writable list.
        if (externalDescriptorParam == null) {
            externalDescriptorParam = new ArrayList<ExternalDescriptorParam>();
        }
        return this.externalDescriptorParam;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the labelLocalizationKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabelLocalizationKey() {
        return labelLocalizationKey;
    }

    /**
     * Sets the value of the labelLocalizationKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabelLocalizationKey(String value) {
        this.labelLocalizationKey = value;
    }

    /**
     * Gets the value of the externalViewUri property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalViewUri() {
        return externalViewUri;
    }

    /**
     * Sets the value of the externalViewUri property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalViewUri(String value) {
        this.externalViewUri = value;
    }

    /**
     * Gets the value of the externalDescriptorClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalDescriptorClass() {
        return externalDescriptorClass;
    }

    /**
     * Sets the value of the externalDescriptorClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalDescriptorClass(String value) {
        this.externalDescriptorClass = value;
    }

}
