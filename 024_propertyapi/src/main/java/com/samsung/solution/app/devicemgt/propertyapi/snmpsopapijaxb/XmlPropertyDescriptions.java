package com.samsung.solution.app.devicemgt.propertyapi.snmpsopapijaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "properties", namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE)
public class XmlPropertyDescriptions {
    /**
     * The XML default namespace.
     */
    public static final String SNMPPROPERTIES_NAMESPACE = "http://www.samsung.com/dpd/snmpproperties";
    
    /**
     * The list of all information properties.
     */
    @XmlElement(namespace = SNMPPROPERTIES_NAMESPACE)
    public List<PropertyInfo> property;
    
    /**
     * Add a new property information.
     * 
     * @param propertyInfo the property information to be added.
     */
    public void addPropertyInfo(PropertyInfo propertyInfo){
        // The list is created lazily, so property stays null after unmarshalling a document with
        // no property elements. Callers must null-check it before iterating.
        if(property == null){
            property = new ArrayList<>();
        }
        
        // The field is public, so callers can also replace or edit the list directly without going
        // through this method.
        property.add(propertyInfo);
    }
}
