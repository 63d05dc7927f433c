/*
 * Keeps two ordered sets of property ids, one for ids to collect in addition and one for ids to
 * suppress. JAXB maps them to two wrapper elements, each holding collectPropertyId children. Both
 * sets start null and are created lazily by the add methods, so an object with nothing added
 * writes neither wrapper. The add methods and the setters share the same fields, so a set passed
 * to a setter is the one that later adds go into.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class which defines the way to retrieve associated properties of this property
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "", propOrder =
{ "additionalDataCollectionPropertyIds", "suppressedDataCollectionPropertyIds" } )
@XmlRootElement( name = "supported", namespace = "http://www.samsung.com/dpd/properties-items" )
public class DataCollectionSupported
{

    // A LinkedHashSet keeps ids in insertion order and drops duplicates, so adding "a", "b", "a"
    // yields [a, b], written in that order.
    @XmlElementWrapper( name = "additionalDataCollection" )
    @XmlElement( name = "collectPropertyId" )
    private Set<String> additionalDataCollectionPropertyIds;

    @XmlElementWrapper( name = "suppressedDataCollection" )
    @XmlElement( name = "collectPropertyId" )
    private Set<String> suppressedDataCollectionPropertyIds;

    /**
     * Adds a property id to the additional data collection
     *
     * @param propertyId  the additional data collection item
     */
    public void additionalDataCollection( String propertyId )
    {
        // Lazy creation keeps the field null until the first add; a set given earlier through the
        // setter is reused, so that set must accept add.
        if( additionalDataCollectionPropertyIds == null )
        {
            additionalDataCollectionPropertyIds = new LinkedHashSet<String>();
        }
        additionalDataCollectionPropertyIds.add( propertyId );
    }

    /**
     * Adds a property id to the suppressed data collection
     *
     * @param propertyId the data collection item that is suppressed/excluded
     */
    public void suppressedDataCollection( String propertyId )
    {
        if( suppressedDataCollectionPropertyIds == null )
        {
            suppressedDataCollectionPropertyIds = new LinkedHashSet<String>();
        }
        suppressedDataCollectionPropertyIds.add( propertyId );
    }

    // Returns the live set or null, not a copy, so changes made through it alter what gets
    // marshalled.
    public Set<String> getAdditionalDataCollectionPropertyIds()
    {
        return additionalDataCollectionPropertyIds;
    }

    public void setAdditionalDataCollectionPropertyIds( Set<String> additionalDataCollectionPropertyIds )
    {
        this.additionalDataCollectionPropertyIds = additionalDataCollectionPropertyIds;
    }

    public Set<String> getSuppressedDataCollectionPropertyIds()
    {
        return suppressedDataCollectionPropertyIds;
    }

    public void setSuppressedDataCollectionPropertyIds( Set<String> suppressedDataCollectionPropertyIds )
    {
        this.suppressedDataCollectionPropertyIds = suppressedDataCollectionPropertyIds;
    }
}
