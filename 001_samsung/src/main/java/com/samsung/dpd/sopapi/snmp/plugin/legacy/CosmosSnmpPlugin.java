/*
 * Provides a fallback-style plugin that claims any device giving a non-empty answer to one
 * GET_NEXT request, with a low score of 0.1. Three console names are served by fixed handlers. All
 * other names are looked up in the plugin's XML property database and wrapped in
 * LegacyAttributeHandler, and unknown names give null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.AttributeHandler;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest.Type;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;

public final class CosmosSnmpPlugin implements SnmpPlugin {

    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Arrays.asList("/snmp/cosmos.xml"));

    /**
     * GET_NEXT returns the next object after this OID, so any device with data past it answers.
     */
    private static final SnmpRequest detectRequest = new SnmpRequest(new OID("1.3.6.1.2.1.43.30.1.1"), Type.GET_NEXT);

    @Override
    @NotNull
    public Collection<SnmpRequest> getDetectRequests() {
        return Arrays.asList(detectRequest);
    }

    @Override
    public float detectPluginReleavance(@NotNull final Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        // The detect request's entry is read without a null check, so callers must pass a map that
        // contains it.
        if (detectVariableBindings.get(detectRequest).getResponses().isEmpty()) {
            return 0.0f;
        }

        // Among these plugins, 0.1 is the lowest non-zero score, below 0.65 and 0.7.
        return 0.1f;
    }

    @Override
    public AttributeHandler getAttributeHandler(@NotNull final String name) {
        // These names are checked before the database, so a database entry with the same name is
        // never reached.
        if (name.equals("consoleText")) {
            return new ConsoleTextAttributeHandler();
        } else if (name.equals("consoleTextBinary")) {
            return new ConsoleTextBinaryAttributeHandler();
        } else if (name.equals("consoleLocalization")) {
            return new ConsoleTextLocalizationAttributeHandler();
        }

        final PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        if (propertyInfo != null) {
            return new LegacyAttributeHandler(propertyInfo);
        }

        // Null means neither the fixed names nor the database know this attribute.
        return null;
    }

    @Override
    @NotNull
    public String getPluginIdentifier() {
        return "CosmosSnmpPlugin";
    }

}
