package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper which must be used to specify whether the rendering of possible values has a custom user interface
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "", propOrder =
{ "listingElement" } )
public class Listing
{

    // Exactly one of supported or none; the runtime class decides which element is written.
    @XmlElements(
        { @XmlElement( name = "supported", namespace = "http://www.samsung.com/dpd/properties-items", type = ListingSupported.class ), @XmlElement( name = "none", namespace = "http://www.samsung.com/dpd/properties-items", type = None.class ) } )
    private Object listingElement;

    /**
     * Instantiates a new listing
     */
    public Listing()
    {
    }

    /**
     * Instantiates a new listing
     *
     * @param listingElement the listing element
     */
    private Listing( Object listingElement )
    {
        // Private so that only the two factory variants are built from code.
        this.listingElement = listingElement;
    }

    /**
     * Creates a listing which has a custom definition.
     */
    public static Listing supported( ListingSupported listingSupported )
    {
        return new Listing( listingSupported );
    }

    /**
     * Creates a listing which indicates that no custom user interface exists for rendering possible values for this property.
     */
    public static Listing none()
    {
        return new Listing( new None() );
    }

    // Null when unmarshalled XML had neither element.
    public Object getListingElement()
    {
        return listingElement;
    }

}
