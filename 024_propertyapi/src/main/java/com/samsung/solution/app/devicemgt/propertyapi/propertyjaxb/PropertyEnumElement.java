/*
 * One enumeration value, identified by an id attribute and labelled through the fields it inherits
 * from PropertyLocalization. The constructors write the localization key and the per-locale label
 * values straight into those inherited fields. The empty propOrder fits a class that adds only an
 * attribute and no elements of its own.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Enumeration values are accessible in properties by the id attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
})
public class PropertyEnumElement extends PropertyLocalization {

	// Collapsed the same way as PropertyEnum's id. As an XML ID it shares one uniqueness space
	// with every other ID in the document, including the enumeration ids.
	@XmlAttribute(name = "id", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	private String	id;

	public PropertyEnumElement() {
		// intentionally left blank
	}

	// Sets only the id, the key and the en_US label. The other locale labels keep whatever
	// PropertyLocalization's default constructor leaves in them.
	public PropertyEnumElement(String id, String labelLocalizationKey, String labelLocalizationValueEnUS) {
		this.id = id;
		this.labelLocalizationKey = labelLocalizationKey;
		this.labelLocalizationValueEnUS = labelLocalizationValueEnUS;
	}

	// Fills the id, the key and all nine locale labels, and any of these may be null.
	public PropertyEnumElement(String id, String labelLocalizationKey, String labelLocalizationValueEnUS,
			String labelLocalizationValueDeDE, String labelLocalizationValueEsES, String labelLocalizationValueFrFR,
			String labelLocalizationValueItIT, String labelLocalizationValueKoKR, String labelLocalizationValuePtBR,
			String labelLocalizationValueRuRU, String labelLocalizationValueZhCN) {
		this.id = id;
		this.labelLocalizationKey = labelLocalizationKey;
		this.labelLocalizationValueEnUS = labelLocalizationValueEnUS;
		this.labelLocalizationValueDeDE = labelLocalizationValueDeDE;
		this.labelLocalizationValueEsES = labelLocalizationValueEsES;
		this.labelLocalizationValueFrFR = labelLocalizationValueFrFR;
		this.labelLocalizationValueItIT = labelLocalizationValueItIT;
		this.labelLocalizationValueKoKR = labelLocalizationValueKoKR;
		this.labelLocalizationValuePtBR = labelLocalizationValuePtBR;
		this.labelLocalizationValueRuRU = labelLocalizationValueRuRU;
		this.labelLocalizationValueZhCN = labelLocalizationValueZhCN;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
