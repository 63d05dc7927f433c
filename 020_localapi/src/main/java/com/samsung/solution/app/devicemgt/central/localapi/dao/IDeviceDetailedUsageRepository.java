/*
 * Declares queries over detailed device usage with no time range: a Long total and paged rows as
 * String-keyed maps for devices in a managed domain, filtered by job type and unit. It also offers
 * a lookup of one DeviceDetailedUsageRecord and an existence check, both by device id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceDetailedUsageRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

public interface IDeviceDetailedUsageRepository {

	Long getTotal(Long managedDomainId,
			Collection<Long> deviceIds);

	List<Map<String, Object>> getList(Long managedDomainId,
			Collection<Long> deviceIds, IMarkerCounterUnit.JobTypeEnum jobType, IMarkerCounterUnit.UnitEnum unit,
			Integer offset, Integer limit);

    public DeviceDetailedUsageRecord getByDeviceId(Long id);

    public boolean existsForDeviceId(Long resourceId);
}
