/*
 * Holds the variable bindings a plugin returns for a single request, since one request can yield
 * several bindings.
 */
package com.samsung.dpd.sopapi.snmp.plugin;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.VariableBinding;

/**
 * Plugin could return multiple variable bindings for each request.
 * 
 */
public class SnmpResponse {

    @NotNull
    private final Collection<VariableBinding> responses = new ArrayList<VariableBinding>();

    public void addResponse(@NotNull final VariableBinding variableBinding) {
        this.responses.add(variableBinding);
    }

    @NotNull
    public Collection<VariableBinding> getResponses() {
        // Returns the live list, not a copy, so callers that add to it change this response.
        return this.responses;
    }
}
