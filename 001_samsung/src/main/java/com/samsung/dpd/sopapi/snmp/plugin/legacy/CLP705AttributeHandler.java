/*
 * Collects the SNMP data an attribute needs, then hands off to a LegacyAttributeHandler built from
 * the same PropertyInfo. Each call first checks the response map for two extra requests. If either
 * is missing, it returns only the missing ones so the caller can fetch them and call again. Once
 * both are present, the whole map, including these entries, goes to the delegate.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest.Type;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;

public final class CLP705AttributeHandler implements AttributeHandler {

    @NotNull
    private final LegacyAttributeHandler legacyAttributeHandler;

    public CLP705AttributeHandler(@NotNull final PropertyInfo propertyInfo) {
        this.legacyAttributeHandler = new LegacyAttributeHandler(propertyInfo);
    }

    @Override
    @NotNull
    public AttributeHandlerResult getAttributeValue(@NotNull final Map<SnmpRequest, SnmpResponse> responses) {
        // Fresh request objects are built on every call, so containsKey can only find them through
        // SnmpRequest's equals and hashCode.
        SnmpRequest snmpRequest = new SnmpRequest(new OID("1.3.6.1.4.1.367.3.2.1.2.24.1.1.5"), Type.GET_ALL);
        final Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();
        if (!responses.containsKey(snmpRequest)) {
            additionalRequests.add(snmpRequest);
        }
        snmpRequest = new SnmpRequest(new OID("1.3.6.1.4.1.367.3.2.1.2.24.1.1.5.2"), Type.GET);
        if (!responses.containsKey(snmpRequest)) {
            additionalRequests.add(snmpRequest);
        }

        // Returning early keeps the delegate from running until both extra requests have answers.
        if (additionalRequests.size() > 0) {
            return new AttributeHandlerResult(additionalRequests);
        }

        return this.legacyAttributeHandler.getAttributeValue(responses);
    }

}
