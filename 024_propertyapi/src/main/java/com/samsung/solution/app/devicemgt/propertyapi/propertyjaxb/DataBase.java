package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper which must be used to specify whether data will be persisted in DB
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "", propOrder =
{ "dbElement" } )
public class DataBase
{

    // Exactly one of four alternatives; the runtime class of dbElement picks the element name on
    // output.
    @XmlElements(
        { @XmlElement( name = "mapping", namespace = "http://www.samsung.com/dpd/properties-items", type = DataBaseMapping.class ),
            @XmlElement( name = "customMapping", namespace = "http://www.samsung.com/dpd/properties-items", type = DataBaseCustomMapping.class ),
            @XmlElement( name = "notRequired", namespace = "http://www.samsung.com/dpd/properties-items", type = NotRequired.class ),
            @XmlElement( name = "none", namespace = "http://www.samsung.com/dpd/properties-items", type = None.class ) } )
    private Object dbElement;

    /**
     * Instantiates a new database
     */
    public DataBase()
    {
    }

    // Private so that only the factory variants can be set from code.
    private DataBase( Object dbElement )
    {
        this.dbElement = dbElement;
    }

    /**
     * Creates a database which references a {@link DataBaseMapping}.
     */
    public static DataBase supported( DataBaseMapping dataBaseMapping )
    {
        return new DataBase( dataBaseMapping );
    }

    /**
     * Creates a database which references a {@link DataBaseCustomMapping}.
     */
    public static DataBase supported( DataBaseCustomMapping dataBaseMapping )
    {
        return new DataBase( dataBaseMapping );
    }

    /**
     * Creates a database which indicates that data will not be persisted in the database and requires some reason.
     */
    public static DataBase notRequired( String reason )
    {
        return new DataBase( new NotRequired( reason ) );
    }

    /**
     * Creates a database which indicates that data will not be persisted in the database.
     */
    public static DataBase none()
    {
        return new DataBase( new None() );
    }

    // Null when unmarshalled XML had none of the four elements.
    public Object getDBElement()
    {
        return dbElement;
    }

    // Tells a standard mapping apart from a custom one; both are false for notRequired, none or
    // null.
    public boolean isMapping()
    {
        return dbElement instanceof DataBaseMapping;
    }

    public boolean isCustomMapping()
    {
        return dbElement instanceof DataBaseCustomMapping;
    }

}
