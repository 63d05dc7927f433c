/*
 * Declares summary usage queries for devices in a managed domain with no time range: a Long total,
 * and paged String-keyed map rows filtered by unit.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

public interface IDeviceDetailedUsageSummaryRepository {

	Long getTotal(Long managedDomainId, Collection<Long> devices);

    List<Map<String, Object>> getList(Long managedDomainId, Collection<Long> deviceIds, IMarkerCounterUnit.UnitEnum unit, Integer offset, Integer limit);

}
