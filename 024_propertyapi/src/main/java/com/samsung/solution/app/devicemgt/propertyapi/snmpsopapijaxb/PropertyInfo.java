package com.samsung.solution.app.devicemgt.propertyapi.snmpsopapijaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A class which describes the properties that the application will use for SNMP
 * communication.
 */

@XmlRootElement(name = "property", namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE)
@XmlAccessorType(XmlAccessType.FIELD)
public final class PropertyInfo {

    /**
     * Bound as an XML attribute on the field itself, since the class uses field access; the
     * getters and setters play no part in binding.
     */
    @XmlAttribute(name = "name")
    private String name;

    @XmlAttribute(name = "handler")
    private String handler;

    @XmlAttribute(name = "class")
    private String tableClass;
    
    @XmlAttribute(name = "oid")
    private String oid;

    @XmlAttribute(name = "type")
    private String type;

    @XmlAttribute(name = "table")
    private Boolean isTable;
    
    /**
     * Never read from or written to XML. It is set only by setType, which is applied to the
     * "type" attribute after unmarshalling.
     */
    @XmlTransient
    private boolean isBean=false;
    
    /**
     * One mixed list keeps the document order of variable, field, reference and value elements.
     * Each element name maps to its own class, so the instanceof filters in the getters can split
     * them back out.
     */
    @XmlElements({
        @XmlElement(name = "variable", type = Variable.class, namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE),
        @XmlElement(name = "field", type = Field.class, namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE),
        @XmlElement(name = "reference", type = Reference.class, namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE),
        @XmlElement(name = "value", type = Value.class, namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE)
    })
    private final List<Object> elements = new ArrayList<>();

    /**
     * Default constructor.
     */
    public PropertyInfo() {

    }

