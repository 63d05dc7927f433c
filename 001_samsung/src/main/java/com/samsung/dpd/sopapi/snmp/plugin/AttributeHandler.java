package com.samsung.dpd.sopapi.snmp.plugin;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Computes the value of one attribute from SNMP responses, asking for more requests as needed.
 */
public interface AttributeHandler {
    /**
     * @param responses responses received so far, by request
     * @return the value, or the additional requests needed to compute it
     */
    @NotNull
    AttributeHandlerResult getAttributeValue(@NotNull Map<SnmpRequest, SnmpResponse> responses);
}
