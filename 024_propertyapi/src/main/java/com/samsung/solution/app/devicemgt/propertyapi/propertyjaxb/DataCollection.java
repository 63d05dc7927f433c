package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper which must be used to specify whether data collection is supported
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "", propOrder =
{ "dataCollectionElement" } )
public class DataCollection
{

    // One of two alternatives; which element is written is chosen by the runtime class of the
    // field.
    @XmlElements(
        { @XmlElement( name = "supported", namespace = "http://www.samsung.com/dpd/properties-items", type = DataCollectionSupported.class ),
            @XmlElement( name = "none", namespace = "http://www.samsung.com/dpd/properties-items", type = None.class ) } )
    private Object dataCollectionElement;

    /**
     * Instantiates a new data collection
     */
    public DataCollection()
    {
    }

    /**
     * Instantiates a new data collection
     *
     * @param listingElement the data collection element
     */
    private DataCollection( Object listingElement )
    {
        // Private so that only the supported or none variants are created from code.
        this.dataCollectionElement = listingElement;
    }

    /**
     * Creates a collection which references a {@link DataCollectionSupported}.
     *
     * @param dataCollectionSupported the dataCollectionSupported
     * @return the data collection with the specified data collection support
     */
    public static DataCollection supported( DataCollectionSupported dataCollectionSupported )
    {
        return new DataCollection( dataCollectionSupported );
    }

    /**
     * Creates a data collection which indicates that no collection is available for this property.
     *
     * @return the data collection which indicates that no collection is available
     */
    public static DataCollection none()
    {
        // A fresh None each call; it carries no data, so instances are interchangeable.
        return new DataCollection( new None() );
    }

    // Null when unmarshalled XML had neither element.
    public Object getDataCollectionElement()
    {
        return dataCollectionElement;
    }

}
