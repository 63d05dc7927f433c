/*
 * Declares time-ranged summary queries over detailed device usage for devices in a managed domain:
 * a Long total, and paged String-keyed map rows filtered by unit alone, with no job type. Cleanup
 * comes from CleanupableRepository.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.solutionplatform.reportimpl.CleanupableRepository;

public interface IDeviceDetailedUsageSummaryHistoryRepository extends CleanupableRepository {

	Long getTotal(Long managedDomainId,
			Collection<Long> devices, Calendar start, Calendar end);

	List<Map<String, Object>> getList(Long managedDomainId,
			Collection<Long> deviceIds, IMarkerCounterUnit.UnitEnum unit, Calendar start,
			Calendar end, Integer offset, Integer limit);

	/**
	 * Takes the same domain, device and range inputs as getTotal but is a separate query, so its
	 * Long result need not equal getTotal's.
	 */
	Long getTotalUsage(Long managedDomainId, Collection<Long> devices,
			Calendar start, Calendar end);

}
