package com.samsung.dpd.sopapi.attributes;

/**
 * Names a writable device table and whether row operations on it are enabled.
 */
public class RowOperationTable {
    private String table;
    private Enabled enabled;

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public Enabled getEnabled() {
        return enabled;
    }

    public void setEnabled(Enabled enabled) {
        this.enabled = enabled;
    }
}
