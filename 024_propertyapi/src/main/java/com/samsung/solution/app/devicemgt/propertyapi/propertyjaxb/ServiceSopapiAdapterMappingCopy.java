/*
 * Maps a child element that refers to another ServiceElement through its copyReferenceId
 * attribute, instead of holding a mapping of its own.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "copyReferenceId" })
public class ServiceSopapiAdapterMappingCopy {

	// Typed IDREF, so this value names the referenceId of another ServiceElement in the document.
	@XmlAttribute(name = "copyReferenceId", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "IDREF")
	private String copyReferenceId;

	// JAXB needs this no-argument constructor to create instances while unmarshalling.
	public ServiceSopapiAdapterMappingCopy() {
	}

	public ServiceSopapiAdapterMappingCopy(String copyReferenceId) {
		this.copyReferenceId = copyReferenceId;
	}

	// The field is a plain String, not an @XmlIDREF object link. JAXB therefore returns the raw ID
	// and does not resolve it to the target element.
	public String getCopyReferenceId() {
		return copyReferenceId;
	}

	public void setCopyReferenceId(String copyReferenceId) {
		this.copyReferenceId = copyReferenceId;
	}
}
