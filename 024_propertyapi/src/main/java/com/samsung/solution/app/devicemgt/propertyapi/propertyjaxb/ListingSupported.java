/*
 * Carries three optional strings, a custom renderer, a foreign resource class name and an
 * authority, which Listing stores as its supported choice and JAXB maps to same-named child
 * elements in propOrder order.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class which specifies whether custom rendering of possible values is supported.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "customRenderer",
    "foreignResourceClassName",
    "authority"
})
@XmlRootElement( name = "supported", namespace = "http://www.samsung.com/dpd/properties-items" )
public class ListingSupported {

    @XmlElement( name = "customRenderer" )
    private String customRenderer;

    @XmlElement( name = "foreignResourceClassName" )
    private String foreignResourceClassName;

    @XmlElement( name = "authority" )
    private String authority;

    // JAXB needs this constructor to instantiate the class when unmarshalling.
    public ListingSupported() {
    }

    // Only customRenderer is set here; foreignResourceClassName and authority stay null until
    // their setters are called, and null fields are left out of the XML.
    public ListingSupported(String customRenderer) {
        this.customRenderer = customRenderer;
    }

    public String getCustomRenderer() {
        return customRenderer;
    }

    public void setCustomRenderer(String customRenderer) {
        this.customRenderer = customRenderer;
    }

    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    public void setForeignResourceClassName(String foreignResourceClassName) {
        this.foreignResourceClassName = foreignResourceClassName;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

}
