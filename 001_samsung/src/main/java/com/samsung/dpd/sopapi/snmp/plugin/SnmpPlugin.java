package com.samsung.dpd.sopapi.snmp.plugin;

import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Knows the attributes of one family of devices (one MIB) and how to tell whether a device has it.
 */
public interface SnmpPlugin {
    /**
     * Requests whose answers tell whether the device supports this plugin.
     */
    @NotNull
    Collection<SnmpRequest> getDetectRequests();

    /**
     * Relevance of this plugin for the device that gave the detect responses; 0 or less means not
     * supported, higher wins.
     */
    float detectPluginReleavance(@NotNull Map<SnmpRequest, SnmpResponse> detectVariableBindings);

    /**
     * Returns the handler of the attribute with the given name, or null when unknown to the plugin.
     */
    AttributeHandler getAttributeHandler(@NotNull String name);

    /**
     * Identifier of the MIB the plugin serves.
     */
    @NotNull
    String getPluginIdentifier();
}
