/*
 * Holds one field mapping that JAXB reads from and writes to XML. It binds a plugin-scoped pair of
 * names to an SNMP identifier built from a base OID and an index. JAXB uses field access, so it
 * fills and reads the annotated fields directly, and the getters and setters serve other code. The
 * identifier oid.index is built the same way for both interfaces the class implements, so getOids
 * and getMibOid agree. The values list stays null until it is set or added to.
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
@XmlType(name = "", propOrder = {"pluginName", "sopapiName", "sopapiFieldName", "oid", "index", "type", "fieldType", "sopapiClass", "handler", "table", "mibName", "mibComment", "values"})
public class SnmpSopapiField implements SnmpSopapiInterface, SnmpElementInterface {

    // This is written as an XML attribute of the enclosing element, while every other field here
    // maps to a child element.
    @XmlAttribute(name = "pluginName", required = true)
    private String pluginName;

    @XmlElement(name = "sopapiName")
    private String sopapiName;

    @XmlElement(name = "sopapiFieldName")
    private String sopapiFieldName;

    @XmlElement(name = "oid")
    private String oid;

    @XmlElement(name = "index")
    private String index;

    @XmlElement(name = "type")
    private String type;

    @XmlElement(name = "fieldType")
    private String fieldType;

    // This maps to the element name class, which cannot name a Java field because it is a keyword.
    @XmlElement(name = "class")
    private String sopapiClass;

    @XmlElement(name = "handler")
    private String handler;

    // Boxed, so an absent table element leaves it null rather than false.
    @XmlElement(name = "table")
    private Boolean table;

    @XmlElement(name = "mibName")
    private String mibName;

    @XmlElement(name = "mibComment")
    private String mibComment;

    // Each entry comes from a repeated value element with no wrapper element, and the list is null
    // when no value element was read and none was added.
    @XmlElement(name = "value")
    private List<SnmpSopapiValue> values;


    public SnmpSopapiField() {
    }

    public SnmpSopapiField(String pluginName, String sopapiName, String sopapiFieldName, String oid, String index, String type, String fieldType, String sopapiClass, String handler, Boolean table, String mibName, String mibComment) {
        this.pluginName = pluginName;
        this.sopapiName = sopapiName;
        this.sopapiFieldName = sopapiFieldName;
        this.oid = oid;
        this.index = index;
        this.type = type;
        this.fieldType = fieldType;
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
        // Joins the base OID and the index with a dot; for example, oid 1.2.3 and index 4 give
        // 1.2.3.4. A null part appears as the text null, and the returned one-element list cannot
        // be modified.
        return Collections.singletonList(oid + "." + index);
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
        // Supplies the field name as the second half of the name pair that SnmpSopapiInterface
        // exposes.
        return getSopapiFieldName();
    }

    public void setSopapiName(final String sopapiName) {
        this.sopapiName = sopapiName;
    }

    public String getSopapiFieldName() {
        return sopapiFieldName;
    }

    public void setSopapiFieldName(final String sopapiFieldName) {
        this.sopapiFieldName = sopapiFieldName;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(final String oid) {
        this.oid = oid;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(final String index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(final String fieldType) {
        this.fieldType = fieldType;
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
        // Returns the same text as the single entry of getOids, so the two must change together.
        return oid + "." + index;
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

    // Stores the given list itself, so later calls to addSnmpSopapiValue also change the caller's
    // list.
    public void setValues(List<SnmpSopapiValue> values) {
        this.values = values;
    }

    public void addSnmpSopapiValue(SnmpSopapiValue snmpSopapiValue) {
        // Creates the list on first use, because it is null after the no-argument constructor or
        // when no value element was unmarshalled.
        if (values == null) {
            values = new ArrayList<SnmpSopapiValue>();
        }
        values.add(snmpSopapiValue);
    }


}
