/*
 * Carries the paging, sorting, filtering and query inputs of a supply list request as a mutable
 * bean. It can be built positionally, filled through setters, or populated from a raw map by
 * createFromMap, which copies each map entry onto the property of the same name. The supply query
 * fields (type, remaining, replace-date period and range, status) are kept as unparsed strings, so
 * the code that reads them does the interpreting.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class SupplyListSettings {
    /**
     * Page size and the offset of the first row, both 0 when not set.
     */
    private int limit;
    private int start;
    /**
     * The long constructor does not cover this field, so only setSortMode or createFromMap sets
     * it.
     */
    private String sortMode;
    private String dir;
    private String sort;

    private boolean showDevicesFromSubgroups;
    /**
     * Primitive, so it defaults to 0 and is never null, unlike managedDomainId.
     */
    private long deviceGroupId;
    private String filter;
    private List<String> columns;
    private String search;

    /**
     * Boxed, so it stays null unless set.
     */
    private Long managedDomainId;

    private String qSupplyType;
    private String qRemaining;
    private String qReplaceDatePeriodType;
    private String qReplaceDateFrom;
    private String qReplaceDateTo;
    private String qSupplyStatus;

    /**
     * 0 when unset.
     */
    private long remainingId;

    /**
     * The long constructor does not cover this either, so it is false unless set.
     */
    private boolean currentPageOnly;

    public SupplyListSettings() {
    }

    /**
     * Sets every field except sortMode and currentPageOnly, which keep null and false. The columns
     * list is stored as passed, so later changes to it show through getColumns.
     */
    public SupplyListSettings(int limit, int start, String dir, String sort, boolean showDevicesFromSubgroups, long deviceGroupId, String filter, List<String> columns, String search, Long managedDomainId, String qSupplyType, String qRemaining, String qReplaceDatePeriodType, String qReplaceDateFrom, String qReplaceDateTo, String qSupplyStatus, long remainingId) {
        this.limit = limit;
        this.start = start;
        this.dir = dir;
        this.sort = sort;
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
        this.deviceGroupId = deviceGroupId;
        this.filter = filter;
        this.columns = columns;
        this.search = search;
        this.managedDomainId = managedDomainId;
        this.qSupplyType = qSupplyType;
        this.qRemaining = qRemaining;
        this.qReplaceDatePeriodType = qReplaceDatePeriodType;
        this.qReplaceDateFrom = qReplaceDateFrom;
        this.qReplaceDateTo = qReplaceDateTo;
        this.qSupplyStatus = qSupplyStatus;
        this.remainingId = remainingId;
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

    public boolean isShowDevicesFromSubgroups() {
        return showDevicesFromSubgroups;
    }

    public void setShowDevicesFromSubgroups(boolean showDevicesFromSubgroups) {
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
    }

    /**
     * Additional info about columns we need to return with results
     */
    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getqSupplyType() {
        return qSupplyType;
    }

    /**
     * Bean introspection derives the property name qSupplyType from setqSupplyType, so
     * createFromMap needs a map key with exactly that spelling, and the other q setters follow the
     * same rule.
     */
    public void setqSupplyType(String qSupplyType) {
        this.qSupplyType = qSupplyType;
    }

    public String getqRemaining() {
        return qRemaining;
    }

    public void setqRemaining(String qRemaining) {
        this.qRemaining = qRemaining;
    }

    public String getqReplaceDatePeriodType() {
        return qReplaceDatePeriodType;
    }

    public void setqReplaceDatePeriodType(String qReplaceDatePeriodType) {
        this.qReplaceDatePeriodType = qReplaceDatePeriodType;
    }

    public String getqReplaceDateFrom() {
        return qReplaceDateFrom;
    }

    public void setqReplaceDateFrom(String qReplaceDateFrom) {
        this.qReplaceDateFrom = qReplaceDateFrom;
    }

    public String getqReplaceDateTo() {
        return qReplaceDateTo;
    }

    public void setqReplaceDateTo(String qReplaceDateTo) {
        this.qReplaceDateTo = qReplaceDateTo;
    }

    public String getqSupplyStatus() {
        return qSupplyStatus;
    }

    public void setqSupplyStatus(String qSupplyStatus) {
        this.qSupplyStatus = qSupplyStatus;
    }

    public long getRemainingId() {
        return remainingId;
    }

    public void setRemainingId(long remainingId) {
        this.remainingId = remainingId;
    }

    public boolean isCurrentPageOnly() {
        return currentPageOnly;
    }

    public void setCurrentPageOnly(boolean currentPageOnly) {
        this.currentPageOnly = currentPageOnly;
    }

    public String getSortMode() {
        return sortMode;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    /**
     * PropertyUtils copies each map entry whose key names a writeable property and skips the other
     * keys. It does no type conversion, so each value must already match its setter's type. For
     * example, limit needs an Integer such as 25, not the string "25", and null cannot go into the
     * primitive fields. The three checked reflection exceptions are wrapped in RuntimeException.
     */
    public static SupplyListSettings createFromMap(Map<String, Object> rawSettings){
        SupplyListSettings settings = new SupplyListSettings();
        try {
            PropertyUtils.copyProperties(settings, rawSettings);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        return settings;
    }

}
