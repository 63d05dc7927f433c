/*
 * Maps the root "properties" XML element with JAXB. It holds an id and rank plus one ordered,
 * mixed list of child definitions: properties, categories, enums, service definitions, sopapi
 * items, data-collection entries and localizations. Every add method appends to that same list, so
 * call order becomes element order in the written XML. JAXB picks each entry's element name from
 * its runtime class. A counter object rides along with each instance but never touches XML.
 * getEnums rescans the list on each call to index the enum entries by id.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/**
 * Field access means JAXB reads and writes the fields directly and bypasses the setters.
 * Attributes never go in propOrder, which is why it names only the element list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "category"
})
@XmlRootElement(name = "properties", namespace = Properties.PROPERTIES_NAMESPACE)
public class Properties
{
    // PropertyCategory's annotations reuse this constant, so both classes write their elements in
    // one namespace.
    public static final String PROPERTIES_NAMESPACE = "http://www.samsung.com/dpd/properties-items";

    // As an XmlID the id must be unique among all ID values in one document. The collapsing
    // adapter trims and squeezes whitespace when reading.
    @XmlAttribute(name = "propertiesId", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    
    // Boxed, so an attribute missing from the input reads as null rather than 0.
    @XmlAttribute(name = "propertiesRank", required = true)
    protected Integer rank;        
    
    // Each entry's runtime class chooses its element name. For example, a PropertyEnum entry is
    // written as "enum" and a Property entry as "property". Because the list keeps insertion
    // order, these element types may interleave freely in the XML.
    @XmlElements({
        @XmlElement(name = "property", namespace = PROPERTIES_NAMESPACE, type = Property.class),
        @XmlElement(name = "category", namespace = PROPERTIES_NAMESPACE, type = PropertyCategory.class, required = true),
        @XmlElement(name = "enum", namespace = PROPERTIES_NAMESPACE, type = PropertyEnum.class, required = true),
        @XmlElement(name = "serviceDefinition", namespace = PROPERTIES_NAMESPACE, type = PropertyServiceDefinition.class, required = true),
        @XmlElement(name = "sopapiPluginDefinition", namespace = PROPERTIES_NAMESPACE, type = SnmpSopapiPluginDefinition.class, required = true),
        
        @XmlElement(name = "sopapi", namespace = PROPERTIES_NAMESPACE, type = SnmpSopapi.class, required = true),
        @XmlElement(name = "sopapiField", namespace = PROPERTIES_NAMESPACE, type = SnmpSopapiField.class, required = true),
        @XmlElement(name = "sopapiReference", namespace = PROPERTIES_NAMESPACE, type = SnmpSopapiReference.class, required = true),
        
        @XmlElement(name = "dataCollectionAdditional", namespace = PROPERTIES_NAMESPACE, type = DataCollectionAdditional.class, required = true),
        @XmlElement(name = "dataCollectionSuppressed", namespace = PROPERTIES_NAMESPACE, type = DataCollectionSuppressed.class, required = true),
        @XmlElement(name = "localization", namespace = PROPERTIES_NAMESPACE, type = PropertyLocalization.class)
    })
    protected List<Object> category;
    
    // Transient and created with each instance, so an unmarshalled object always starts with a
    // fresh counter and the counter's state is never saved.
    @XmlTransient
    private final PropertyCounter propertyCounter = new PropertyCounter();    
    
    // JAXB needs the no-arg constructor. The list is created here so the add methods work before
    // any unmarshalling.
    public Properties()
    {
        this.category = new ArrayList<Object>();
    }        

    public Properties(String id, Integer rank)
    {
        this.category = new ArrayList<Object>();
        this.id = id;
        this.rank = rank;
    }        

    public String getId()
    {
        return id;
    }

    public Integer getRank()
    {
        return rank;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setRank(Integer rank)
    {
        this.rank = rank;
    }
    
    // Returns the live list: edits through it change what will be marshalled and what getEnums
    // sees.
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

    public void addEnum(PropertyEnum propertyEnum)
    {
        category.add(propertyEnum);
    }

    public void addServiceDefinition(PropertyServiceDefinition serviceDefinition)
    {
        category.add(serviceDefinition);
    }
    
    public void addSnmpSopapiPluginDefinition(SnmpSopapiPluginDefinition snmpSopapiPluginDefinition)
    {
        category.add(snmpSopapiPluginDefinition);
    }
    
    // Accepts only the three concrete sopapi classes that have element mappings above. Any other
    // implementation, and null, is silently ignored because instanceof fails.
    public void addSnmpSopapiInterface(SnmpSopapiInterface snmpSopapiInterface)
    {
        if(snmpSopapiInterface instanceof SnmpSopapi 
                || snmpSopapiInterface instanceof SnmpSopapiField 
                || snmpSopapiInterface instanceof SnmpSopapiReference)
        {
            category.add(snmpSopapiInterface);    
        }        
    }   
    
    public void addSopapi(SnmpSopapi sopapi)
    {
        category.add(sopapi);
    }   

    public void addSopapiField(SnmpSopapiField sopapiField)
    {
        category.add(sopapiField);
    }       
    
    public void addSopapiReference(SnmpSopapiReference sopapiReference)
    {
        category.add(sopapiReference);
    }    
    
    public void addDataCollectionAdditional(DataCollectionAdditional dataCollectionAdditional)
    {
        category.add(dataCollectionAdditional);
    } 

    public void addDataCollectionSuppressed(DataCollectionSuppressed dataCollectionSuppressed)
    {
        category.add(dataCollectionSuppressed);
    } 

    public void addLocalization(PropertyLocalization localization)
    {
        category.add(localization);
    }
  
    public PropertyCounter getPropertyCounter()
    {
        return propertyCounter;
    }    
        
    // Scans only the top-level list and does not look inside categories. A later enum with a
    // repeated id overwrites the earlier one, so two enums with id "mode" leave just the second in
    // the map.
    private static Map<String, PropertyEnum> enumTraverse(List<Object> categories)
    {
        Map<String, PropertyEnum> propertyEnums = new HashMap<String, PropertyEnum>();
        for (Object propertyObject: categories)
        {
            if (propertyObject instanceof PropertyEnum)
            {
                PropertyEnum propertyEnum = (PropertyEnum) propertyObject;
                propertyEnums.put(propertyEnum.getId(), propertyEnum);
            }
        }
        return propertyEnums;                
    }
    // Builds a new map on each call, so changes to the map do not reach the list.
    public Map<String, PropertyEnum> getEnums()
    {
        return enumTraverse(category);
    }
}
