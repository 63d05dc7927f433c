/*
 * Returns the encoded value for the first of the property's OIDs that has any non-null SNMP value
 * under it. The result is null when none of the OIDs has one.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/**
 * Default handler for OIDs. Selects first matching property of {@link PropertyInfo}.
 */
public class DefaultHandler implements Handler {

	@Override
	public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
		for (PropertyInfo.Variable oid : propertyInfo.getOids()) {

			List<OID> relatedOids = new ArrayList<OID>();

			for (Map.Entry<OID, Variable> snmpVarBind : variables.entrySet()) {
				// startsWith also accepts the OID itself, so both scalar and table entries count.
				// Values with NULL syntax are ignored.
				if (snmpVarBind.getKey().startsWith(oid.getOid())) {
					if (snmpVarBind.getValue().getSyntax() != SMIConstants.SYNTAX_NULL) {
						relatedOids.add(snmpVarBind.getKey());
					}
				}
			}

			if (!relatedOids.isEmpty()) {
				// Sorting picks the lowest OID: with x.2 and x.1 present, x.1 is encoded.
				Collections.sort(relatedOids);

				return oid.getEncoder().encode(variables.get(relatedOids.get(0)));
			}
		}

		return null;
	}

}
