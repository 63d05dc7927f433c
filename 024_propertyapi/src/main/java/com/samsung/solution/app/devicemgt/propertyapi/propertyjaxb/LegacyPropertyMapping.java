/*
 * Wraps a single legacyPropertyName string that JAXB reads from and writes to a legacyPropertyName
 * child element.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "", propOrder = { "legacyPropertyName" } )
public class LegacyPropertyMapping
{
    // On unmarshalling, CollapsedStringAdapter trims the text and collapses inner whitespace runs,
    // so "  old   name " becomes "old name"; values set through the constructor or setter are kept
    // as given.
    @XmlElement( name = "legacyPropertyName", required = true )
    @XmlJavaTypeAdapter( CollapsedStringAdapter.class )
    private String legacyPropertyName;

    public LegacyPropertyMapping()
    {
    }

    public LegacyPropertyMapping( String legacyPropertyName )
    {
        this.legacyPropertyName = legacyPropertyName;
    }

    public String getLegacyPropertyName()
    {
        return legacyPropertyName;
    }

    public void setLegacyPropertyName( String legacyPropertyName )
    {
        this.legacyPropertyName = legacyPropertyName;
    }

}