    private void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        setType(type);
    }

    /**
     * Constructs a PropertyInfo given its attributes.
     *
     * @param name the name of the property.
     * @param handler the handler of the property.
     * @param tableClass the class associated with the property.
     * @param oid the oid of the property.
     * @param type the type of the property; "table" and "bean" also mark the
     * property as table or bean.
     * @param isTable whether or not the property is a table.
     */
    public PropertyInfo(String name, String handler, String tableClass, String oid, String type, Boolean isTable) {
        // The fields are plain assignments with no null checks, so any attribute may stay null.
        this.name = name;
        this.handler = handler;
        this.tableClass = tableClass;
        this.oid = oid;
        // setType runs after isTable is assigned, so a "table" type marks the property as a table
        // whatever the explicit isTable argument was.
        this.isTable = isTable;
        this.setType(type);
    }

    /**
     * Adds a new variable to the current property information.
     *
     * @param variable the new variable.
     */
    public void addVariable(Variable variable) {
        // No duplicate or null check is made. The item is appended after any elements already
        // present, in call order.
        elements.add(variable);
    }

    /**
     * Add a field which can be used to specify sub fields.
     *
     * @param field the field that must be added.
     */
    public void addField(Field field) {
        elements.add(field);
    }

    /**
     * Add a reference which can be used to point to another Oid.
     *
     * @param reference the reference that must be added.
     */
    public void addReference(Reference reference) {
        elements.add(reference);
    }

    /**
     * Add a value to the property elements.
     *
     * @param value the value to be added.
     */
    public void addValue(Value value) {
        elements.add(value);
    }

    /**
     * Returns the list of variables, including one built from {@code type} and
     * {@code oid} if {@code oid} is set.
     *
     * @return the list of variables.
     */
    public List<Variable> getOids() {
        // A fresh list is built on each call, so changes to it never reach this property.
        List<Variable> variables = new ArrayList<>();

        for (Object element : elements) {
            if (element instanceof Variable) {
                variables.add((Variable) element);
            }
        }

        // The synthetic variable always comes last, after every declared variable element, and
        // uses the property's own type, which may be null.
        if (oid != null) {
            variables.add(new Variable(type, oid));
        }

        return variables;
    }

    /**
     * Returns the list of various elements.
     *
     * @return the list of elements.
     */
    public List<?> getElements() {
        // Returns the live backing list with no copy, so callers can add or remove elements of any
        // type directly.
        return elements;
    }

    /**
     * Returns the property name.
     *
     * @return the property name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the property name.
     *
     * @param name the new property name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the class associated with this property.
     *
     * @param tableClass the new class associated with this property.
     */
    public void setTableClass(String tableClass) {
        this.tableClass = tableClass;
    }

    /**
     * Sets the handler associated with this property.
     *
     * @param handler the new handler associated with this property.
     */
    public void setHandler(String handler) {
        this.handler = handler;
    }

    /**
     * Specifies whether or not this property values are in table format.
     *
     * @param isTable true if the property is a table.
     */
    public void setTable(boolean isTable) {
        this.isTable = isTable;
    }

    /**
     * Returns the property handler associated with this property.
     *
     * @return the property handler associated with this property.
     */
    public String getHandler() {
        return handler;
    }

    /**
     * Sets the OID associated with this property.
     *
     * @param oid the new OID.
     */
    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * Returns the OID name associated with this property.
     *
     * @return the associated oid name.
     */
    public String getOid() {
        return oid;
    }

    /**
     * Sets the type associated with this property. The type "table" marks the
     * property as a table and the type "bean" marks it as a bean.
     *
     * @param type the property type.
     */
    public void setType(String type) {
        // Type matching is exact and case-sensitive. "Table" or "BEAN" only sets type and leaves
        // both flags unchanged.
        this.type = type;
        
        // The flags are only ever raised here, never cleared. Setting "bean" after "table" leaves
        // both true, and a later null or different type keeps earlier flags.
        if (type != null){
            if (type.equals("table")) {
                this.isTable = true;
            }
            if (type.equals("bean")) {
                this.isBean = true;
            }
        }        
    }

    /**
     * Returns the type associated with this property.
     *
     * @return the associated type.
     */
    public String getType() {
        return type;
    }

    /**
     * Returns whether or not the property value must be assembled in table
     * mode.
     *
     * @return whether or not the property value must be assembled in table
     * mode.
     */
    public Boolean isTable() {
        // May return null when neither the table attribute nor a "table" type was given. Unboxing
        // it in a condition would throw a NullPointerException.
        return isTable;
    }
    
    /**
     * Returns whether or not the property value must be assembled in bean
     * mode.
     *
     * @return whether or not the property value must be assembled in bean
     * mode.
     */
    public boolean isBean() {
        return isBean;
    }

    /**
     * Extracts the list of fields and returns them.
     *
     * @return the list of all fields.
     */
    public List<Field> getFields() {
        List<Field> fields = new ArrayList<>();

        for (Object element : elements) {
            if (element instanceof Field) {
                fields.add((Field) element);
            }
        }

        return fields;
    }

    /**
     * Finds a property field according to its name, if defined.
     *
     * @param name the field name.
     * @return the property field, if found, otherwise null.
     */
    public Field getField(String name) {
        // The first field in document order with a matching name wins, and later duplicates are
        // never reached.
        for (Object element : elements) {
            if (element instanceof Field) {
                Field field = (Field) element;
                // A field with no name attribute makes getName return null, and calling equals on
                // it throws a NullPointerException. A null name argument matches no field that has
                // a name.
                if (field.getName().equals(name)) {
                    return field;
                }
            }
        }

        // Null is also returned when the property has no field elements at all.
        return null;
    }

    /**
     * Returns the property values list.
     *
     * @return the property values list.
     */
    public List<Value> getValues() {
        List<Value> values = new ArrayList<>();

        for (Object element : elements) {
            if (element instanceof Value) {
                values.add((Value) element);
            }
        }

        return values;
    }

    /**
     * Returns the class associated with this property.
     *
     * @return the class associated with this property.
     */
    public String getTableClass() {
        return tableClass;
    }

    /**
     * Returns the property references list.
     *
     * @return the property references list.
     */
    public List<Reference> getReferences() {
        List<Reference> references = new ArrayList<>();

        for (Object element : elements) {
            if (element instanceof Reference) {
                references.add((Reference) element);
            }
        }

        return references;
    }

    /**
     * Represents a property value as a key and a value.
     */
    @XmlRootElement(namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE)
    public static class Value {

        /**
         * These private fields are bound through the annotated setters, so the XML attribute names
         * are "key" and "value" rather than the bean names.
         */
        private String key;
        private String value;

        public Value() {

        }

        public Value(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * @return The value key.
         */
        public String getKeySnmp() {
            return key;
        }

        /**
         * @param key The value key.
         */
        @XmlAttribute(name = "key")
        public void setKeySnmp(String key) {
            this.key = key;
        }

        /**
         * @return The value associated with the current key.
         */
        public String getValueSnmp() {
            return value;
        }

        /**
         * @param value The value associated with the current key.
         */
        @XmlAttribute(name = "value")
        public void setValueSnmp(String value) {
            this.value = value;
        }

    }

    /**
     * Represents a property variable inside the parent property.
     */
    @XmlRootElement(namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE)
    public static class Variable {

        /**
         * Default constructor. Needed for marshalling.
         */
        public Variable() {

        }

        /**
         * Construct this class using the given parameters.
         *
         * @param type the variable type.
         * @param oid the variable OID.
         */
        public Variable(String type, String oid) {
            this.type = type;
            this.oid = oid;
        }

        /**
         * Declared after the constructors, but the constructor assignments still target these
         * fields as usual.
         */
        private String type;
        private String oid;

        /**
         * Sets the variable type.
         *
         * @param type the variable type.
         */
        @XmlAttribute(name = "type")
        public void setTypeString(String type) {
            this.type = type;
        }

        /**
         * Sets the variable OID.
         *
         * @param oid the variable OID.
         */
        @XmlAttribute(name = "oid")
        public void setOidString(String oid) {
            this.oid = oid;
        }

        /**
         * Returns the variable type.
         *
         * @return the variable type.
         */
        public String getTypeString() {
            return type;
        }

        /**
         * Returns the variable OID.
         *
         * @return the variable OID.
         */
        public String getOidString() {
            return oid;
        }
    }

    /**
     * Represents a property group field with an index, a type, a name and
     * optional values.
     */
    @XmlRootElement(namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE)
    public static class Field {

        private String index;
        private String type;
        private String name;

        /**
         * The list of values of this field.
         */
        private List<Value> values;

        /**
         * Default constructor. Needed for marshalling.
         */
        public Field() {

        }

        /**
         * Constructs this class using the given parameters.
         *
         * @param index the index of the current field.
         * @param type the field type.
         * @param name the field name.
         */
        public Field(String index, String type, String name) {
            this.index = index;
            this.type = type;
            this.name = name;
        }

        /**
         * Adds a new value.
         *
         * @param value the new value.
         */
        public void addValue(Value value) {
            // The list is created on the first add, so getValues returns null, not an empty list,
            // until a value is added or set.
            if (values == null) {
                values = new ArrayList<>();
            }

            values.add(value);
        }

        /**
         * Sets the field type.
         *
         * @param type the field type.
         */
        @XmlAttribute(name = "type")
        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the field type.
         *
         * @return the field type.
         */
        public String getType() {
            return type;
        }

        /**
         * Returns the field name.
         *
         * @return the field name.
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the field name.
         *
         * @param name the field name.
         */
        @XmlAttribute(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the field index.
         *
         * @return the field index.
         */
        public String getIndex() {
            return index;
        }

        /**
         * Sets the field index.
         *
         * @param index the field index.
         */
        @XmlAttribute(name = "index")
        public void setIndex(String index) {
            this.index = index;
        }

        /**
         * Returns the list of values associated with this field.
         *
         * @return the list of values associated with this field.
         */
        public List<Value> getValues() {
            // Returns the live list, or null if none was ever set or added.
            return values;
        }

        /**
         * Sets the list of values associated with this field.
         *
         * @param values the list of values associated with this field.
         */
        @XmlElement(name = "value", namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE)
        public void setValues(List<Value> values) {
            // The list is stored as given with no copy, so later outside changes show up here.
            this.values = values;
        }
    }

    /**
     * Represents a property group reference field.
     */
    @XmlRootElement(namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE)
    public static class Reference {

        /**
         * These fields have package access, unlike the private fields of the sibling classes.
         * Binding still goes through the annotated setters.
         */
        String name;
        String ref;
        String oid;
        /**
         * These are boxed Integers, so the key and value attributes stay null when absent. A
         * non-numeric attribute cannot be parsed into them.
         */
        Integer key;
        Integer value;
        String type;

        /**
         * The list of values of this reference.
         */
        private List<Value> values;

        /**
         * Default constructor. Needed for marshalling.
         */
        public Reference() {

        }

        /**
         * Construct the class using the given parameters.
         *
         * @param name the reference name.
         * @param ref the reference.
         * @param oid the variable representing the OID.
         * @param key the key.
         * @param value the value.
         * @param type the reference type.
         */
        public Reference(String name, String ref, String oid, Integer key, Integer value, String type) {
            this.name = name;
            this.ref = ref;
            this.oid = oid;
            this.key = key;
            this.value = value;
            this.type = type;
        }

        /**
         * Adds a value to values list.
         *
         * @param value the value to be added.
         */
        public void addValue(Value value) {
            // The list is created lazily, as in Field, so getValues returns null until the first
            // value arrives.
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }

        /**
         * Returns the reference name.
         *
         * @return the reference name.
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the reference name.
         *
         * @param name the reference name.
         */
        @XmlAttribute(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the references field.
         *
         * @return the references field.
         */
        public String getRef() {
            return ref;
        }

        /**
         * Sets the references field.
         *
         * @param ref the references field.
         */
        @XmlAttribute(name = "ref")
        public void setRef(String ref) {
            this.ref = ref;
        }

        /**
         * Returns the row's OID reference variable.
         *
         * @return the row's OID reference variable.
         */
        public String getOids() {
            return oid;
        }

        /**
         * Sets the row's OID reference variable.
         *
         * @param oid the row's OID reference variable.
         */
        @XmlAttribute(name = "oid")
        public void setOids(String oid) {
            this.oid = oid;
        }

        /**
         * Returns the reference type.
         *
         * @return the reference type.
         */
        public String getType() {
            return type;
        }

        /**
         * Returns the value key.
         *
         * @return the value key.
         */
        public Integer getKey() {
            return key;
        }

        /**
         * Sets the value key.
         *
         * @param key the value key.
         */
        @XmlAttribute(name = "key")
        public void setKey(Integer key) {
            this.key = key;
        }

        /**
         * Returns the value.
         *
         * @return the value.
         */
        public Integer getValue() {
            return value;
        }
        
        /**
         * Sets the value.
         *
         * @param value the value.
         */
        @XmlAttribute(name = "value")
        public void setValue(Integer value) {
            this.value = value;
        }

        /**
         * Sets the reference type.
         *
         * @param type the reference type.
         */
        @XmlAttribute(name = "type")
        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the value key->value mappings.
         *
         * @return the value key->value mappings.
         */
        public List<Value> getValues() {
            return values;
        }

        /**
         * Sets the values key->value mappings.
         *
         * @param values the key->value mappings.
         */
        @XmlElement(name = "value", namespace = XmlPropertyDescriptions.SNMPPROPERTIES_NAMESPACE)
        public void setValues(List<Value> values) {
            this.values = values;
        }
    }

}
