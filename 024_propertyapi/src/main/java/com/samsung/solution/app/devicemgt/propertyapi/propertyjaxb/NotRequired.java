/*
 * Holds the text explaining why a value is not stored, written as the reason child of a
 * notRequired element; DataBase.notRequired builds one from its argument.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class which indicates that this property is not persisted in the database, along with the reason.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "", propOrder =
{ "reason" } )
@XmlRootElement( name = "notRequired", namespace = "http://www.samsung.com/dpd/properties-items" )
public class NotRequired
{

    // The required flag marks the element as mandatory in a generated schema, but plain
    // unmarshalling does not enforce it, so reason can still be null.
    @XmlElement( name = "reason", required = true )
    private String reason;

    public NotRequired()
    {
    }

    public NotRequired( String reason )
    {
        this.reason = reason;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason( String reason )
    {
        this.reason = reason;
    }

}
