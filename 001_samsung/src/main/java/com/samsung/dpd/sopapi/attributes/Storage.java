/*
 * Carries one Host Resources MIB storage row as a mutable bean. Type names the kind of storage,
 * and the four counters are boxed Integers, so each stays null until set and a caller can tell a
 * missing reading from zero.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the Host Resources MIB storage table.
 */
public class Storage {

    /**
     * Ten constants, with ordinal() running from 0 for OTHER to 9 for NETWORK_DISK; inserting a
     * constant in the middle shifts every later ordinal.
     */
    public enum Type {
        OTHER,
        RAM,
        VIRTUAL_MEMORY,
        FIXED_DISK,
        REMOVABLE_DISK,
        FLOPPY_DISK,
        COMPACT_DISK,
        RAM_DISK,
        FLASH_MEMORY,
        NETWORK_DISK
    }

    private Type type;
    private String description;
    /**
     * Size, used and failure counts are kept as plain numbers with no conversion by
     * allocationUnits here. A caller multiplies them: 1024 units of 4096 bytes is 4194304 bytes,
     * and large disks overflow if that product is taken as int.
     */
    private Integer allocationUnits;
    private Integer size;
    private Integer used;
    private Integer allocationFailures;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getAllocationUnits() {
        return allocationUnits;
    }

    public void setAllocationUnits(Integer allocationUnits) {
        this.allocationUnits = allocationUnits;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getUsed() {
        return used;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }

    public Integer getAllocationFailures() {
        return allocationFailures;
    }

    public void setAllocationFailures(Integer allocationFailures) {
        this.allocationFailures = allocationFailures;
    }
}
