/*
 * Declares storage of custom device filters: add, update and delete, lookup of one filter by its
 * id, and a list of the filters for a resource id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;

import java.util.List;

public interface IDeviceCustomFilterRepository {
    public void addCustomFilter(CustomFilter filter);

    public void deleteCustomFilter(Long filterId);

    public List<CustomFilter> getCustomFilters(Long resourceId);

    public CustomFilter getCustomFilter(Long filterId, boolean includeEventFilters);

    public void updateCustomFilter(CustomFilter customFilter);
}
