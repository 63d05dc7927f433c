/*
 * A named enumeration whose id is an XML ID, which lets other elements refer to it, holding an
 * ordered list of PropertyEnumElement values. The list can be replaced whole or extended one value
 * at a time.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * Enumeration definition identified by its id, holding the enumeration
 * elements.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"id",
		"elements"
})
public class PropertyEnum {

	// CollapsedStringAdapter trims the value and collapses internal whitespace, so " a  b " is
	// read as "a b". As an XML ID, the value must be unique in the document.
	@XmlElement(name = "id", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	private String							id;

	@XmlElement(name = "elements", namespace = "http://www.samsung.com/dpd/properties-items", required = true)
	private List<PropertyEnumElement>	elements;

	public PropertyEnum() {
		// intentionally left blank
	}

	public PropertyEnum(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<PropertyEnumElement> getElements() {
		return elements;
	}

	public void setElements(List<PropertyEnumElement> elements) {
		this.elements = elements;
	}

	// Creates a LinkedList on first use, because the list is null after the no-argument
	// constructor or after reading XML without elements. After setElements it appends to the
	// caller's list, which must therefore be modifiable.
	public void addPropertyEnumElement(PropertyEnumElement propertyEnumElement) {
		if(elements == null) {
			elements = new LinkedList<>();
		}
		elements.add(propertyEnumElement);
	}
}
