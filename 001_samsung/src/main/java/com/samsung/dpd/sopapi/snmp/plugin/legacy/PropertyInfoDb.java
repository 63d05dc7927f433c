/*
 * Builds an in-memory lookup from property name to PropertyInfo by reading XML resources from the
 * classpath with JAXB. Each file is validated against /schema/properties.xsd. The constructor
 * calls setMappingLocations, which first builds the unmarshaller and schema and then reads the
 * locations in list order into the shared map. getPropertyInfo then answers lookups from that map.
 * Any JAXB or schema error is rethrown as a RuntimeException, so a bad mapping file makes
 * construction fail.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public final class PropertyInfoDb {

    /**
     * JAXB root of one mapping document, the properties element in the given namespace; its
     * property children fill the list, which stays null when there are none.
     */
    @XmlRootElement(name = "properties", namespace = "http://www.samsung.com/dpd/snmpproperties")
    public static class XmlPropertyDescriptions {
        @XmlElement(namespace = "http://www.samsung.com/dpd/snmpproperties")
        List<PropertyInfo> property;
    }

    /**
     * Keyed by PropertyInfo.getName(); an entry with a name seen before replaces the earlier one,
     * so later locations and later entries win.
     */
    private final Map<String, PropertyInfo> propertyDescriptions = new HashMap<String, PropertyInfo>();

    public PropertyInfoDb(List<String> mappingLocations) {
        setMappingLocations(mappingLocations);
    }

    public PropertyInfo getPropertyInfo(String name) {
        // Returns null for any name not loaded from a location.
        return propertyDescriptions.get(name);
    }

    public void setMappingLocations(List<String> mappingLocations) {

        Unmarshaller unmarshaler;
        try {

            // Context and schema are built on every call, before any location is read, so a setup
            // failure is thrown before the map changes.
            JAXBContext jc = JAXBContext.newInstance("com.samsung.dpd.sopapi.snmp.plugin.legacy", PropertyInfoDb.class.getClassLoader());
            unmarshaler = jc.createUnmarshaller();
            SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            Schema schema = schemaFactory.newSchema(getClass().getResource("/schema/properties.xsd"));
            unmarshaler.setSchema(schema);

        } catch (JAXBException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }

        try {
            for (String location : mappingLocations) {
                URL locationUrl = getClass().getResource(location);
                XmlPropertyDescriptions descriptions = (XmlPropertyDescriptions) unmarshaler.unmarshal(locationUrl);
                // A document with no property elements leaves the list null, so skip it rather
                // than iterate.
                if (descriptions.property == null) {
                    continue;
                }
                for (PropertyInfo propertyInfo : descriptions.property) {
                    propertyDescriptions.put(propertyInfo.getName(), propertyInfo);
                }
            }
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }
}
