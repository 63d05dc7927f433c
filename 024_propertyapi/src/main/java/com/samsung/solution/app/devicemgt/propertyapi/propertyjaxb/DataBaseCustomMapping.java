package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Custom database mapping definition
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "", propOrder =
{ "customMappingValue", "customDtoField", "customDtoGettersAndSetters" } )
public class DataBaseCustomMapping
{
    // These elements have no namespace, unlike the wrapping choice elements; required only shapes
    // the schema, and JAXB does not reject input missing it.
    @XmlElement( name = "customMappingValue", required = true )
    private String customMappingValue;

    @XmlElement( name = "customDtoField", required = true )
    private String customDtoField;

    @XmlElement( name = "customDtoGettersAndSetters", required = true )
    private String customDtoGettersAndSetters;

    /**
     * Instantiates an empty database custom mapping definition
     */
    public DataBaseCustomMapping()
    {
    }

    /**
     * Instantiates a database custom mapping definition with the specified custom mapping value, custom DTO field, and custom DTO getters and setters
     *
     * @param customMappingValue the custom mapping value definition
     * @param customDtoField the custom DTO field definition
     * @param customDtoGettersAndSetters the custom DTO getters and setters definition
     */
    public DataBaseCustomMapping( String customMappingValue, String customDtoField, String customDtoGettersAndSetters )
    {
        // Values are stored as given, with no null checks.
        this.customMappingValue = customMappingValue;
        this.customDtoField = customDtoField;
        this.customDtoGettersAndSetters = customDtoGettersAndSetters;
    }

    /**
     * Gets the custom mapping value definition
     *
     * @return the custom mapping value definition
     */
    public String getCustomMappingValue()
    {
        return customMappingValue;
    }

    /**
     * Sets the custom mapping value definition
     *
     * @param customMappingValue the custom mapping value definition
     */
    public void setCustomMappingValue( String customMappingValue )
    {
        this.customMappingValue = customMappingValue;
    }

    /**
     * Gets the custom DTO field definition
     *
     * @return the custom DTO field definition
     */
    public String getCustomDtoField()
    {
        return customDtoField;
    }

    /**
     * Sets the custom DTO field definition
     *
     * @param customDtoField the custom DTO field definition
     */
    public void setCustomDtoField( String customDtoField )
    {
        this.customDtoField = customDtoField;
    }

    /**
     * Gets the custom DTO getters and setters definition
     *
     * @return the custom DTO getters and setters definition
     */
    public String getCustomDtoGettersAndSetters()
    {
        return customDtoGettersAndSetters;
    }

    /**
     * Sets the custom DTO getters and setters definition
     *
     * @param customDtoGettersAndSetters the custom DTO getters and setters definition
     */
    public void setCustomDtoGettersAndSetters( String customDtoGettersAndSetters )
    {
        this.customDtoGettersAndSetters = customDtoGettersAndSetters;
    }

}
