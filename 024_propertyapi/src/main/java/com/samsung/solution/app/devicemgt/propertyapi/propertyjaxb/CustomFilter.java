package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper which must be used to specify whether the UI filter is custom
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "", propOrder =
{ "customFilterElement" } )
public class CustomFilter
{

    // Holds exactly one of the two choices; the element name written depends on the runtime class,
    // so any other type cannot be marshalled.
    @XmlElements(
        { @XmlElement( name = "supported", namespace = "http://www.samsung.com/dpd/properties-items", type = Supported.class ),
            @XmlElement( name = "none", namespace = "http://www.samsung.com/dpd/properties-items", type = None.class ) } )
    private Object customFilterElement;

    /**
     * Instantiates a new custom filter
     */
    public CustomFilter()
    {
    }

    // Private so that outside code can only build the two valid variants through the factories.
    private CustomFilter( Object customFilterElement )
    {
        this.customFilterElement = customFilterElement;
    }

    /**
     * Creates a custom filter which indicates that custom UI filtering is supported.
     */
    public static CustomFilter supported()
    {
        return new CustomFilter( new Supported() );
    }

    /**
     * Creates a custom filter which indicates that no custom UI filtering is supported.
     */
    public static CustomFilter none()
    {
        return new CustomFilter( new None() );
    }

    // Returns a Supported or None instance, or null if the XML had neither element.
    public Object getCustomFilterElement()
    {
        return customFilterElement;
    }

}
