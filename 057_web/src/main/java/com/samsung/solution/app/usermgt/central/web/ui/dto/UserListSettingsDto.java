/*
 * Holds the settings for listing users in a group: paging, search text, sort field and direction,
 * and the columns wanted. All state is plain fields set and read through accessors, with no
 * validation.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.util.Collection;

public class UserListSettingsDto {
    /**
     * A primitive, so it reads 0 until set.
     */
    private long groupId;
    private String userType;
    /**
     * Boxed, so null can mean no offset was given, as distinct from 0.
     */
    private Integer start;
    /**
     * Boxed like start; null means no page size was given.
     */
    private Integer limit;
    private String search;
    private String sortFieldName;
    /**
     * Defaults to false, which means ascending order until set.
     */
    private boolean sortFieldDescending;
    private Collection<String> columns;
    
    public void setGroupId(long groupId) {
    	this.groupId = groupId;
    }
    
    public long getGroupId() {
    	return groupId;
    }
    
    public void setUserType(String userType) {
    	this.userType = userType;
    }
    
    public String getUserType() {
    	return userType;
    }
    
    public void setSearch(String search) {
    	this.search = search;
    }
    
    public String getSearch() {
    	return search;
    }
    
    public void setSortFieldName(String sortFieldName) {
    	this.sortFieldName = sortFieldName;
    }
    
    public String getSortFieldName() {
    	return sortFieldName;
    }
    
    public void setSortFieldDescending(boolean sortFieldDescending) {
    	this.sortFieldDescending = sortFieldDescending;
    }

    public boolean isSortFieldDescending() {
    	return sortFieldDescending;
    }
    
    public void setStart(Integer start) {
    	this.start = start;
    }
    
    public Integer getStart() {
    	return start;
    }
    
    public void setLimit(Integer limit) {
    	this.limit = limit;
    }
    
    public Integer getLimit() {
    	return limit;
    }

    public Collection<String> getColumns() {
        return columns;
    }

    /**
     * Keeps the caller's collection itself, so later changes to it show through getColumns.
     */
    public void setColumns(Collection<String> columns) {
        this.columns = columns;
    }
}
