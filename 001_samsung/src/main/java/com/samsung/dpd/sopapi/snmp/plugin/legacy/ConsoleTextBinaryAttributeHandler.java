/*
 * Returns the raw bytes of every console line without decoding them. If the GET_ALL strings
 * response is absent, the call returns that request for the caller to fetch and then call again.
 * Otherwise each binding's octet value becomes one array in the result, in the order the
 * collection gives them.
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
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class ConsoleTextBinaryAttributeHandler implements AttributeHandler {

    /**
     * Uses the same GET_ALL strings request as ConsoleTextAttributeHandler, so a shared response
     * map can answer both.
     */
    private static final SnmpRequest stringsRequest = new SnmpRequest(new OID("1.3.6.1.2.1.43.16.5.1.2"), Type.GET_ALL);

    @Override
    @NotNull
    public AttributeHandlerResult getAttributeValue(@NotNull final Map<SnmpRequest, SnmpResponse> variableBindings) {
        final Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();
        if (!variableBindings.containsKey(stringsRequest)) {
            additionalRequests.add(stringsRequest);
        }

        if (!additionalRequests.isEmpty()) {
            return new AttributeHandlerResult(additionalRequests);
        }

        final Collection<VariableBinding> consoleStringResponse = variableBindings.get(stringsRequest).getResponses();
        final Collection<byte[]> result = new ArrayList<byte[]>();
        for (final VariableBinding binding : consoleStringResponse) {
            // Each binding must hold an OctetString. The cast fails on any other variable type.
            final OctetString octetString = (OctetString) binding.getVariable();
            result.add(octetString.getValue());
        }

        // An empty response gives a zero-length outer array, not null.
        final byte[][] resultBytes = new byte[result.size()][];
        return new AttributeHandlerResult(result.toArray(resultBytes));
    }

}
