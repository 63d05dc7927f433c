package com.samsung.dpd.sopapi.attributes;

/**
 * Operation on a row of a writable device table.
 */
public enum RowOperationType {
    CREATE_ROW,
    DELETE_ROW,
    DELETE_ALL_ROW
}
