/*
 * Maps a device's status to DeviceStatus. The device type column is searched for a row whose value
 * equals one fixed type OID. That row's index then selects the Integer32 in the status column.
 * Codes 1 to 5 map to UNKNOWN, RUNNING, WARNING, TESTING and DOWN. Any other code, a missing row
 * or a non-integer value gives null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.attributes.DeviceStatus;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;
import java.util.Set;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * Legacy {@link Handler} for {@link DeviceStatus}
 */
public class DeviceStatusHandler implements Handler{

	private static final OID deviceTypeOid = new OID("1.3.6.1.2.1.25.3.2.1.2");

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        Set<OID> oids = variables.keySet();

        int index = -1;
        // If several rows match, the row index comes from the last one in the key set's iteration
        // order.
        for (OID oid : oids) {
            if (oid.startsWith(deviceTypeOid)) {
                Variable variable = variables.get(oid);

                if (variable == null) {
                    continue;
                }

                if (variable instanceof OID) {
                    OID value = (OID) variable;
                    if (value.equals(new OID("1.3.6.1.2.1.25.3.1.5"))) {
                        index = oid.last();
                    }
                }
            }
        }

        if (index != -1) {
            Variable variable = variables.get(new OID("1.3.6.1.2.1.25.3.2.1.5." + index));

            if (variable == null) {
                return null;
            }

            if (variable instanceof Integer32) {
                Integer32 value = (Integer32) variable;

                // This index builds the status OID, so a type row without a matching status row
                // returns null above.
                switch (value.getValue()) {
                    case 1:
                        return DeviceStatus.UNKNOWN;
                    case 2:
                        return DeviceStatus.RUNNING;
                    case 3:
                        return DeviceStatus.WARNING;
                    case 4:
                        return DeviceStatus.TESTING;
                    case 5:
                        return DeviceStatus.DOWN;
                }
            }
        }

        return null;
    }

}
