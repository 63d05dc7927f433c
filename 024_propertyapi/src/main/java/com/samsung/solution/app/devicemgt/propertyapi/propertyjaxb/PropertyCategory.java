/*
 * Maps a category node with JAXB: an id and rank plus an ordered list that mixes child properties
 * with nested categories, forming a tree below Properties. It can also be read or written as its
 * own root "category" element. Description data comes from the PropertyDescription base class. The
 * convenience constructors chain down to one that sets the id and a fresh list. Like Properties,
 * each instance carries a counter that is never written to XML.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
  "category"
})
@XmlRootElement(name = "category", namespace = Properties.PROPERTIES_NAMESPACE)
public class PropertyCategory extends PropertyDescription
{
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    private String id;

    @XmlAttribute(name = "rank")
    private Integer rank;
    
    // Only properties and nested categories have element mappings here. Entries keep insertion
    // order, so the XML lists children in the order they were added.
    @XmlElements({
        @XmlElement(name = "property", namespace = Properties.PROPERTIES_NAMESPACE, type = Property.class),
        @XmlElement(name = "category", namespace = Properties.PROPERTIES_NAMESPACE, type = PropertyCategory.class, required = true)
    })        
    private List<Object> category;    

    // JAXB needs the no-arg constructor. The list is created here so the add methods work on a
    // bare instance.
    public PropertyCategory()
    {
        this.category = new ArrayList<Object>();
    }        
    
    public PropertyCategory(String id, PropertyDescription propertyDescription)
    {
        super(propertyDescription);
        
        this.id = id;
        this.category = new ArrayList<Object>();
    }            

    public PropertyCategory(String id, PropertyLocalization propertyLocalization)
    {
        // The description gets the localization as its label and nine empty strings for its other
        // parts.
        this(id, new PropertyDescription(propertyLocalization, "", "", "", "", "", "", "", "", ""));
    }

    public PropertyCategory(String id, String labelLocalizationKey, String labelLocalizationValueEnUS)
    {
        this(id, new PropertyLocalization(labelLocalizationKey, labelLocalizationValueEnUS, Property.DEFAULT_LOCALIZATION_VALUE, Property.DEFAULT_LOCALIZATION_VALUE, Property.DEFAULT_LOCALIZATION_VALUE, Property.DEFAULT_LOCALIZATION_VALUE, Property.DEFAULT_LOCALIZATION_VALUE, Property.DEFAULT_LOCALIZATION_VALUE, Property.DEFAULT_LOCALIZATION_VALUE, Property.DEFAULT_LOCALIZATION_VALUE));
    }
    
    // Though declared after the constructors, it is still initialized with every instance. Being
    // transient, it starts fresh after unmarshalling.
    @XmlTransient
    private final PropertyCounter propertyCounter = new PropertyCounter();    
    

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }
    
    public Integer getRank()
    {
        return rank;
    }

    public void setRank(Integer rank)
    {
        this.rank = rank;
    }
    
    // Keeps the caller's list itself, so later changes on either side are shared. Passing null
    // makes the add methods throw.
    public void setCategory(List<Object> category)
    {
        this.category = category;
    }    
    
    public List<Object> getCategory()
    {
        return category;
    } 

    public void addCategory(PropertyCategory category)
    {
        this.category.add(category);
    }

    public void addProperty(Property property)
    {
        category.add(property);
    }

    public PropertyCounter getPropertyCounter()
    {
        return propertyCounter;
    }
}
