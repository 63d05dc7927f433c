package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * Builds a property value from the SNMP variables read for it.
 */
public interface Handler {
    /**
     * @param propertyInfo description of the property
     * @param variables    variables read from the device, by OID
     * @param deviceIndex  device index replacing "index" in field indexes, or null
     * @return the property value
     */
    Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex);
}
