/*
 * JAXB fills key and value from attributes through the no-argument constructor, and the
 * two-argument constructor builds a pair in code. Neither attribute is required, so a missing one
 * leaves its field null, and no setters exist.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A key/value pair of an SNMP sopapi element, written as the attributes "key" and "value".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class SnmpSopapiValue {

    @XmlAttribute(name = "key")
    private String key;

    @XmlAttribute(name = "value")
    private String value;

    public SnmpSopapiValue() {
    }

    public SnmpSopapiValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
