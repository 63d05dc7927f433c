/*
 * Encoder that maps SNMP INTEGER or OBJECT IDENTIFIER values to constants of a given enum type,
 * using the key/value pairs of a PropertyInfo. For writing, it maps those constants back to
 * INTEGER values.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

@SuppressWarnings({"UnusedDeclaration", "unchecked"})
public class EnumEncoder implements Encoder {

    // Both maps are filled together in the constructor: key text to constant, and constant back to
    // key text.
    private final Map<String, Enum> enumMap = new HashMap<String, Enum>();
    private final Map<Enum, String> valueMap = new HashMap<Enum, String>();

    public EnumEncoder(Class enumClass, List<PropertyInfo.Value> values) {
        for (PropertyInfo.Value value : values) {
            // Enum.valueOf throws IllegalArgumentException when a value names no constant of
            // enumClass; if two keys name one constant, valueMap keeps the last key.
            enumMap.put(value.getKey(),  Enum.valueOf(enumClass, value.getValue()));
            valueMap.put(Enum.valueOf(enumClass, value.getValue()), value.getKey());
        }
    }

    @Override
    public Object encode(Variable var) {
        if (var == null) {
            return null;
        }

        if (var.getSyntax() == SMIConstants.SYNTAX_INTEGER) {
            Integer32 intValue = (Integer32) var;
            // Lookup uses the decimal text of the integer, e.g. Integer32 3 finds key "3"; a key
            // that is not mapped gives null.
            return enumMap.get(intValue.toString());
        } else if (var.getSyntax() == SMIConstants.SYNTAX_OBJECT_IDENTIFIER) {
            OID oidValue = (OID) var;
            return enumMap.get(oidValue.toString());
        }

        return null;
    }

    @Override
    public Variable decode(Object value) {
        Enum enumValue = (Enum) value;
        // Only numeric keys round-trip: parseInt throws NumberFormatException for a dotted key
        // such as "1.3.6", or for the null key of an unmapped constant.
        return new Integer32(Integer.parseInt(valueMap.get(enumValue)));
    }
}
