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
			// A string prefix test on whole arcs, so only values equal to or under this
			// enterprise number match; null when the value is absent.
			String value = var.toString();
			return value.equals("1.3.6.1.4.1.311") || value.startsWith("1.3.6.1.4.1.311.");
		}

		return null;
	}
}
