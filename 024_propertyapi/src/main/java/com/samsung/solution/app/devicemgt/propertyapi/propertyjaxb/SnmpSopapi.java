/*
 * Binds a sopapi element: a required pluginName attribute, optional text children, a table flag
 * and an ordered list of variable and value children. It answers both SnmpSopapiInterface and
 * SnmpElementInterface from the same fields. getOids and getMibOid both start from oid and add the
 * oid of each variable in list order, skipping value entries. The first returns the oids as a
 * list, the second as one comma-separated string.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "pluginName", "sopapiName", "oid", "type", "sopapiClass", "handler", "table", "mibName", "mibComment", "elements" })
public class SnmpSopapi implements SnmpSopapiInterface, SnmpElementInterface {
	
	@XmlAttribute(name = "pluginName", required = true)
	private String pluginName;
	
	@XmlElement(name = "sopapiName")
	private String sopapiName;

	@XmlElement(name = "oid")
	private String oid;

	@XmlElement(name = "type")
	private String type;

	@XmlElement(name = "class")
	private String sopapiClass;

	@XmlElement(name = "handler")
	private String handler;

	// Boxed Boolean, so an absent table element stays null rather than false.
	@XmlElement(name = "table")
	private Boolean table;
	
	@XmlElement(name = "mibName")
	private String mibName;
	
	@XmlElement(name = "mibComment")
	private String mibComment;
	
	// Variables and values share one list so their document order is kept; the add methods create
	// the list on first use.
	@XmlElements(value = {
			@XmlElement(name = "variable", type = SnmpSopapiVariable.class),
			@XmlElement(name = "value", type = SnmpSopapiValue.class)
	})
	private List<Object> elements;

	public SnmpSopapi() {
	}

	public SnmpSopapi(String pluginName, String sopapiName, String oid, String type, String sopapiClass, String handler, Boolean table, String mibName, String mibComment) {
		this.pluginName = pluginName;
		this.sopapiName = sopapiName;
		this.oid = oid;
		this.type = type;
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

	// Example: oid 1.2 with elements [variable 1.3, value, variable 1.4] gives [1.2, 1.3, 1.4].
	// With oid null the list starts at the first variable, and with neither oid nor elements it is
	// empty.
	@Override
	public List<String> getOids() {
		ArrayList<String> oids = new ArrayList<String>();
		if(oid != null) {
			oids.add(oid);
		}
		if(elements != null) {
			for(Object element: elements) {
				if(element instanceof SnmpSopapiVariable) {
					SnmpSopapiVariable snmpSopapiVariable = (SnmpSopapiVariable) element;
					oids.add(snmpSopapiVariable.getOid());
				}
			}
		}
		return oids;
	}
    
    public void setPluginName(String pluginName) {
    	this.pluginName = pluginName;
    }

	@Override
    public String getSopapiName() {
		return sopapiName;
	}

	// This type has no second name, so it always answers null.
	@Override
	public String getSopapiSecondName() {
		return null;
	}

    public void setSopapiName(String sopapiName) {
    	this.sopapiName = sopapiName;
    }
    
	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

    public String getSopapiClass() {
		return sopapiClass;
	}
    
    public void setSopapiClass(String sopapiClass) {
		this.sopapiClass = sopapiClass;
	}
    
	public String getHandler() {
		return handler;
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}

	public Boolean getTable() {
		return table;
	}
    
    public void setTable(Boolean table) {
		this.table = table;
	}

	@Override
    public String getMibName() {
		return mibName;
	}

	// Builds the string form of the getOids sequence, putting ", " before each variable oid; the
	// getOids example gives "1.2, 1.3, 1.4".
	@Override
	public String getMibOid() {
		StringBuilder oids = new StringBuilder();
		oids.append(oid);
		if(elements != null) {
			for(Object element: elements) {
				if(element instanceof SnmpSopapiVariable) {
					SnmpSopapiVariable snmpSopapiVariable = (SnmpSopapiVariable) element;
					oids.append(", ").append(snmpSopapiVariable.getOid());
				}
			}
		}
		return oids.toString();
	}

	public void setMibName(String mibName) {
		this.mibName = mibName;
	}

	@Override
	public String getMibComment() {
		return mibComment;
	}

	public void setMibComment(String mibComment) {
		this.mibComment = mibComment;
	}

	// Returns the field itself, not a copy, and null before any element was added or unmarshalled.
	public List<Object> getElements() {
		return elements;
	}
	
    public void addSnmpSopapiVariable(SnmpSopapiVariable snmpSopapiVariable) {
    	if(elements == null) {
    		elements = new ArrayList<Object>();
    	}
    	elements.add(snmpSopapiVariable);
    }
    
    public void addSnmpSopapiValue(SnmpSopapiValue snmpSopapiValue) {
    	if(elements == null) {
    		elements = new ArrayList<Object>();
    	}
    	elements.add(snmpSopapiValue);
    }
}
