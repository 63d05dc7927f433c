/*
 * Finds an interface's subnet mask by chaining three lookups. The first typeOid entry whose value
 * is 6 or 7 gives an interface number. The indexOid entry whose value equals that number gives an
 * address suffix. The column 1.3.6.1.2.1.4.20.1.3 at that suffix holds the mask, returned as text
 * only if its syntax is IP address; every miss returns null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class SubnetMaskHandler implements Handler {

    private static final OID typeOid = new OID("1.3.6.1.2.1.2.2.1.3");
    private static final OID indexOid = new OID("1.3.6.1.2.1.4.20.1.2");

    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer index) {
        Integer index1 = null;
        // The first matching entry in map iteration order is used.
        for (Map.Entry<OID, Variable> variableBinding : variables.entrySet()) {
            if (variableBinding.getKey().startsWith(typeOid))
                if (variableBinding.getValue().equals(new Integer32(6)) || variableBinding.getValue().equals(new Integer32(7))) {
                    // The +1 skips the dot, so key typeOid.2 yields 2. A suffix with more than one
                    // sub-identifier would make parseInt throw NumberFormatException.
                    index1 = Integer.parseInt(variableBinding.getKey().toString().substring(typeOid.toString().length()+1));
                    break;
                }
        }

        if(index1 != null) {
            String index2 = null;
            for (Map.Entry<OID, Variable> variableBinding : variables.entrySet()) {
                if (variableBinding.getKey().startsWith(indexOid)) {
                    if (variableBinding.getValue().equals(new Integer32(index1))) {
                        // Keeps the leading dot: a key ending in .10.0.0.5 gives ".10.0.0.5",
                        // which is appended directly to the mask column prefix.
                        index2 = variableBinding.getKey().toString().substring(indexOid.toString().length());
                        break;
                    }
                }
            }

            if (index2 != null) {
                OID oid = new OID("1.3.6.1.2.1.4.20.1.3" + index2);
                if (variables.containsKey(oid)) {
                    Variable value = variables.get(oid);
                    if (value.getSyntax() == SMIConstants.SYNTAX_IPADDRESS) {
                        return value.toString();
                    } else {
                        return null; // wrong value here
                    }
                } else {
                    return null; // not found
                }
            } else {
                return null; // not found
            }
        } else {
            return null; // not found
        }
    }
}
