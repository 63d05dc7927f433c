package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Plugin-level entry of a category: the id of a property whose data collection is added
 * for the whole plugin.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "" )
public class DataCollectionAdditional
{
    @XmlElement( name = "propertyId", required = true )
    private String propertyId;

    public DataCollectionAdditional()
    {
    }

    public String getPropertyId()
    {
        return propertyId;
    }
}
