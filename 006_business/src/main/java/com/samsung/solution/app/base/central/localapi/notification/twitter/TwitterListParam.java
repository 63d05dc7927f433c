/*
 * Query for a paged Twitter listing: search text, sort field and direction, managed domain, and
 * start and limit. Nothing in the class assigns the fields, so unless they are filled from outside
 * they read null, false and 0.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

public class TwitterListParam {
    private String search;
    private String sortFieldName;
    private boolean sortFieldDescending;
    private Long managedDomainResourceId;
    private int start;
    private int limit;

    public String getSearch() {
        return search;
    }

    public String getSortFieldName() {
        return sortFieldName;
    }

    public boolean isSortFieldDescending() {
        return sortFieldDescending;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public int getStart() {
        return start;
    }

    public int getLimit() {
        return limit;
    }
}
