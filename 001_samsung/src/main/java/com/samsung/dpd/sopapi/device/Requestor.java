package com.samsung.dpd.sopapi.device;

import java.util.List;

/**
 * Reads and writes attributes of one device over a particular transport.
 */
public interface Requestor {
    /**
     * Returns attribute values in the order of the given names.
     *
     * @param names attribute names
     * @return values, or exceptions standing for failures, one per name
     */
    Object[] getAttributes(String[] names);

    /**
     * Sets the given values on the device.
     *
     * @param values attribute names and values
     * @return outcome of every single set operation
     */
    List<SetOperationResult> setProperties(List<SetOperationValue> values);
}
