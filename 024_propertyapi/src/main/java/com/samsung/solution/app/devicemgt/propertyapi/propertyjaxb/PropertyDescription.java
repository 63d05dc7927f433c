/*
 * Adds nine optional description strings, one per supported locale, on top of the localization
 * part inherited from PropertyLocalization, and binds them to XML elements in a fixed order. The
 * constructors take one of three forms: all nine values, an existing PropertyLocalization whose
 * parent part is passed up, or a whole PropertyDescription to copy. getDescriptionLocaleValue maps
 * a PropertySupportedLocales value to the matching field, and plain getters and setters expose
 * each field. @XmlSeeAlso makes the Property and PropertyCategory subclasses known to JAXB
 * whenever this class is bound.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Parent class for all classes with description.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"descriptionEnUS", // value of description in en_US locale
		"descriptionDeDE", // value of description in de_DE locale
		"descriptionEsES", // value of description in es_ES locale
		"descriptionFrFR", // value of description in fr_FR locale
		"descriptionItIT", // value of description in it_IT locale
		"descriptionKoKR", // value of description in ko_KR locale
		"descriptionPtBR", // value of description in pt_BR locale
		"descriptionRuRU", // value of description in ru_RU locale
		"descriptionZhCN" // value of description in zh_CN locale
})
@XmlSeeAlso({ Property.class, PropertyCategory.class })
public class PropertyDescription extends PropertyLocalization {

	// The only element here marked required; the other eight may be absent from the XML and then
	// stay null.
	@XmlElement(name = "descriptionEnUS", required = true)
	protected String	descriptionEnUS;
	@XmlElement(name = "descriptionDeDE")
	protected String	descriptionDeDE;
	@XmlElement(name = "descriptionEsES")
	protected String	descriptionEsES;
	@XmlElement(name = "descriptionFrFR")
	protected String	descriptionFrFR;
	@XmlElement(name = "descriptionItIT")
	protected String	descriptionItIT;
	@XmlElement(name = "descriptionKoKR")
	protected String	descriptionKoKR;
	@XmlElement(name = "descriptionPtBR")
	protected String	descriptionPtBR;
	@XmlElement(name = "descriptionRuRU")
	protected String	descriptionRuRU;
	@XmlElement(name = "descriptionZhCN")
	protected String	descriptionZhCN;

	// XML binding: intentionally left empty (JAXB requires a default constructor)
	public PropertyDescription() {
	}

	// Leaves the inherited part to PropertyLocalization's no-argument constructor. Any of the nine
	// arguments may be null.
	public PropertyDescription(String descriptionEnUS, String descriptionDeDE, String descriptionEsES,
			String descriptionFrFR, String descriptionItIT, String descriptionKoKR, String descriptionPtBR,
			String descriptionRuRU, String descriptionZhCN) {
		super();
		this.descriptionEnUS = descriptionEnUS;
		this.descriptionDeDE = descriptionDeDE;
		this.descriptionEsES = descriptionEsES;
		this.descriptionFrFR = descriptionFrFR;
		this.descriptionItIT = descriptionItIT;
		this.descriptionKoKR = descriptionKoKR;
		this.descriptionPtBR = descriptionPtBR;
		this.descriptionRuRU = descriptionRuRU;
		this.descriptionZhCN = descriptionZhCN;
	}

	// Same as the nine-value constructor, except that it first passes propertyLocalization to the
	// parent constructor to fill the inherited part.
	public PropertyDescription(PropertyLocalization propertyLocalization, String descriptionEnUS, String descriptionDeDE,
			String descriptionEsES, String descriptionFrFR, String descriptionItIT, String descriptionKoKR,
			String descriptionPtBR, String descriptionRuRU, String descriptionZhCN) {
		super(propertyLocalization);
		this.descriptionEnUS = descriptionEnUS;
		this.descriptionDeDE = descriptionDeDE;
		this.descriptionEsES = descriptionEsES;
		this.descriptionFrFR = descriptionFrFR;
		this.descriptionItIT = descriptionItIT;
		this.descriptionKoKR = descriptionKoKR;
		this.descriptionPtBR = descriptionPtBR;
		this.descriptionRuRU = descriptionRuRU;
		this.descriptionZhCN = descriptionZhCN;
	}

	// Fills only the inherited part; all nine descriptions stay null.
	public PropertyDescription(PropertyLocalization propertyLocalization) {
		super(propertyLocalization);
	}

	// Passes the source up as a PropertyLocalization for the inherited part, then copies the nine
	// string references through the getters. A subclass that overrides a getter therefore changes
	// what is copied.
	public PropertyDescription(PropertyDescription propertyDescription) {
		super(propertyDescription);
		this.descriptionEnUS = propertyDescription.getDescriptionEnUS();
		this.descriptionDeDE = propertyDescription.getDescriptionDeDE();
		this.descriptionEsES = propertyDescription.getDescriptionEsES();
		this.descriptionFrFR = propertyDescription.getDescriptionFrFR();
		this.descriptionItIT = propertyDescription.getDescriptionItIT();
		this.descriptionKoKR = propertyDescription.getDescriptionKoKR();
		this.descriptionPtBR = propertyDescription.getDescriptionPtBR();
		this.descriptionRuRU = propertyDescription.getDescriptionRuRU();
		this.descriptionZhCN = propertyDescription.getDescriptionZhCN();
	}

	// Each listed locale returns its own field, which is null when the XML omitted that element;
	// for example, zh_CN returns descriptionZhCN. The default branch returns an empty string for
	// any constant not listed. A null locale throws NullPointerException, because a switch on an
	// enum dereferences it.
	public String getDescriptionLocaleValue(PropertySupportedLocales locale) {
		switch (locale) {
			case en_US:
				return this.getDescriptionEnUS();
			case de_DE:
				return this.getDescriptionDeDE();
			case es_ES:
				return this.getDescriptionEsES();
			case fr_FR:
				return this.getDescriptionFrFR();
			case it_IT:
				return this.getDescriptionItIT();
			case ko_KR:
				return this.getDescriptionKoKR();
			case pt_BR:
				return this.getDescriptionPtBR();
			case ru_RU:
				return this.getDescriptionRuRU();
			case zh_CN:
				return this.getDescriptionZhCN();
			default:
				return "";
		}
	}

	// Setters replace one locale's value without checks. A null value leaves that element out when
	// the object is written.
	public void setDescriptionEnUS(String descriptionEnUS) {
		this.descriptionEnUS = descriptionEnUS;
	}

	public void setDescriptionDeDE(String descriptionDeDE) {
		this.descriptionDeDE = descriptionDeDE;
	}

	public void setDescriptionEsES(String descriptionEsES) {
		this.descriptionEsES = descriptionEsES;
	}

	public void setDescriptionFrFR(String descriptionFrFR) {
		this.descriptionFrFR = descriptionFrFR;
	}

	public void setDescriptionItIT(String descriptionItIT) {
		this.descriptionItIT = descriptionItIT;
	}

	public void setDescriptionKoKR(String descriptionKoKR) {
		this.descriptionKoKR = descriptionKoKR;
	}

	public void setDescriptionPtBR(String descriptionPtBR) {
		this.descriptionPtBR = descriptionPtBR;
	}

	public void setDescriptionRuRU(String descriptionRuRU) {
		this.descriptionRuRU = descriptionRuRU;
	}

	public void setDescriptionZhCN(String descriptionZhCN) {
		this.descriptionZhCN = descriptionZhCN;
	}

	public String getDescriptionEnUS() {
		return descriptionEnUS;
	}

	public String getDescriptionDeDE() {
		return descriptionDeDE;
	}

	public String getDescriptionEsES() {
		return descriptionEsES;
	}

	public String getDescriptionFrFR() {
		return descriptionFrFR;
	}

	public String getDescriptionItIT() {
		return descriptionItIT;
	}

	public String getDescriptionKoKR() {
		return descriptionKoKR;
	}

	public String getDescriptionPtBR() {
		return descriptionPtBR;
	}

	public String getDescriptionRuRU() {
		return descriptionRuRU;
	}

	public String getDescriptionZhCN() {
		return descriptionZhCN;
	}

}
