package com.samsung.solution.app.devicemgt.central.localapi.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.hugeids.HugeDoubleIDsBeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <BR>DTO object with Device List settings<BR>
 * 
 */
public class DeviceListSettings
{
    /**
     * Tag filter value that selects all tags (no tag id).
     */
    private static final String ALL_TAG_FILTER_ID = "ALL";
    
    /**
     * Number of rows per page; the constructor sets it but nothing in this class checks its range.
     */
    private int pageSize;

    private int pageNumber;

    private long deviceGroupId;

    /**
     * Multi-group selection, kept apart from the single deviceGroupId; the array is stored as
     * passed, so later changes by the caller show through.
     */
    private Long[] deviceGroupIds;

    private boolean showDevicesFromSubgroups;

    private String sortFieldName;

    private String sortMode;

    private String deviceFilter;

    private boolean sortFieldDescending;

    /**
     * Must be used as filtering fields in select of the devices.
     * 
     */
    private String search;

    /**
     * Tag filter: either a numeric tag id or "ALL".
     */
    private String deviceTagFilter;

    private int limit;

    private int start;

    /**
     * Column names in order of rendering
     */
    private List<String> columns;

    /**
     * Numbers here may be Integer when filled through setDeviceIdsStr, so callers should read them
     * through Number rather than cast.
     */
    private List<Number> deviceIds;

    private List<Number> managedDomainResourceIds;
    
    /**
     * Boxed so that a missing value stays null and is not read as false.
     */
    private Boolean updateSelection;

    public DeviceListSettings()
    {
        super();
    }
    
    /**
     * 
     * @param pageSize
     * @param pageNumber
     * @param deviceGroupId
     * @param filter
     * @param sortFieldName
     * @param sortFieldDescending
     */
    public DeviceListSettings(int pageSize, int pageNumber, long deviceGroupId, String filter,
        String sortFieldName, boolean sortFieldDescending)
    {
        super();
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.deviceGroupId = deviceGroupId;
        this.deviceFilter = filter;
        // Goes through the setters rather than the fields, so any logic added to them later also
        // runs on construction.
        setSortFieldName(sortFieldName);
        setSortFieldDescending(sortFieldDescending);
    }

    /**
     * @return the deviceGroupIds
     */
    public Long[] getDeviceGroupIds()
    {
        return deviceGroupIds;
    }

    /**
     * @param deviceGroupIds the deviceGroupIds to set
     */
    public void setDeviceGroupIds(Long[] deviceGroupIds)
    {
        this.deviceGroupIds = deviceGroupIds;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize()
    {
        return pageSize;
    }
    
    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
    
    /**
     * @return the pageNumber
     */
    public int getPageNumber()
    {
        return pageNumber;
    }
    
    /**
     * @param pageNumber the pageNumber to set
     */
    public void setPageNumber(int pageNumber)
    {
        this.pageNumber = pageNumber;
    }
    
    /**
     * @return the deviceGroupId
     */
    public long getDeviceGroupId()
    {
        return deviceGroupId;
    }
    
    /**
     * @param deviceGroupId the deviceGroupId to set
     */
    public void setDeviceGroupId(long deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }
    
    /**
     * @param search the search criteria to set
     */
    public void setSearch(String search)
    {
        this.search = search;
    }

    /**
     * @return the search criteria
     */
    public String getSearch()
    {
        return search;
    }
    
    /**
     * @param showDevicesFromSubgroups the showDevicesFromSubgroups to set
     */
    public void setShowDevicesFromSubgroups(boolean showDevicesFromSubgroups)
    {
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
    }
    
    /**
     * @return the showDevicesFromSubgroups
     */
    public boolean isShowDevicesFromSubgroups()
    {
        return showDevicesFromSubgroups;
    }
    
    /**
     * @param sortFieldName the sortFieldName to set
     */
    public void setSortFieldName(String sortFieldName)
    {
        this.sortFieldName = sortFieldName;
    }
    
    /**
     * @return the sortFieldName
     */
    public String getSortFieldName()
    {
        return sortFieldName;
    }
    
    /**
     * @param sortFieldDescending the sortFieldDescending to set
     */
    public void setSortFieldDescending(boolean sortFieldDescending)
    {
        this.sortFieldDescending = sortFieldDescending;
    }
    
    /**
     * @return the sortFieldDescending
     */
    public boolean isSortFieldDescending()
    {
        return sortFieldDescending;
    }
    
    /**
     * @param deviceFilter the deviceFilter to set
     */
    public void setDeviceFilter(String deviceFilter)
    {
        this.deviceFilter = deviceFilter;
    }
    
    /**
     * @return the deviceFilter
     */
    public String getDeviceFilter()
    {
        return deviceFilter;
    }

    /**
     * @return the tag filter as id, or null when unset or "ALL"
     */
    public Long getDeviceTagFilterId()
    {
        // "ALL" and null both mean no tag restriction; any other text must be a decimal long, or
        // Long.valueOf throws NumberFormatException.
        return deviceTagFilter == null || ALL_TAG_FILTER_ID.equals(deviceTagFilter) ? null : Long
            .valueOf(deviceTagFilter);
    }

    /**
     * @return the deviceTagFilter
     */
    public String getDeviceTagFilter()
    {
        return deviceTagFilter;
    }

    public void setDeviceTagFilter(String deviceTagFilter)
    {
        this.deviceTagFilter = deviceTagFilter;
    }

    /**
     * @return the limit
     */
    public int getLimit()
    {
        return limit;
    }

    /**
     * @param limit the limit to set
     */
    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    /**
     * @return the start
     */
    public int getStart()
    {
        return start;
    }

    /**
     * @param start the start to set
     */
    public void setStart(int start)
    {
        this.start = start;
    }

    /**
     * @param columns the columns to set
     */
    public void setColumns(Collection<String> columns)
    {
        // A null argument becomes an empty list, so getColumns returns null only when setColumns
        // was never called.
        if (columns == null)
        {
            this.columns = Collections.emptyList();
        } else
        {
            // Copies the input, so later changes to the caller's collection do not alter the
            // column order stored here.
            this.columns = new ArrayList<String>(columns);
        }
    }

    /**
     * @return the columns
     */
    public Collection<String> getColumns()
    {
        return columns;
    }

    /**
     * Creates settings by copying the bean properties from the given map.
     */
    public static DeviceListSettings createFromMap(Map<String, Object> rawSettings)
    {
        // Map keys must match bean property names; keys with no matching setter are left out of
        // the result.
        DeviceListSettings settings = new DeviceListSettings();
        try
        {
            // Reflection failures are rethrown unchecked, so callers need not handle the checked
            // exceptions.
            HugeDoubleIDsBeanUtils.copyProperties(settings, rawSettings);
        } catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e)
        {
            throw new RuntimeException(e);
        }
        return settings;
    }

