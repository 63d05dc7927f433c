/*
 * Holds the JAXB-bound description of one legacy SNMP property. The property element's attributes
 * choose its name, handler, class and type. Its child variable, field, reference and value
 * elements are kept in one list that typed getters filter. Type names are looked up in two static
 * registries, one of shared encoder instances and one of handlers for "table" and "bean"; names
 * not found are loaded as classes through this class's loader. Enum encoders are built lazily from
 * the enum class and the value mappings, and loading failures become unchecked exceptions, except
 * an unknown handler class, which falls back to DefaultHandler.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.BinaryEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.DateAndTimeEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.Encoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.EnumEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.HpStringEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.IntegerEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.IpAddressEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.LongEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.MacAddressEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.ObjectIdentifierEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.StringEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.SysUptimeTimeTicksEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.TimeTicksEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.BeanHandler;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.DefaultHandler;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.Handler;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.TableHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.snmp4j.smi.OID;

/**
 * Property info element
 * contains properties description
 */
@XmlRootElement(name = "property", namespace = "http://www.samsung.com/dpd/snmpproperties")
public final class PropertyInfo {

    /**
     * Holds one encoder instance per type name, shared by every Variable, Field and Reference that
     * names it. "enum", "table" and "bean" map to null, so the lookup succeeds but leaves the
     * encoder unset, which later lets an EnumEncoder be built lazily.
     */
    private static final Map<String, Encoder> encoders = new HashMap<String, Encoder>();
    /**
     * Filled in the static block after encoders. Only "table" and "bean" have entries, so any
     * other type keeps the current handler.
     */
    private static final Map<String, Handler> handlers;

    private String name;
    /**
     * Used unless the type or handler attribute replaces it.
     */
    private Handler handler = new DefaultHandler();
    private Class tableClass;
    /**
     * The property's own variable, taken from the oid and type attributes and created by whichever
     * of those setters runs first.
     */
    private Variable oid;
    /**
     * These flags choose how LegacyAttributeHandler builds requests. The type attribute sets them,
     * and the table attribute can also set or clear isTable.
     */
    private boolean isTable = false;
    private boolean isBean = false;

    /**
     * Holds the child elements in document order. It is a raw list because JAXB fills it with
     * instances of all four nested types.
     */
    private final List elements = new ArrayList();

    static {
        encoders.put("string", new StringEncoder());
        encoders.put("hpstring", new HpStringEncoder());
        encoders.put("int", new IntegerEncoder());
        encoders.put("long", new LongEncoder());
        encoders.put("date", new DateAndTimeEncoder());
        encoders.put("mac", new MacAddressEncoder());
        encoders.put("binary", new BinaryEncoder());
        encoders.put("ipAddress", new IpAddressEncoder());
        encoders.put("sysuptime", new SysUptimeTimeTicksEncoder());
        encoders.put("timeticks", new TimeTicksEncoder());
        encoders.put("enum", null);
        encoders.put("table", null);
        encoders.put("bean", null);
        encoders.put("oid", new ObjectIdentifierEncoder());
        handlers = new HashMap<String, Handler>();
        handlers.put("table", new TableHandler());
        handlers.put("bean", new BeanHandler());
    }

    /**
     * Returns the child variables followed by the property's own variable, in a new list on each
     * call. When the class attribute names an enum and the own variable has no encoder, the first
     * call installs an EnumEncoder over that enum and the property's value elements, and later
     * calls reuse it.
     */
    public List<Variable> getOids() {
        List<Variable> variables = new ArrayList<Variable>();
        for (Object element : elements) {
            if (element instanceof Variable) {
                variables.add((Variable) element);
            }
        }
        if (oid != null) {
            variables.add(oid);
            if (tableClass != null && tableClass.isEnum() && oid.getEncoder() == null) { //We use enumerateEncoder
                List<Value> valueList = getValues();
                oid.setEncoder(new EnumEncoder(tableClass, valueList));
            }
        }
        return variables;
    }

    @XmlElements({
            @XmlElement(name = "variable", type = Variable.class, namespace = "http://www.samsung.com/dpd/snmpproperties"),
            @XmlElement(name = "field", type = Field.class, namespace = "http://www.samsung.com/dpd/snmpproperties"),
            @XmlElement(name = "reference", type = Reference.class, namespace = "http://www.samsung.com/dpd/snmpproperties"),
            @XmlElement(name = "value", type = Value.class, namespace = "http://www.samsung.com/dpd/snmpproperties")
    })
    public List getElements() {
        // Returns the live list, so JAXB can add children through it; the typed getters read from
        // the same list.
        return elements;
    }

