/*
 * Reports the console's declared charset name, found through a two-step lookup. The first call
 * asks for the localization index. The next call uses that index to build the OID of the charset
 * entry and asks for it if it is still missing. The final call maps that entry's integer through
 * CharsetMib.get and returns the result.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.CharsetMib;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandlerResult;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest.Type;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class ConsoleTextLocalizationAttributeHandler implements AttributeHandler {

    /**
     * Same request as in ConsoleTextAttributeHandler, so answers already fetched for that handler
     * satisfy this one too.
     */
    private static final SnmpRequest localizationRequest = new SnmpRequest(new OID("1.3.6.1.2.1.43.5.1.1.10.1"), Type.GET);

    @Override
    @NotNull
    public AttributeHandlerResult getAttributeValue(@NotNull final Map<SnmpRequest, SnmpResponse> variableBindings) {
        final Collection<SnmpRequest> additionalRequests = new ArrayList<SnmpRequest>();
        if (!variableBindings.containsKey(localizationRequest)) {
            additionalRequests.add(localizationRequest);
        }

        if (!additionalRequests.isEmpty()) {
            return new AttributeHandlerResult(additionalRequests);
        }

        // The index is accepted only when the answer is exactly one Integer32 binding, and
        // otherwise the charset step is skipped.
        Integer localizationIndex = null;
        final Collection<VariableBinding> indexResponses = variableBindings.get(localizationRequest).getResponses();
        if (indexResponses.size() == 1) {
            final VariableBinding indexVariableBinding = indexResponses.iterator().next();
            if (indexVariableBinding.getVariable() instanceof Integer32) {
                localizationIndex = ((Integer32) indexVariableBinding.getVariable()).getValue();
            }
        }

        String localizationCharset = null;
        if (localizationIndex != null) {
            // For example, an index of 2 yields ...43.7.1.1.4.1.2. The request is rebuilt on each
            // call and matched by SnmpRequest equality.
            final OID locOid = new OID("1.3.6.1.2.1.43.7.1.1.4.1." + localizationIndex);
            final SnmpRequest locRequest = new SnmpRequest(locOid, Type.GET);
            final SnmpResponse locResponse = variableBindings.get(locRequest);
            // Only this one request is returned, so the caller must fetch it and call again.
            if (locResponse == null) {
                return new AttributeHandlerResult(Arrays.asList(locRequest));
            }

            if (locResponse.getResponses().size() == 1) {
                final VariableBinding charsetVariableBinding = locResponse.getResponses().iterator().next();
                if (charsetVariableBinding.getVariable() instanceof Integer32) {
                    localizationCharset = CharsetMib.get(((Integer32) charsetVariableBinding.getVariable()).getValue());
                }
            }
        }

        // The value is null when no usable index exists or when the charset answer is not a single
        // Integer32. Otherwise it is whatever CharsetMib.get returns for that integer.
        return new AttributeHandlerResult(localizationCharset);
    }

}
