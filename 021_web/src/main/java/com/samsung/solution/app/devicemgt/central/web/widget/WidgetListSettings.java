/*
 * Holds the paging, group, search, sort, filter and column settings that the widget services read,
 * usually filled from a request map by createFromMap. The services read the limit, start, columns,
 * filter and sort fields, and some of them overwrite the sort field before the ordering is built.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class WidgetListSettings {


	/**
	 * Ten rows per page unless the map or setter gives another limit; the services treat zero or
	 * less as no page size.
	 */
	private int limit = 10;
	private int start;
	private long deviceGroupId;
	private String search;
	private boolean showDevicesFromSubgroups;
	private String sortFieldName;
    private String sortMode;
	private boolean sortFieldDescending;
    private String filter;

	/**
	 * Stays null until setColumns is called, which is why callers check for both null and empty.
	 */
	private List<String> columns;

	public WidgetListSettings() {
	}

 	public WidgetListSettings(final int pageSize, final int pageNumber, final long deviceGroupId,
                              final String filter, final String sortFieldName, boolean sortFieldDescending) {
		this.limit = pageSize;
		this.start = pageNumber;
		this.deviceGroupId = deviceGroupId;
		this.filter = filter;
		setSortFieldName(sortFieldName);
		setSortFieldDescending(sortFieldDescending);
	}

	public int getLimit() {
		return this.limit;
	}

	public void setLimit(final int pageSize) {
		this.limit = pageSize;
	}

	public int getStart() {
		return this.start;
	}

	public void setStart(int pageNumber) {
		this.start = pageNumber;
	}

	public long getDeviceGroupId() {
		return deviceGroupId;
	}

	public void setDeviceGroupId(long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	public void setSearch(final String search) {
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

	public void setSortFieldName(final String sortFieldName) {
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

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Stores a copy, so later changes to the caller's collection are not seen. A null argument
     * becomes an empty list.
     */
    public void setColumns(final Collection<String> columns) {
		if (columns == null) {
			this.columns = Collections.emptyList();
		} else {
			this.columns = new ArrayList<String>(columns);
		}
	}

	public Collection<String> getColumns() {
		return this.columns;
	}

	/**
	 * Commons BeanUtils PropertyUtils copies each map entry whose key names a writable property
	 * here, without type conversion, so values must already have the property's type. The checked
	 * reflection exceptions are rethrown wrapped in RuntimeException.
	 */
	public static WidgetListSettings createFromMap(final Map<String, Object> rawSettings) {
		WidgetListSettings settings = new WidgetListSettings();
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

    public String getSortMode() {
        return sortMode;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }
}
