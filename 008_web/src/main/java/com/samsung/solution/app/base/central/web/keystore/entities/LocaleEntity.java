/*
 * Pairs a locale value with a label to show for it. Both are plain strings that are set and read
 * without checks.
 */
package com.samsung.solution.app.base.central.web.keystore.entities;

public class LocaleEntity {
    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
