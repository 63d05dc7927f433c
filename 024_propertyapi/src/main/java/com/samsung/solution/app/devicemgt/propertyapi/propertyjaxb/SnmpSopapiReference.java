/*
 * Holds one reference mapping bound through JAXB, like the field mapping but pointing at a
 * referenced object. Its SNMP identifier joins the base OID with refOid instead of an index, and
 * its second name is sopapiRefName. The extra elements ref, refKey, refValue and refType carry the
 * reference details; all are optional and null when absent. Both implemented interfaces derive the
 * identifier the same way, so getOids and getMibOid return the same text. The values list stays
 * null until it is set or added to.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Pure JAXB data
 *  - with additional attribute 'pluginName'
 **/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"pluginName", "sopapiName", "sopapiRefName", "oid", "refOid", "ref", "refKey", "refValue", "type", "refType", "sopapiClass", "handler", "table", "mibName", "mibComment", "values"})
public class SnmpSopapiReference implements SnmpSopapiInterface, SnmpElementInterface {

    // This is the only field written as an XML attribute; every other field maps to a child
    // element.
    @XmlAttribute(name = "pluginName", required = true)
    private String pluginName;

    @XmlElement(name = "sopapiName")
    private String sopapiName;

    @XmlElement(name = "sopapiRefName")
    private String sopapiRefName;

    @XmlElement(name = "oid")
    private String oid;

    @XmlElement(name = "refOid")
    private String refOid;

    @XmlElement(name = "ref")
    private String ref;

    // Boxed Integer, so a missing refKey element leaves null, and unboxing it into an int would
    // throw NullPointerException.
    @XmlElement(name = "refKey")
    private Integer refKey;

    @XmlElement(name = "refValue")
    private Integer refValue;

    @XmlElement(name = "type")
    private String type;

    @XmlElement(name = "refType")
    private String refType;

    // Bound to the element name class, a Java keyword that cannot name the field itself.
    @XmlElement(name = "class")
    private String sopapiClass;

    @XmlElement(name = "handler")
    private String handler;

    // Null rather than false when the table element is absent.
    @XmlElement(name = "table")
    private Boolean table;

    @XmlElement(name = "mibName")
    private String mibName;

    @XmlElement(name = "mibComment")
    private String mibComment;

    // Comes from repeated value elements without a wrapper, and stays null until one is read, set
    // or added.
    @XmlElement(name = "value")
    private List<SnmpSopapiValue> values;


    public SnmpSopapiReference() {
    }

    // Sets every field except values, which stays null until setValues or addSnmpSopapiValue is
    // called.
    public SnmpSopapiReference(String pluginName, String sopapiName, String sopapiRefName, String oid, String refOid, String ref, Integer refKey, Integer refValue, String type, String refType, String sopapiClass, String handler, Boolean table, String mibName, String mibComment) {
        this.pluginName = pluginName;
        this.sopapiName = sopapiName;
        this.sopapiRefName = sopapiRefName;
        this.oid = oid;
        this.refOid = refOid;
        this.ref = ref;
        this.refKey = refKey;
        this.refValue = refValue;
        this.type = type;
        this.refType = refType;
        this.sopapiClass = sopapiClass;
        this.handler = handler;
        this.table = table;
        this.mibName = mibName;
        this.mibComment = mibComment;
    }

    @Override
    public String getPluginName() {
        return pluginName;
    }

    @Override
    public List<String> getOids() {
        // Joins oid and refOid with a dot; for example, oid 1.2.3 and refOid 7 give 1.2.3.7. A
        // null part becomes the text null, and the single-entry list cannot be modified.
        return Collections.singletonList(oid + "." + refOid);
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    @Override
    public String getSopapiName() {
        return sopapiName;
    }

    @Override
    public String getSopapiSecondName() {
        // Returns the reference name as the second half of the name pair, where the field mapping
        // returns its field name instead.
        return getSopapiRefName();
    }

    public void setSopapiName(final String sopapiName) {
        this.sopapiName = sopapiName;
    }

    public String getSopapiRefName() {
        return sopapiRefName;
    }

    public void setSopapiRefName(final String sopapiRefName) {
        this.sopapiRefName = sopapiRefName;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(final String oid) {
        this.oid = oid;
    }

    public String getRefOid() {
        return refOid;
    }

    public void setRefOid(final String refOid) {
        this.refOid = refOid;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(final String ref) {
        this.ref = ref;
    }

    public Integer getRefKey() {
        return refKey;
    }

    public void setRefKey(final Integer refKey) {
        this.refKey = refKey;
    }

    public Integer getRefValue() {
        return refValue;
    }

    public void setRefValue(final Integer refValue) {
        this.refValue = refValue;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(final String refType) {
        this.refType = refType;
    }

    public String getSopapiClass() {
        return sopapiClass;
    }

    public void setSopapiClass(final String sopapiClass) {
        this.sopapiClass = sopapiClass;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(final String handler) {
        this.handler = handler;
    }

    public Boolean getTable() {
        return table;
    }

    public void setTable(final Boolean table) {
        this.table = table;
    }

    @Override
    public String getMibName() {
        return mibName;
    }

    @Override
    public String getMibOid() {
        // Returns the same text as the one entry in getOids, so both must change together to stay
        // consistent.
        return oid + "." + refOid;
    }

    public void setMibName(final String mibName) {
        this.mibName = mibName;
    }

    @Override
    public String getMibComment() {
        return mibComment;
    }

    public void setMibComment(final String mibComment) {
        this.mibComment = mibComment;
    }

    public List<SnmpSopapiValue> getValues() {
        return values;
    }

    // Keeps the given list itself, so adding values later also changes the caller's list.
    public void setValues(List<SnmpSopapiValue> values) {
        this.values = values;
    }

    public void addSnmpSopapiValue(SnmpSopapiValue snmpSopapiValue) {
        // Creates the list on first add, because it is null after the no-argument constructor or
        // when no value element was read.
        if (values == null) {
            values = new ArrayList<SnmpSopapiValue>();
        }
        values.add(snmpSopapiValue);
    }


}
