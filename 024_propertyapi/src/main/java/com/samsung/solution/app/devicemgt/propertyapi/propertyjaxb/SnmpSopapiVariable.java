package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A further OID read for an SNMP sopapi, with its SNMP type, written as the attributes "oid" and "type".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class SnmpSopapiVariable {

    @XmlAttribute(name = "oid")
    private String oid;

    @XmlAttribute(name = "type")
    private String type;

    public SnmpSopapiVariable() {
    }

    public SnmpSopapiVariable(String oid, String type) {
        this.oid = oid;
        this.type = type;
    }

    public String getOid() {
        return oid;
    }

    public String getType() {
        return type;
    }

}
