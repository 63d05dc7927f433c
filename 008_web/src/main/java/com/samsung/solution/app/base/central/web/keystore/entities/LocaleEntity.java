package com.samsung.solution.app.base.central.web.keystore.entities;

/** Ordered by country code (keystoreUiController.getAvailableLocales' TreeSet: one entry a country). */
public class LocaleEntity implements Comparable<LocaleEntity> {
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

    public int compareTo(LocaleEntity other) {
        return value.compareTo(other.value);
    }
}
