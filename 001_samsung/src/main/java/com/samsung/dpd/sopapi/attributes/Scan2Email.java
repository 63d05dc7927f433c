package com.samsung.dpd.sopapi.attributes;

/**
 * Scan to email settings of the device.
 */
public class Scan2Email {
    private Integer subjectSupport;

    public Integer getSubjectSupport() {
        return subjectSupport;
    }

    public void setSubjectSupport(Integer subjectSupport) {
        this.subjectSupport = subjectSupport;
    }
}
