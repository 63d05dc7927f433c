/*
 * Reports whether any INTEGER value under the property's first OID is 3 or 4. The result is a
 * Boolean that is never null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class DuplexSupportedHandler implements Handler {

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {

        for (Map.Entry<OID, Variable> snmpVarBind : variables.entrySet()) {
            if (snmpVarBind.getKey().startsWith(propertyInfo.getOids().get(0).getOid())) {
                // Values of other syntaxes are skipped rather than converted. The first match
                // returns true; false is returned only after every entry has been checked.
                if (snmpVarBind.getValue().getSyntax() == SMIConstants.SYNTAX_INTEGER) {
                    if ((snmpVarBind.getValue().toInt() == 3) || (snmpVarBind.getValue().toInt() == 4)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
