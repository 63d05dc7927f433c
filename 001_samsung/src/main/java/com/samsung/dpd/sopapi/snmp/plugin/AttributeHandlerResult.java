package com.samsung.dpd.sopapi.snmp.plugin;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * What an attribute handler answers: either the attribute value, or the further SNMP requests it
 * needs answered before it can give the value.
 */
public final class AttributeHandlerResult {
    private final boolean hasValue;
    private final Object value;
    @NotNull
    private final Collection<SnmpRequest> additionalRequests;

    /**
     * A result that is not ready yet: the given requests must be answered first.
     */
    public AttributeHandlerResult(@NotNull Collection<SnmpRequest> additionalRequests) {
        this.hasValue = false;
        this.value = null;
        this.additionalRequests = additionalRequests;
    }

    /**
     * A result holding the attribute value (which may be null or an exception object).
     */
    public AttributeHandlerResult(Object value) {
        this.hasValue = true;
        this.value = value;
        this.additionalRequests = Collections.emptyList();
    }

    public boolean isHasValue() {
        return hasValue;
    }

    public Object getValue() {
        return value;
    }

    @NotNull
    public Collection<SnmpRequest> getAdditionalRequests() {
        return additionalRequests;
    }
}
