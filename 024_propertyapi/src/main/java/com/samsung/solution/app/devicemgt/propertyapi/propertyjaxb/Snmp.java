/*
 * Holds one SNMP-related child element chosen from six kinds: mib, sopapi, sopapiField,
 * sopapiReference, notRequired or none. Apart from JAXB, the private constructor is reached only
 * through the static factories, one per kind, so each instance carries one of these types.
 * getSnmpElement returns the held Object, and callers tell the kind apart by its runtime class.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "snmpElement" })
public class Snmp {

    // A single Object, not a list: unmarshalling keeps one of the listed children, and marshalling
    // picks the element name from the runtime class.
    @XmlElements(value = {
			@XmlElement(name = "mib", namespace="http://www.samsung.com/dpd/properties-items", type = SnmpMib.class),
            @XmlElement(name = "sopapi", namespace="http://www.samsung.com/dpd/properties-items", type = SnmpSopapi.class),
            @XmlElement(name = "sopapiField", namespace="http://www.samsung.com/dpd/properties-items", type = SnmpSopapiField.class),
            @XmlElement(name = "sopapiReference", namespace="http://www.samsung.com/dpd/properties-items", type = SnmpSopapiReference.class),
            @XmlElement(name = "notRequired", namespace="http://www.samsung.com/dpd/properties-items", type = NotRequired.class),
            @XmlElement(name = "none", namespace="http://www.samsung.com/dpd/properties-items", type = None.class)
    })
    private Object snmpElement;

    // For JAXB; snmpElement stays null until unmarshalling fills it, since the class has no
    // setter.
    public Snmp() {
    }

    private Snmp(Object snmpElement) {
		this.snmpElement = snmpElement;
	}
    
    public static Snmp supportedMib(SnmpMib mib) {
    	return new Snmp(mib);
    }
    
    public static Snmp supportedSopapi(SnmpSopapi sopapi) {
    	return new Snmp(sopapi);
    }
    
    public static Snmp supportedSopapiField(SnmpSopapiField sopapiField) {
    	return new Snmp(sopapiField);
    }

    public static Snmp supportedSopapiReference(SnmpSopapiReference sopapiReference) {
    	return new Snmp(sopapiReference);
    }    
    
    public static Snmp notRequired(String reason) {
    	return new Snmp(new NotRequired(reason));
    }
    
    public static Snmp none() {
    	return new Snmp(new None());
    }
    
	public Object getSnmpElement() {
		return snmpElement;
	}

}
