/*
 * SnmpPlugin, identified as CommonMib, that detects a device with a GET_NEXT on a fixed OID
 * prefix. It serves attributes from the console handlers and from the /snmp/RFC3805.xml property
 * definitions. It scores low, so a more specific plugin outranks it.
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

public final class StandardSnmpPlugin implements SnmpPlugin {

    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Arrays.asList("/snmp/RFC3805.xml"));

    /**
     * GET_NEXT answers with the first variable after this OID, so any response under or beyond the
     * prefix yields a binding.
     */
    private static final SnmpRequest detectRequest = new SnmpRequest(new OID("1.3.6.1.2.1.43"), SnmpRequest.Type.GET_NEXT);

    @Override
    @NotNull
    public Collection<SnmpRequest> getDetectRequests() {
        return Arrays.asList(detectRequest);
    }

    @Override
    public float detectPluginReleavance(@NotNull Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        // Only emptiness is checked, not the variable values; a missing map entry throws
        // NullPointerException. A match scores 0.1, below ScanToSnmpPlugin's 0.8.
        if (detectVariableBindings.get(detectRequest).getResponses().isEmpty()) {
            return 0;
        }

        return 0.1f;
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull String name) {

        // Same order as ScanToSnmpPlugin: console names first, then the property map, otherwise
        // null.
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

        return null;
    }

    @Override
    @NotNull
    public String getPluginIdentifier() {
        return "CommonMib";
    }
}
