/*
 * Holds the paging, sorting, filtering, column and selection options for a device list request.
 * Callers either use the constructor for the common paging and sort values, or build the object
 * from a raw map with createFromMap. That method fills fields through the JavaBean setters by
 * property name, so each field that the map may set needs a matching public setter.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class DeviceListSettings {
    private int pageSize;
    private int limit;
    private int start;
    private int pageNumber;
    private long deviceGroupId;
    private String search;
    private boolean showDevicesFromSubgroups;

    private String sortFieldName;
    private String sortMode;
    private boolean sortFieldDescending;
    private String deviceFilter;

    private List<String> columns;

    private List<Number> deviceIds;
    private Boolean updateSelection;
    private Integer managedDomainResourceId;

    public DeviceListSettings() {
    }

    /**
     * Only the listed values are set here; limit, start, search, sortMode, columns and the
     * selection fields keep their defaults (0, false or null).
     */
    public DeviceListSettings(int pageSize, int pageNumber, long deviceGroupId, String filter, String sortFieldName, boolean sortFieldDescending) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.deviceGroupId = deviceGroupId;
        this.deviceFilter = filter;
        setSortFieldName(sortFieldName);
        setSortFieldDescending(sortFieldDescending);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }

    public void setShowDevicesFromSubgroups(boolean showDevicesFromSubgroups) {
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
    }

    public boolean isShowDevicesFromSubgroups() {
        return showDevicesFromSubgroups;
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

    public void setDeviceFilter(String deviceFilter) {
        this.deviceFilter = deviceFilter;
    }

    public String getDeviceFilter() {
        return deviceFilter;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Copies the given collection, so later changes to the caller's collection do not show here;
     * null gives an empty list. Columns stay null, not empty, if this setter is never called.
     */
    public void setColumns(Collection<String> columns) {
        if (columns == null) {
            this.columns = Collections.emptyList();
        }
        else {
            this.columns = new ArrayList<String>(columns);
        }
    }

    public Collection<String> getColumns() {
        return columns;
    }

    /**
     * PropertyUtils writes each map entry whose key names a writeable property and does no type
     * conversion, so values must already have the setter's type. For example, "pageSize" must be
     * an Integer, not the text "20"; a mismatch makes the copy fail. Keys that match no writeable
     * property are skipped, and properties missing from the map keep their defaults.
     */
    public static DeviceListSettings createFromMap(Map<String, Object> rawSettings) {
        DeviceListSettings settings = new DeviceListSettings();

        try {
            PropertyUtils.copyProperties(settings, rawSettings);
        } catch (IllegalAccessException e) {
            // Each checked reflection failure is rethrown unchecked, so callers of createFromMap
            // only ever see a RuntimeException that wraps the cause.
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        return settings;
    }

    public String getSortMode() {
        return sortMode;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    public void setDeviceIds(List<Number> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public List<Number> getDeviceIds() {
        return deviceIds;
    }

    public void setUpdateSelection(Boolean updateSelection) {
        this.updateSelection = updateSelection;
    }

    public Boolean getUpdateSelection() {
        return updateSelection;
    }

    public Integer getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Integer managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

}
