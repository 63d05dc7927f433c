/*
 * Models one property definition that JAXB binds to and from XML. It holds a required id
 * attribute, an optional rank and a fixed sequence of child sections (type, db, snmp, service,
 * listing, dataCollection, customFilter, profile, configuration, plus optional legacy mapping and
 * help flag). The shorter constructors chain into the full one and fill every section with its
 * none() value, so a caller need only give an id, a label and a comment. The isX checks report
 * whether a section holds a real element rather than a None marker. The name helpers and snmp
 * accessors derive strings from the id, the legacy mapping and the snmp element, returning null
 * when the needed data is absent.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FIELD access makes JAXB read and write the private fields directly rather than going through the
 * setters. propOrder fixes the order of child elements in the XML; it lists field names, so the
 * dataBase field still appears as the "db" element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
  "comment",
  "type",
  "dataBase",
  "snmp",
  "service",
  "listing",
  "dataCollection",
  "customFilter",
  "profile",
  "configuration",
  "legacyPropertyMapping",
  "suppressHelpGeneration"
})
public class Property extends PropertyDescription implements RequiredLocalizations
{
    // Used by the label-based constructors to fill all nine localization slots other than the
    // en-US label value.
    public static final String DEFAULT_LOCALIZATION_VALUE = "";
    
    // The id is an XML ID, so it must be unique within a document. CollapsedStringAdapter trims it
    // and collapses runs of internal whitespace on unmarshal.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    private String id;

    // Optional attribute; it stays null unless the XML carries it or setRank is called, because no
    // constructor sets it.
    @XmlAttribute(name = "rank")
    private Integer rank;
    
    @XmlElement(name = "comment", required = true)
    private String comment;
    
    @XmlElement(name = "type", required = true)
    private PropertyType type;
    
    @XmlElement(name = "db", required = true)
    private DataBase dataBase;
    
    @XmlElement(name = "snmp", required = true)
    private Snmp snmp;
    
    @XmlElement(name = "service", required = true)
    private Service service;
    
    @XmlElement(name = "listing", required = true)
    private Listing listing;
    
    @XmlElement(name = "dataCollection", required = true)
    private DataCollection dataCollection;
    
    @XmlElement(name = "customFilter", required = true)
    private CustomFilter customFilter;
        
    @XmlElement(name = "profile", required = true)
    private Profile profile;
    
    @XmlElement(name = "configuration", required = true)
    private PropertyConfiguration configuration;

    // Not required, unlike the sections above, so it may be null after unmarshalling;
    // getLegacyPropertyName and isLegacyPropertyMapping check for that.
    @XmlElement(name = "legacyPropertyMapping")
    private LegacyPropertyMapping legacyPropertyMapping;
    
    @XmlElement(name = "suppressHelpGeneration")
    private Boolean suppressHelpGeneration;
    
    // No-argument constructor used by JAXB to create instances before it fills the fields.
    public Property()
    {
        
    }
    
    public Property(String id, 
                    PropertyDescription propertyDescription,
                    String comment,
                    PropertyType type, 
                    DataBase dataBase, 
                    Snmp snmp, 
                    Service service, 
                    Listing listing, 
                    DataCollection dataCollection, 
                    CustomFilter customFilter,
                    Profile profile,
                    PropertyConfiguration configuration, 
                    LegacyPropertyMapping legacyPropertyMapping)
    {
        // Copies the description state through the superclass constructor before this class's own
        // fields are assigned.
        super(propertyDescription);
        this.id = id;
        this.comment = comment;
        this.type = type;
        this.dataBase = dataBase;
        this.snmp = snmp;
        this.service = service;
        this.listing = listing;
        this.dataCollection = dataCollection;
        this.customFilter = customFilter;
        this.profile = profile;
        this.configuration = configuration;
        this.legacyPropertyMapping = legacyPropertyMapping;
        // Help suppression is left unset here and can only come from the XML or
        // setSuppressHelpGeneration.
        this.suppressHelpGeneration = null;

    }            
    
    public Property(String id, PropertyDescription propertyDescription, String comment)
    {
        // Defaults to a string type and the none() value of every section, with no legacy mapping.
        this(id, propertyDescription, comment, 
                PropertyType.create(new PropertyType.TypeString()),
                DataBase.none(),
                Snmp.none(),
                Service.none(),
                Listing.none(),
                DataCollection.none(),
                CustomFilter.none(),
                Profile.none(),
                PropertyConfiguration.none(),
                null);
    }

    public Property(String id, String labelLocalizationKey, String labelLocalizationValueEnUS, String comment)
    {
        // Builds a description whose localization has only the key and en-US value filled, then
        // delegates to the three-argument constructor for the section defaults.
        this(id, new PropertyDescription(new PropertyLocalization(labelLocalizationKey, labelLocalizationValueEnUS, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE), "", "", "", "", "", "", "", "", ""), comment);
    }

    public Property(String id, PropertyLocalization propertyLocalization, String comment)
    {
        this(id, new PropertyDescription(propertyLocalization, "", "", "", "", "", "", "", "", ""), comment);
    }

    public Property(String id, String labelLocalizationKey, String labelLocalizationValueEnUS, PropertyConfiguration configuration)
    {
        // The delegation has to come first in a Java constructor, so configuration is first set to
        // PropertyConfiguration.none() there and then replaced with the caller's value on the next
        // line.
        this(id, new PropertyDescription(new PropertyLocalization(labelLocalizationKey, labelLocalizationValueEnUS, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE, DEFAULT_LOCALIZATION_VALUE), "", "", "", "", "", "", "", "", ""), "");
        this.configuration = configuration;   
    }
    
    // Expects a non-null, non-empty name: an empty string makes substring(0, 1) throw. For
    // example, "serialNumber" becomes "SerialNumber".
    public static String getNameUpperFirst(final String name)
    {
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }
    
    // Lower-cases every character and inserts the delimiter before a lower-to-upper step or a
    // digit-to-non-digit step. For example, "fooBarBaz" with "_" gives "foo_bar_baz", and
    // "abc12def" gives "abc12_def". A run of capitals, as in "ABC", gives "abc" with no
    // delimiters.
    public static String getSimpleStringFromCamelCase(final String value, final String delimeter)
    {
        char[] valueChars = value.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        
        // Starts as a space so the first character, even if upper case, never gets a delimiter in
        // front of it. The same holds for any character that follows a real space.
        char d = ' ';
        int maxDelimeter = 0;
        for(char s: valueChars)
        {
            maxDelimeter++;
            if((Character.isUpperCase(s) && !Character.isUpperCase(d)) 
                    || 
                (!Character.isDigit(s) && Character.isDigit(d))
                    )
            {
                if((d != ' ') && (maxDelimeter > 1))
                {
                    stringBuilder.append(delimeter);
                    maxDelimeter = 1;
                }
            }
            d = s;
            stringBuilder.append(Character.toLowerCase(s));
        }
        
        return stringBuilder.toString();
    }    
    
    // Keeps the text after the last dot and turns nested-class dollar signs into dots. For
    // example, "java.util.Map$Entry" gives "Map.Entry". A value with no dot returns null rather
    // than the input.
    public static String getShortJavaTypeName(final String value)
    {
        if(value.lastIndexOf(".") > -1)
        {
            return value.substring(value.lastIndexOf(".") + 1).replace("$", ".");
        }        
        
        return null;
    }
                 
    public void setId(String id)
    {
        this.id = id;
    }

    public void setRank(Integer rank)
    {
        this.rank = rank;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public void setType(PropertyType type)
    {
        this.type = type;
    }

    public void setDataBase(DataBase dataBase)
    {
        this.dataBase = dataBase;
    }

    public void setSnmp(Snmp snmp)
    {
        this.snmp = snmp;
    }

    public void setService(Service service)
    {
        this.service = service;
    }

    public void setListing(Listing listing)
    {
        this.listing = listing;
    }

    public void setDataCollection(DataCollection dataCollection)
    {
        this.dataCollection = dataCollection;
    }

    public void setCustomFilter(CustomFilter customFilter)
    {
        this.customFilter = customFilter;
    }

    public void setProfile(Profile profile)
    {
        this.profile = profile;
    }

    public void setConfiguration(PropertyConfiguration configuration)
    {
        this.configuration = configuration;
    }

    public void setLegacyPropertyMapping(LegacyPropertyMapping legacyPropertyMapping)
    {
        this.legacyPropertyMapping = legacyPropertyMapping;
    }

    public void setSuppressHelpGeneration(Boolean suppressHelpGeneration)
    {
        this.suppressHelpGeneration = suppressHelpGeneration;
    }    
    
    public String getId()
    {
        return id;
    }

    public Integer getRank()
    {
        return rank;
    }    
    
    public String getIdUpperFirst()
    {
        // Inherits getNameUpperFirst's precondition: an empty id throws.
        return getNameUpperFirst(id);
    }    
    
    public String getFieldPropertyName()
    {
        // For example, the id "serialNumber" yields "SerialNumberProperty".
        return getIdUpperFirst() + "Property";
    }    
    
    // Returns null both when no mapping exists and when the mapped name is null or empty, so
    // callers only need a single null check.
    public String getLegacyPropertyName()
    {
        if(legacyPropertyMapping != null)
        {
            String legacyPropertyName = legacyPropertyMapping.getLegacyPropertyName();
            if((legacyPropertyName != null) && (!legacyPropertyName.isEmpty()))
            {
                return legacyPropertyName;
            }
        }
        
        return null;
    }
    
    public String getComment()
    {
        return comment;
    }

    public PropertyType getType()
    {
        return type;
    }

    public DataBase getDataBase()
    {
        return dataBase;
    }

    public Snmp getSnmp()
    {
        return snmp;
    }

    public Service getService()
    {
        return service;
    }

    public Listing getListing()
    {
        return listing;
    }

    public DataCollection getDataCollection()
    {
        return dataCollection;
    }

    public CustomFilter getCustomFilter()
    {
        return customFilter;
    }

    public Profile getProfile()
    {
        return profile;
    }
    
    public PropertyConfiguration getConfiguration()
    {
        return configuration;
    } 

    public LegacyPropertyMapping getLegacyPropertyMapping()
    {
        return legacyPropertyMapping;
    }        

    public Boolean getSuppressHelpGeneration()
    {
        return suppressHelpGeneration;
    }

        
    // Each of these section checks is false when the section is null, when its element is null, or
    // when its element is a None marker.
    public boolean isDataBase()
    {
        return ((dataBase != null) && (dataBase.getDBElement() != null) && (!(dataBase.getDBElement() instanceof None)));
    }

    public boolean isSnmp()
    {
        return ((snmp != null) && (snmp.getSnmpElement() != null) && (!(snmp.getSnmpElement() instanceof None)));
    }

    // Unlike the other checks, service holds a list. The result is false if the list is null or
    // empty, or if any single element is a None, even when other elements are real.
    public boolean isService()
    {
        boolean isService = true;
        if((service != null) && (service.getServiceElements() != null)) 
        {
            List<Object> serviceElements = service.getServiceElements();
            if(serviceElements.isEmpty())
            {
                isService = false;
            }
            else
            {
                for(Object serviceElement: serviceElements)
                {
                    if(serviceElement instanceof None)
                    {
                        isService = false;
                    }                
                }
            }
        }
        else
        {
            isService = false;
        }
        
        return isService;
    }

    public boolean isListing()
    {
        return ((listing != null) && (listing.getListingElement() != null) && (!(listing.getListingElement() instanceof None)));
    }    
    
    public boolean isDataCollection()
    {
        return ((dataCollection != null) && (dataCollection.getDataCollectionElement() != null) && (!(dataCollection.getDataCollectionElement() instanceof None)));
    }   
      
    public boolean isCustomFilter()
    {
        return ((customFilter != null) && (customFilter.getCustomFilterElement() != null) && (!(customFilter.getCustomFilterElement() instanceof None)));
    }

    public boolean isProfile()
    {
        return ((profile != null) && (profile.getProfileElement() != null) && (!(profile.getProfileElement() instanceof None)));
    }
    
    public boolean isConfiguration()
    {
        return ((configuration != null) && (configuration.getConfigurationElement() != null) && (!(configuration.getConfigurationElement() instanceof None)));
    }

    public boolean isLegacyPropertyMapping()
    {
        return (legacyPropertyMapping != null);
    }        
    
    // Builds a fresh set on each call and fills it only from the configuration section, so the
    // label description adds no keys here. The result is empty when configuration is null.
    @Override
    public Set<String> getRequiredLocalizationKeys()
    {
        Set<String> requiredLocalizationKeys = new HashSet<String>();
        if(configuration != null)
        {
            requiredLocalizationKeys.addAll(configuration.getRequiredLocalizationKeys());
        }
        
        return requiredLocalizationKeys;
    }

    // A non-empty legacy name takes precedence. Otherwise the name is qualified by the given class
    // name; for example, "IStorable" and the id "serialNumber" give
    // "IStorable.SerialNumberProperty".
    public String getPropertyInterfaceName(final String iInterfaceStorableClassName)
    {
        String legacyPropertyName = getLegacyPropertyName();
        if(legacyPropertyName != null)
        {
            return legacyPropertyName;
        }
        
        return new StringBuilder().append(iInterfaceStorableClassName).append(".").append(getFieldPropertyName()).toString();
    }

    // Returns null when snmp is null or when its element does not implement SnmpSopapiInterface,
    // including a None element.
    public String getPropertySopapiName()
    {
        if(snmp != null)
        {
            Object snmpElement = snmp.getSnmpElement();
            if(snmpElement instanceof SnmpSopapiInterface)
            {
                SnmpSopapiInterface snmpSopapiInterface = ((SnmpSopapiInterface)snmpElement);
                return snmpSopapiInterface.getSopapiName();
            }
            
            return null;
        }
        
        return null;
    }

    // Follows the same null rules as getPropertySopapiName but reads the second name.
    public String getPropertySopapiSecondName()
    {
        if(snmp != null)
        {
            Object snmpElement = snmp.getSnmpElement();
            if(snmpElement instanceof SnmpSopapiInterface)
            {
                SnmpSopapiInterface snmpSopapiInterface = ((SnmpSopapiInterface)snmpElement);
                return snmpSopapiInterface.getSopapiSecondName();
            }
            
            return null;
        }
        
        return null;
    }    
        
    // Gives the caller the snmp element typed as SnmpElementInterface, or null when snmp is
    // missing or its element is another type.
    public SnmpElementInterface getSnmpElementInterface()
    {
        if(snmp != null)
        {
            Object snmpElement = snmp.getSnmpElement();
            if(snmpElement instanceof SnmpElementInterface)
            {
                return ((SnmpElementInterface)snmpElement);
            }
            
            return null;
        }
        
        return null;
    }    

    // Each null part is replaced before joining, so the format stays fixed as "oid (name)
    // comment". For example, the parts O, N and C give "O (N) C", and a null comment leaves a
    // trailing space. The result is null only when there is no snmp element interface.
    public String getMibDescription()
    {
        SnmpElementInterface snmpElementInterface = getSnmpElementInterface();
        if(snmpElementInterface != null)
        {
            String mibOid = (snmpElementInterface.getMibOid() != null)? snmpElementInterface.getMibOid():"";
            String mibName = (snmpElementInterface.getMibName() != null)? snmpElementInterface.getMibName():"";
            String mibComment = (snmpElementInterface.getMibComment() != null)? snmpElementInterface.getMibComment():"";
            return mibOid + " (" + mibName + ") " + mibComment;            
        }
        
        return null;
    }

    // Narrows the snmp element one step further than getSnmpElementInterface and returns it only
    // when it is exactly an SnmpSopapi or a subclass of it.
    public SnmpSopapi getSimpleSnmpSopapi()
    {
        SnmpElementInterface snmpElementInterface = getSnmpElementInterface();
        if(
              (snmpElementInterface != null) 
                        && 
              (snmpElementInterface instanceof SnmpSopapi)
          )
        {
            return (SnmpSopapi) snmpElementInterface;
        }
        
        return null;
    }   
}