    /**
     * @return the sortMode
     */
    public String getSortMode()
    {
        return sortMode;
    }

    /**
     * @param sortMode the sortMode to set
     */
    public void setSortMode(String sortMode)
    {
        this.sortMode = sortMode;
    }

    /**
     * @param deviceIdsStr the deviceIdsStr to set
     */
    public void setDeviceIdsStr(List<String> deviceIdsStr)
    {
        // A null list leaves deviceIds as it was rather than clearing it.
        if (deviceIdsStr != null)
        {
            List<Number> deviceIdsTemp = new ArrayList<Number>(deviceIdsStr.size());
            for (String s : deviceIdsStr)
            {
                // Each entry must fit in an int; "12" becomes 12, while a blank, non-numeric or
                // out-of-range value such as "3000000000" throws NumberFormatException and leaves
                // deviceIds unchanged.
                deviceIdsTemp.add(Integer.parseInt(s));
            }
            setDeviceIds(deviceIdsTemp);
        }
    }

    /**
     * @return the deviceIdsStr
     */
    public List<String> getDeviceIdsStr()
    {
        // Returns null, not an empty list, when no ids are set, so the null-in, null-out behaviour
        // matches the setter.
        if (deviceIds != null)
        {
            List<String> result = new ArrayList<String>(deviceIds.size());
            for (Number n : deviceIds)
            {
                // Produces a new list each call, so editing it does not change deviceIds.
                result.add(n.toString());
            }
            return result;
        }
        return null;
    }

    /**
     * @param deviceIds the deviceIds to set
     */
    public void setDeviceIds(List<Number> deviceIds)
    {
        // Stores the list as passed without copying it, unlike setColumns.
        this.deviceIds = deviceIds;
    }

    /**
     * @return the deviceIds
     */
    public List<Number> getDeviceIds()
    {
        return deviceIds;
    }

    /**
     * @param updateSelection the updateSelection to set
     */
    public void setUpdateSelection(Boolean updateSelection)
    {
        this.updateSelection = updateSelection;
    }

    /**
     * @return the updateSelection
     */
    public Boolean getUpdateSelection()
    {
        return updateSelection;
    }

    /**
     * @return the managedDomainResourceIds
     */
    public List<Number> getManagedDomainResourceIds()
    {
        return managedDomainResourceIds;
    }

    /**
     * @param managedDomainResourceIds the managedDomainResourceIds to set
     */
    public void setManagedDomainResourceIds(List<Number> managedDomainResourceIds)
    {
        this.managedDomainResourceIds = managedDomainResourceIds;
    }

}
