/*
 * Maps one XML element that carries a document-wide ID plus a single child, which is either a
 * sopapiAdapterMapping or a sopapiAdapterMappingCopy. With field access, JAXB reads and writes the
 * two fields directly, and the accessors simply expose them.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serviceElem" })
public class ServiceElement {

    // The XML ID of this element. CollapsedStringAdapter trims and collapses whitespace first, so
    // copyReferenceId values elsewhere must match this normalized form.
    @XmlAttribute(name = "referenceId", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    private String referenceId;

    // The element name picks the Java type when reading, and the runtime class picks the element
    // name when writing. An object of any other class has no name mapped here.
    @XmlElements(value = {
			@XmlElement(name = "sopapiAdapterMapping", namespace="http://www.samsung.com/dpd/properties-items", type = ServiceSopapiAdapterMapping.class),
			@XmlElement(name = "sopapiAdapterMappingCopy", namespace="http://www.samsung.com/dpd/properties-items", type = ServiceSopapiAdapterMappingCopy.class)
	})
	private Object serviceElem;

	// JAXB needs this no-argument constructor to create instances while unmarshalling.
	public ServiceElement() {
    }

	public ServiceElement(String referenceId, Object serviceElem) {
		this.referenceId = referenceId;
		this.serviceElem = serviceElem;
	}

	public Object getServiceElem() {
		return serviceElem;
	}
    
    public void setServiceElem(Object serviceElem) {
		this.serviceElem = serviceElem;
	}

	public String getReferenceId() {
		return referenceId;
	}
    
    public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}
}
