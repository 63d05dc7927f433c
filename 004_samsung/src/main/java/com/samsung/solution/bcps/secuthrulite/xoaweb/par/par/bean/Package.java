package com.samsung.solution.bcps.secuthrulite.xoaweb.par.par.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly rather than through the getters and setters, so renaming a field
 * changes nothing in the XML, but the names in propOrder must match the field names exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "release",
    "provider",
    "description",
    "version"
})
@XmlRootElement(name = "Package")
public class Package {

    // Every element name is capitalised, while the Java fields are lowercase; the XML tag is taken
    // from the annotation, not from the field.
    @XmlElement(name = "Name")
    protected String name;
    @XmlElement(name = "Release")
    protected String release;
    @XmlElement(name = "Provider")
    protected String provider;
    @XmlElement(name = "Description")
    protected String description;
    // Only Version is marked required, so the schema generated from this class treats the other
    // four elements as optional.
    @XmlElement(name = "Version", required = true)
    protected String version;

    /**
     * Recupera il valore della proprietÓˆ name.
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
     * Imposta il valore della proprietÓˆ name.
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
     * Recupera il valore della proprietÓˆ release.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelease() {
        return release;
    }

    /**
     * Imposta il valore della proprietÓˆ release.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelease(String value) {
        this.release = value;
    }

    /**
     * Recupera il valore della proprietÓˆ provider.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProvider() {
        return provider;
    }

    /**
     * Imposta il valore della proprietÓˆ provider.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProvider(String value) {
        this.provider = value;
    }

    /**
     * Recupera il valore della proprietÓˆ description.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Imposta il valore della proprietÓˆ description.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Recupera il valore della proprietÓˆ version.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Imposta il valore della proprietÓˆ version.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
