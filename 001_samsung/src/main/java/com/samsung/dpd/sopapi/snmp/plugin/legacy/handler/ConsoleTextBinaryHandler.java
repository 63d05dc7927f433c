/*
 * Collects the raw bytes of the console text rows, one byte array per row. The result is a
 * byte[][], or null when row 1 is absent.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class ConsoleTextBinaryHandler implements Handler {

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {

        Collection<byte[]> result = new ArrayList<>();

        int i = 1;
        // Rows are read from suffix 1 upward, and the scan stops at the first gap. For example,
        // with rows 1, 2 and 4 present, only rows 1 and 2 are returned.
        while (true) {

            final OID oid = new OID("1.3.6.1.2.1.43.16.5.1.2.1." + i);

            if (!variables.containsKey(oid)) {
                break;
            }

            // Each row value must be an OctetString, or the cast throws.
            OctetString octetString = (OctetString) variables.get(oid);
            result.add(octetString.getValue());

            i++;
        }

        if (result.size() == 0) {
            return null;
        } else {
            byte[][] resultBytes = new byte[result.size()][];

            return result.toArray(resultBytes);
        }
    }
}
