/*
 * Returns the charset name declared for the console. The console localization value selects an
 * Integer32 code in the localization table, and CharsetMib turns that code into a name. The result
 * is null when either value is absent.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.CharsetMib;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class ConsoleTextLocaleHandler implements Handler {

    private static final OID consoleLocalization = new OID("1.3.6.1.2.1.43.5.1.1.10.1");

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {

        String charsetname = null;
        Integer32 localization = null;

        // Entries are matched by prefix. With several matches, the last one in iteration order is
        // used, and a non-Integer32 value makes the cast throw.
        for (Map.Entry<OID, Variable> entry : variables.entrySet()) {
            if (entry.getKey().startsWith(consoleLocalization)) {
                localization = (Integer32) entry.getValue();
            }
        }

        if (localization != null) {
            // A localization value of 4 reads the code at the OID ending in 4.1.4.
            String charsetOid = "1.3.6.1.2.1.43.7.1.1.4.1." + localization.getValue();
            Integer32 charsetCode = (Integer32) variables.get(new OID(charsetOid));
            if (charsetCode != null) {
                charsetname = CharsetMib.get(charsetCode.getValue());
            }
        }

        return charsetname;
    }
}
