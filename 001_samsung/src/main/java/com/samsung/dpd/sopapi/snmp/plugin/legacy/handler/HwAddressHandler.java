/*
 * Formats the hardware address of the first interface whose type column holds 6 or 7. The address
 * is written as colon-separated uppercase hex. The result is null when no such interface exists or
 * its address is missing or empty.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * Handler for hwAddress. Prints mac address in a hex format.
 */
public class HwAddressHandler implements Handler {
	private static final OID typeOid = new OID("1.3.6.1.2.1.2.2.1.3");

	@Override
	public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
		String index = null;

		for (Map.Entry<OID, Variable> variableBinding : variables.entrySet()) {
			if (variableBinding.getKey().startsWith(typeOid)) {
				if (variableBinding.getValue().equals(new Integer32(6)) || variableBinding.getValue().equals(new Integer32(7))) {
					// Keeps the suffix together with its leading dot, so a type OID ending in 3.2
					// gives ".2". This suffix is appended directly onto the address column OID
					// below.
					index = variableBinding.getKey().toString().substring(typeOid.toString().length());
					// Stops at the first match in the map's iteration order.
					break;
				}
			}
		}

		if (index != null) {
			OID valueOid = new OID("1.3.6.1.2.1.2.2.1.6" + index);
			OctetString variable = (OctetString)variables.get(valueOid);

			byte[] bytes = variable == null ? new byte[0] : variable.getValue();
			if (bytes.length != 0) {
				StringBuffer result = new StringBuffer();

				for (byte b : bytes) {
					// Bytes 0x00, 0x1A and 0xFF give "00:1A:FF". %02X prints a negative byte as
					// its unsigned value, and the final colon is cut below.
					result.append(String.format("%02X", b));
					result.append(':');
				}

				return result.substring(0, result.length() - 1);
			}
		}

		return null;
	}

}
