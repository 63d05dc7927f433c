package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.solutionplatform.reportimpl.CleanupableRepository;

/**
 * Declares time-ranged history queries over detailed device usage for devices in a managed domain
 * between two Calendar values. It offers a Long total and paged rows as String-keyed maps filtered
 * by job type and unit, and it inherits the cleanup contract of CleanupableRepository.
 */
public interface IDeviceDetailedUsageHistoryRepository extends CleanupableRepository {

	Long getTotal(Long managedDomainId,
			Collection<Long> devices, Calendar start, Calendar end);

	List<Map<String, Object>> getList(Long managedDomainId,
			Collection<Long> deviceIds, IMarkerCounterUnit.JobTypeEnum jobType,
			IMarkerCounterUnit.UnitEnum unit, Calendar start, Calendar end,
			Integer offset, Integer limit);

}
