/*
 * Links an address row index to a directory user index and records a validity flag. The two
 * indices are plain Integers, so nothing here checks that the directory user they point to exists.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device email user address table.
 */
public class EmailUserAddress {

    public enum Valid {
        VALID,
        INVALID,
        NOT_SUPPORTED
    }

    private Integer index;
    private Integer directoryUserIndex;
    private Valid valid;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getDirectoryUserIndex() {
        return directoryUserIndex;
    }

    public void setDirectoryUserIndex(Integer directoryUserIndex) {
        this.directoryUserIndex = directoryUserIndex;
    }

    public Valid getValid() {
        return valid;
    }

    public void setValid(Valid valid) {
        this.valid = valid;
    }
}
