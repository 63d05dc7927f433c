/*
 * Mutable settings bean for one widget list request: paging, device group, optional managed
 * domain, search text, sorting and requested columns. createFromMap fills it from a raw parameter
 * map, and AbstractWidgetService reads it to build restrictions and ordering.
 */
package net.obsalio.solutionplatform.widget;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.hugeids.HugeDoubleIDsBeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WidgetListSettings {
	/**
	 * Page size defaults to 10 unless a setter or the paging constructor supplies one.
	 */
	private int limit = 10;
	private int start;
	/**
	 * Boxed so that null can mean no managed-domain restriction; AbstractWidgetService skips that
	 * restriction when it is null.
	 */
	private Long managedDomainId;
	private long deviceGroupId;
	private String search;
	private boolean showDevicesFromSubgroups;
	private String sortFieldName;
	private String sortMode;
	private boolean sortFieldDescending;
	private String filter;
	/**
	 * Stays null until setColumns is called; after that it is never null.
	 */
	private List<String> columns;

	public WidgetListSettings() {
	}

	/**
	 * Stores pageSize as limit and pageNumber as start verbatim, with no page-to-offset
	 * conversion; search, sort mode and managed domain stay unset.
	 */
	public WidgetListSettings(int pageSize, int pageNumber, long deviceGroupId, String filter, String sortFieldName,
			boolean sortFieldDescending) {
		super();

		this.limit = pageSize;
		this.start = pageNumber;
		this.deviceGroupId = deviceGroupId;
		this.filter = filter;

		setSortFieldName(sortFieldName);
		setSortFieldDescending(sortFieldDescending);
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int pageSize) {
		this.limit = pageSize;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int pageNumber) {
		this.start = pageNumber;
	}

	public Long getManagedDomainId() {
		return managedDomainId;
	}

	public void setManagedDomainId(Long managedDomainId) {
		this.managedDomainId = managedDomainId;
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

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getFilter() {
		return filter;
	}

	/**
	 * Copies the given collection so later changes by the caller don't reach this object; null
	 * becomes an immutable empty list.
	 */
	public void setColumns(Collection<String> columns) {
		if (columns == null) {
			this.columns = Collections.emptyList();
		} else {
			this.columns = new ArrayList<String>(columns);	
		}
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public Collection<String> getColumns() {
		return this.columns;
	}

	/**
	 * Copies the map's entries onto a fresh instance through the bean utility and rethrows either
	 * reflection failure unchecked, wrapped in a RuntimeException.
	 */
	public static WidgetListSettings createFromMap(Map<String, Object> rawSettings) {

		WidgetListSettings settings = new WidgetListSettings();
		try {
			HugeDoubleIDsBeanUtils.copyProperties(settings, rawSettings);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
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
