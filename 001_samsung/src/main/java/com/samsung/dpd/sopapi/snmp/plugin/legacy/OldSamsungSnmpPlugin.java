/*
 * Serves one device family: support is detected from a single GET_NEXT probe, and attribute
 * handlers come from property descriptions loaded from one XML resource.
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

/**
 * SnmpPlugin for Old Samsung devices
 */
public final class OldSamsungSnmpPlugin implements SnmpPlugin {

    /**
     * Built for each plugin instance from the single resource path; getAttributeHandler looks
     * property names up in it.
     */
    private final PropertyInfoDb propertiesInfoDb = new PropertyInfoDb(Arrays.asList("/snmp/OldSamsung.xml"));
    private static final SnmpRequest detectRequest = new SnmpRequest(new OID("1.3.6.1.4.1.236.11.5.1"), SnmpRequest.Type.GET_NEXT);


    @Override
    @NotNull
    public Collection<SnmpRequest> getDetectRequests() {
        return Arrays.asList(detectRequest);
    }


    /**
     * Scores 0 when the probe has no response entry or its response carries no bindings. Otherwise
     * it returns a fixed 0.6, below the 0.7 that NewSamsungSnmpPlugin reports.
     */
    @Override
    public float detectPluginReleavance(@NotNull Map<SnmpRequest, SnmpResponse> detectVariableBindings) {
        if (detectVariableBindings.get(detectRequest) == null) {
            return 0;
        } else if (detectVariableBindings.get(detectRequest).getResponses().isEmpty()) {
            return 0;
        }
        return (float) 0.6;
    }

    /**
     * Returns null for a name with no property description. Otherwise it returns a new
     * LegacyAttributeHandler on each call.
     */
    @Override
    public AttributeHandler getAttributeHandler(@NotNull String name) {
        PropertyInfo propertyInfo = propertiesInfoDb.getPropertyInfo(name);
        if (propertyInfo != null) {
            return new LegacyAttributeHandler(propertyInfo);
        }
        return null;
    }


    @Override
    @NotNull
    public String getPluginIdentifier() {
        return "OldSamsungPrivateMib";
    }
}
