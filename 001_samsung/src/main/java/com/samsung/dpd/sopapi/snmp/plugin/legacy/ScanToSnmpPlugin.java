/*
 * Detects support by sending one GET on a fixed OID and then hands out attribute handlers by name.
 * The caller first sends the requests from getDetectRequests, then passes the responses, keyed by
 * request, to detectPluginReleavance. Three console attribute names map to dedicated handlers, and
 * any other name is looked up in a property database loaded from an XML resource.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class ScanToSnmpPlugin implements SnmpPlugin {

    /**
     * Consulted only for names that none of the three console checks match.
     */
    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Arrays.asList("/snmp/scanToNew.xml"));

    /**
     * Kept static so the same object serves as the request sent and as the key used to read its
     * responses back.
     */
    private static final SnmpRequest detectRequest = new SnmpRequest(new OID("1.3.6.1.4.1.236.11.5.11.81.5.2.1.3.0"), SnmpRequest.Type.GET);

    @Override
    @NotNull
    public Collection<SnmpRequest> getDetectRequests() {
        return Arrays.asList(detectRequest);
    }

    @Override
    public float detectPluginReleavance(@NotNull Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        Collection<VariableBinding> responses = detectVariableBindings.get(detectRequest).getResponses();
        if (responses.isEmpty()) {
            return 0;
        }
        // A binding without a variable, or with an exception value, counts as "not supported", so
        // any such entry rejects the plugin.
        for (VariableBinding varible : responses) {
            if (varible.getVariable() == null || varible.getVariable().isException()) {
                return 0;
            }
        }

        // Fixed score returned once at least one binding exists and every binding carries a usable
        // variable.
        return 0.8f;
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull String name) {
        if (name.equals("consoleText")) {
            return new ConsoleTextAttributeHandler();
        }

        if (name.equals("consoleTextBinary")) {
            return new ConsoleTextBinaryAttributeHandler();
        }

        if (name.equals("consoleLocalization")) {
            return new ConsoleTextLocalizationAttributeHandler();
        }

        PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        if (propertyInfo != null) {
            return new LegacyAttributeHandler(propertyInfo);
        }

        // Names that are neither console names nor found in the database get no handler.
        return null;
    }

    @Override
    @NotNull
    public String getPluginIdentifier() {
        return "ScanToSnmpPlugin";
    }
}
