package com.samsung.dpd.sopapi.snmp.plugin;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;

/**
 * A request for SNMP data: a single variable (GET), the next variable after an OID (GET_NEXT), or
 * every variable under an OID (GET_ALL). Two requests with the same OID and type are equal.
 */
public final class SnmpRequest {

    /**
     * Kinds of SNMP requests.
     */
    public enum Type {GET, GET_NEXT, GET_ALL}

    @NotNull
    private final OID oid;
    @NotNull
    private final Type type;

    public SnmpRequest(@NotNull OID oid, @NotNull Type type) {
        this.oid = oid;
        this.type = type;
    }

    @NotNull
    public OID getOid() {
        return oid;
    }

    @NotNull
    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SnmpRequest that = (SnmpRequest) o;
        return oid.equals(that.oid) && type == that.type;
    }

    @Override
    public int hashCode() {
        return 31 * oid.hashCode() + type.hashCode();
    }

    @Override
    public String toString() {
        return type + " " + oid;
    }
}
