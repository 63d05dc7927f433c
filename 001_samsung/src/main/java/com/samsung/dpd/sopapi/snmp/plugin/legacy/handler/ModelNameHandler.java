/*
 * Builds a display model name for a device from a map of SNMP variable bindings. A manufacturer
 * prefix is chosen from the OID-typed value under one fixed key. That prefix is joined to the text
 * of whichever of two fixed vendor keys first holds an octet string. Failing both, it looks for a
 * type entry whose value equals a fixed printer-type OID, takes that key's suffix as an index, and
 * returns the description stored under a companion OID with the same index, without the prefix.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class ModelNameHandler implements Handler {

    private final static OID samsungOid1 = new OID("1.3.6.1.4.1.236.11.5.11.53.31.1.4.0");
    private final static OID samsungOid2 = new OID("1.3.6.1.4.1.236.11.5.1.1.1.1.0");
    private final static OID typeOid = new OID("1.3.6.1.2.1.25.3.2.1.2");
    private final static OID printerTypeOid = new OID("1.3.6.1.2.1.25.3.1.5");
    private final static OID sysObjectId = new OID("1.3.6.1.2.1.1.2.0");
    private final static OID dellOid = new OID("1.3.6.1.4.1.674");
    private final static OID xeroxOid = new OID("1.3.6.1.4.1.253");

    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        try {
            // Default prefix, kept unless the OID value starts with one of the two other vendor
            // roots; the trailing space separates it from the model text.
            String manufacturer = "Samsung ";
            Variable objectId = variables.get(sysObjectId);
            if (objectId != null) {
                if (objectId.getSyntax() == SMIConstants.SYNTAX_OBJECT_IDENTIFIER) {
                    OID oid = (OID)objectId;
                    if (oid.startsWith(dellOid)) {
                        manufacturer = "Dell ";
                    } else if (oid.startsWith(xeroxOid)) {
                        manufacturer = "Xerox ";
                    }
                }
            }

            // The first key wins; the second is read only when the first is absent or not an octet
            // string.
            if (variables.containsKey(samsungOid1)) {
                Variable value = variables.get(samsungOid1);
                if (value.getSyntax() == SMIConstants.SYNTAX_OCTET_STRING) {
                    OctetString octetString = (OctetString)value;
                    // NUL bytes become spaces rather than being removed, so fixed-width padding
                    // survives as spaces.
                    return manufacturer + new String(octetString.getValue(), "UTF8").replace('\0', ' ');
                }
            }
            if (variables.containsKey(samsungOid2)) {
                Variable value = variables.get(samsungOid2);
                if (value.getSyntax() == SMIConstants.SYNTAX_OCTET_STRING) {
                    OctetString octetString = (OctetString)value;
                    return manufacturer + new String(octetString.getValue(), "UTF8").replace('\0', ' ');
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }

        // The index keeps its leading dot: key 1.3.6.1.2.1.25.3.2.1.2.1 yields ".1", so the
        // description OID becomes 1.3.6.1.2.1.25.3.2.1.3.1.
        String index = null;
        // If several entries match, the map's iteration order decides which index is used.
        for (Map.Entry<OID, Variable> variableBinding : variables.entrySet()) {
            if (variableBinding.getKey().startsWith(typeOid)) {
                if (variableBinding.getValue().equals(printerTypeOid)) {
                    index = variableBinding.getKey().toString().substring(typeOid.toString().length());
                    break;
                }
            }
        }

        if (index != null) {
            OID modelDescriptionOid = new OID("1.3.6.1.2.1.25.3.2.1.3" + index);
            Variable value = variables.get(modelDescriptionOid);
            // Yields no model name if the description OID for that index is absent from the
            // map.
            if (value != null && value.getSyntax() == SMIConstants.SYNTAX_OCTET_STRING) {
                OctetString octetString = (OctetString)value;
                try {
                    String model = new String(octetString.getValue(), "UTF8").replace('\0', ' ');

                    // Lexmark печатает полное имя плюс ещё что-то после пробела
                    if (model.startsWith("Lexmark ")) {
                        // The search starts at position 8, just past the 8-character prefix, so
                        // "prefix model extra" is cut to "prefix model".
                        int i = model.indexOf(" ", 8);
                        if (i != -1)
                            model = model.substring(0, i);
                    }

                    return model;
                } catch (UnsupportedEncodingException ignored) {
                }
            }
        }
        // Reached when no source yields a string, including after an unsupported-encoding failure.
        return null;
    }
}
