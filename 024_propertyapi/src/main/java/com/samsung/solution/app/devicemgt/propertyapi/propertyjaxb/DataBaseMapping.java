/*
 * With field access, JAXB reads the required columnName child element straight into the field.
 * There is no setter, so other code can only read the value.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Database mapping definition: the column a property is stored in
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "" )
public class DataBaseMapping
{
    @XmlElement( name = "columnName", required = true )
    private String columnName;

    public DataBaseMapping()
    {
    }

    public String getColumnName()
    {
        return columnName;
    }
}
