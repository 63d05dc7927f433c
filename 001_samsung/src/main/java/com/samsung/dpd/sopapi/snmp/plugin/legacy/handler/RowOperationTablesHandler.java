/*
 * Turns the variables under the property's first OID into a list of RowOperationTable entries, one
 * for each distinct suffix below that OID. Suffixes are collected in a TreeSet, so duplicates
 * collapse and the list follows OID order. Each entry gets a table name, which is one of three
 * fixed names when the suffix equals a known OID and otherwise the suffix text. It also gets an
 * enabled state read from the variable at the property OID plus the suffix.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.RowOperationTable;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class RowOperationTablesHandler implements Handler {

    // хардкод...
    private static final OID ldapServerTable = new OID("1.3.6.1.4.1.236.11.5.11.81.31.1.2");
    private static final OID snmpCommunityTable = new OID("1.3.6.1.4.1.236.11.5.11.53.51.18.3");
    private static final OID trapServerTable = new OID("1.3.6.1.4.1.236.11.5.11.53.51.18.2");

    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer index) {
        OID mainOid = propertyInfo.getOids().get(0).getOid(); // subscribe oid

        // TreeSet orders by OID comparison, which fixes the order of the returned list.
        Set<OID> suffixes = new TreeSet<OID>();
        for (OID oid : variables.keySet()) {
            if (oid.startsWith(mainOid)) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = mainOid.size(); i < oid.size(); i++)
                    stringBuffer.append(oid.get(i)).append(".");
                if (stringBuffer.length() > 0)
                    stringBuffer.deleteCharAt(stringBuffer.length() -1 );

                if (stringBuffer.length() > 0)
                    suffixes.add(new OID(stringBuffer.toString()));
            }
        }

        List<RowOperationTable> result = new ArrayList<RowOperationTable>();
        for (OID suffix : suffixes) {
            RowOperationTable rowOperationTable = new RowOperationTable();

            // The whole suffix is compared, so a name is chosen only when the key is mainOid
            // followed by the full known OID.
            if(suffix.equals(ldapServerTable))
                rowOperationTable.setTable("ldapServers");
            else if(suffix.equals(snmpCommunityTable))
                rowOperationTable.setTable("snmpCommunity");
            else if(suffix.equals(trapServerTable))
                rowOperationTable.setTable("trapServers");
            else
                rowOperationTable.setTable(suffix.toString());

            // Cloned because append changes the OID in place, and mainOid belongs to the shared
            // PropertyInfo.
            OID operationOid = (OID)mainOid.clone();
            operationOid.append(suffix);
            // mainOid plus the suffix rebuilds the key the suffix came from.
            if(variables.containsKey(operationOid)) {
                Variable value = variables.get(operationOid);
                if (value != null && value.getSyntax() == SMIConstants.SYNTAX_INTEGER) {
                    Integer32 ivalue = (Integer32)value;
                    // 1 maps to DISABLE and 2 to ENABLE. Any other integer, or a non-integer
                    // value, leaves enabled unset, but the entry is still added.
                    if(ivalue.getValue() == 1)
                        rowOperationTable.setEnabled(Enabled.DISABLE);
                    else if(ivalue.getValue() == 2)
                        rowOperationTable.setEnabled(Enabled.ENABLE);
                }
            }
            result.add(rowOperationTable);
        }
        return result;
    }
}
