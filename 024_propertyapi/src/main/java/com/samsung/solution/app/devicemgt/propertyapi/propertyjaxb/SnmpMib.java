/*
 * Binds a mib element with name, oid and mibComment children. It exposes them through
 * SnmpElementInterface, where getMibName and getMibOid return the same fields as getName and
 * getOid.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "oid", "mibComment" })
public class SnmpMib implements SnmpElementInterface {

    @XmlElement(name = "name")
    private String name;

    @XmlElement(name = "oid")
    private String oid;
    
    @XmlElement(name = "mibComment")
    private String mibComment;

    public SnmpMib() {
    }

    // Leaves mibComment null, so getMibComment returns null for entries built this way.
    public SnmpMib(String name, String oid) {
		this.name = name;
		this.oid = oid;
    }

	public SnmpMib(String name, String oid, String mibComment) {
		this.name = name;
		this.oid = oid;
		this.mibComment = mibComment;
    }
    
    public String getName() {
		return name;
	}
    
    public void setName(String name) {
		this.name = name;
	}

    public String getOid() {
		return oid;
	}

    public void setOid(String oid) {
		this.oid = oid;
	}

	@Override
	public String getMibName() {
		return name;
	}

	@Override
	public String getMibOid() {
		return oid;
	}

	@Override
	public String getMibComment() {
		return mibComment;
	}

	public void setMibComment(String mibComment) {
		this.mibComment = mibComment;
	}

}