    public String getName() {
        return name;
    }

    @XmlAttribute(name = "name")
    public void setName(String name) {
        this.name = name;
    }


    @XmlAttribute(name = "class")
    public void setClass(String tableClass) {
        try {
            // Loads the class through this class's loader; an unknown name becomes a
            // RuntimeException.
            this.tableClass = getClass().getClassLoader().loadClass(tableClass);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @XmlAttribute(name = "handler")
    public void setHandlerr(String s) {
        try {
            // The class needs a public no-argument constructor. An unknown class name falls back
            // to DefaultHandler, while other failures are rethrown.
            handler = (Handler) getClass().getClassLoader().loadClass(s).newInstance();
        } catch (ClassNotFoundException e) {
            handler = new DefaultHandler();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @XmlAttribute(name = "table")
    public void setTable(boolean table) {
        // setType("table") can set this flag too, and whichever of the two runs last decides it.
        isTable = table;
    }

    public Handler getHandler() {
        return handler;
    }

    @XmlAttribute(name = "oid")
    public void setOid(String oid) {
        // Shares the own variable with setType, so the oid and type attributes can be applied in
        // either order.
        if (this.oid == null) {
            this.oid = new Variable();
        }
        this.oid.setOidString(oid);
    }

    @XmlAttribute(name = "type")
    public void setType(String type) {
        // Only table and bean types replace the handler; other type names keep whatever
        // setHandlerr or the default set.
        if (handlers.containsKey(type)) {
            handler = handlers.get(type);
        }
        if (oid == null) {
            oid = new Variable();
        }
        // This also resolves the own variable's encoder, so a type name outside the registry must
        // be a loadable Encoder class or the call throws.
        oid.setTypeString(type);
        if (type.equals("table")) {
            isTable = true;
        }
        if (type.equals("bean")) {
            isBean = true;
        }
    }

    public boolean isTable() {
        return isTable;
    }

    public boolean isBean() {
        return isBean;
    }

    /**
     * Builds a new filtered list on each call, so changes to it do not reach elements.
     */
    public List<Field> getFields() {
        List<Field> fields = new ArrayList<Field>();
        for (Object element : elements) {
            if (element instanceof Field) {
                fields.add((Field) element);
            }
        }
        return fields;
    }

    /**
     * Searches linearly and returns the first field with that name, or null when none matches.
     */
    public Field getField(String name) {
        for (Object e : elements) {
            if (e instanceof Field) {
                Field f = (Field) e;
                if (f.getName().equals(name)) {
                    return f;
                }
            }
        }
        return null;
    }

    public List<Value> getValues() {
        List<Value> values = new ArrayList<Value>();
        for (Object element : elements) {
            if (element instanceof Value) {
                values.add((Value) element);
            }
        }
        return values;
    }

    public Class getTableClass() {
        return tableClass;
    }

    public List<Reference> getReferences() {
        List<Reference> references = new ArrayList<Reference>();
        for (Object element : elements) {
            if (element instanceof Reference) {
                references.add((Reference) element);
            }
        }
        return references;
    }

    /**
     * Property variable OID with type
     */
    @XmlRootElement(namespace = "http://www.samsung.com/dpd/snmpproperties")
    public static class Variable {
        /**
         * Stays null for registry names mapped to null; getOids may then fill it with an
         * EnumEncoder.
         */
        private Encoder encoder;
        private OID oid;

        @XmlAttribute(name = "type")
        public void setTypeString(String type) {
            // Uses containsKey rather than a null check on get, so names mapped to null are
            // accepted and not loaded as classes.
            if (encoders.containsKey(type)) {
                encoder = encoders.get(type);
            } else {
                try {
                    // Any other type name is treated as a fully qualified Encoder class with a
                    // public no-argument constructor, and each variable gets its own new instance.
                    encoder = (Encoder) getClass().getClassLoader().loadClass(type).newInstance();
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @XmlAttribute(name = "oid")
        public void setOidString(String oid) {
            this.oid = new OID(oid);
        }

        @XmlTransient
        public Encoder getEncoder() {
            return encoder;
        }

        public void setEncoder(Encoder encoder) {
            this.encoder = encoder;
        }

        public OID getOid() {
            return oid;
        }
    }

    /**
     * Table/bean property field
     */
    @XmlRootElement(namespace = "http://www.samsung.com/dpd/snmpproperties")
    public static class Field {
        /**
         * Sub-OID appended to the parent OID. It may contain the placeholder "index", which
         * LegacyAttributeHandler replaces with a device index.
         */
        private String index;
        private Encoder encoder;
        private String name;
        private List<Value> values;
        private Class enumClass;

        @XmlAttribute(name = "type")
        public void setType(String type) {
            if (encoders.containsKey(type)) {
                encoder = encoders.get(type);
            } else {
                try {
                    Class loadedClass = getClass().getClassLoader().loadClass(type);
                    // Enum classes cannot be instantiated, so they are only recorded here and
                    // wrapped later by getEncoder.
                    if (loadedClass.isEnum()) {
                        enumClass = loadedClass;
                    } else {
                        encoder = (Encoder) loadedClass.newInstance();
                    }
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @XmlTransient
        public Encoder getEncoder() {
            // Null covers both the "enum" registry name and an enum class. The EnumEncoder is
            // created once and cached, so values set after the first call are not seen.
            if (encoder == null) {
                encoder = new EnumEncoder(enumClass, values);
            }
            return encoder;
        }

        public String getName() {
            return name;
        }

        @XmlAttribute(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        public String getIndex() {
            return index;
        }

        @XmlAttribute(name = "index")
        public void setIndex(String index) {
            this.index = index;
        }

        public List<Value> getValues() {
            return values;
        }

        @XmlElement(name = "value", namespace = "http://www.samsung.com/dpd/snmpproperties")
        public void setValues(List<Value> values) {
            this.values = values;
        }
    }

    @XmlRootElement(namespace = "http://www.samsung.com/dpd/snmpproperties")
    public static class Reference {
        String name;
        String ref;
        OID oid;
        Integer key;
        /**
         * Appended to the reference OID to form the subtree LegacyAttributeHandler requests.
         */
        Integer value;
        Encoder type;
        private List<Value> values;
        private Class enumClass;

        public String getName() {
            return name;
        }

        @XmlAttribute(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        public String getRef() {
            return ref;
        }

        @XmlAttribute(name = "ref")
        public void setRef(String ref) {
            this.ref = ref;
        }

        @XmlTransient
        public OID getOid() {
            return oid;
        }

        @XmlAttribute(name = "oid")
        public void setOids(String oid) {
            this.oid = new OID(oid);
        }

        public Integer getKey() {
            return key;
        }

        @XmlAttribute(name = "key")
        public void setKey(Integer key) {
            this.key = key;
        }

        public Integer getValue() {
            return value;
        }

        @XmlAttribute(name = "value")
        public void setValue(Integer value) {
            this.value = value;
        }

        @XmlAttribute(name = "type")
        public void setType(String type) {
            // A registry name gives the encoder directly. Any other name is loaded as a class and
            // only used as the enum for getEncoder; it is never instantiated.
            if (encoders.containsKey(type)) {
                this.type = encoders.get(type);
            } else {
                try {
                    enumClass = getClass().getClassLoader().loadClass(type);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @XmlTransient
        public Encoder getEncoder() {
            // Built on the first call from enumClass and values, then cached. Registry names
            // mapped to null also take this path.
            if (type == null) {
                type = new EnumEncoder(enumClass, values);
            }
            return type;
        }

        public List<Value> getValues() {
            return values;
        }

        @XmlElement(name = "value", namespace = "http://www.samsung.com/dpd/snmpproperties")
        public void setValues(List<Value> values) {
            this.values = values;
        }
    }

    /**
     * Field/Reference value mapping
     */
    @XmlRootElement(namespace = "http://www.samsung.com/dpd/snmpproperties")
    public static class Value {

        /**
         * Key and value strings from one value element, passed in lists to the EnumEncoders built
         * for fields, references and the property itself.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        @XmlAttribute(name = "key")
        public void setKeySnmp(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        @XmlAttribute(name = "value")
        public void setValueSnmp(String value) {
            this.value = value;
        }
    }
}
