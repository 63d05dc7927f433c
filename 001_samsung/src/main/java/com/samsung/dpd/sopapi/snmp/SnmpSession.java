package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.device.TestPageType;

import java.net.ConnectException;
import java.util.Collection;
import java.util.List;

/**
 * An SNMP session with one device.
 */
public interface SnmpSession {
    /**
     * Returns attribute values in the order of the names; failures are given as exception objects.
     */
    Object[] getAttributes(String[] names);

    /**
     * Sets attribute values on the device.
     */
    List<SetOperationResult> setProperties(List<SetOperationValue> values);

    /**
     * Prints a test page of the given type.
     */
    void printTestPage(TestPageType testPageType) throws ConnectException, UnsupportedOperationException;

    /**
     * Returns identifiers of the MIBs (plugins) the device supports.
     */
    Collection<String> getSupportedMibsIndentifiers() throws ConnectException;
}
