/*
 * Reads the value at the property's first OID by exact key. It returns a Boolean from a prefix
 * test on that value's text, or null when the value is absent.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * Returns <code>true</code> if the value starts with the private enterprise number
 * <code>iso.org.dod.internet.private.enterprises.microsoft</code> ("1.3.6.1.4.1.311").
 */
public class IsSnmpAgentHandler implements Handler {
	@Override
	public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
		PropertyInfo.Variable oid = propertyInfo.getOids().get(0);

		Variable var = variables.get(oid.getOid());

		if (var != null) {
			// The test is made on the value's toString text, not on OID sub-identifiers.
			return var.toString().startsWith("1.3.6.1.4.1.311");
		}

		return null;
	}
}
