/*
 * Carries the sort choice for a keystore list: the field name to sort on and whether the order is
 * descending.
 */
package com.samsung.solution.app.base.central.web.keystore.entities;

public class KeystoreProperties {
    private String sortFieldName;
    private boolean sortFieldDescending;

    public String getSortFieldName() {
        return sortFieldName;
    }

    public boolean isSortFieldDescending() {
        return sortFieldDescending;
    }
}
