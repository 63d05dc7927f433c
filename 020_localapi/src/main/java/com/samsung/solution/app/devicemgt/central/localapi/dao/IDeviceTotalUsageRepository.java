/*
 * Declares total usage queries scoped by device ids and group ids over a Calendar range. It offers
 * a Long total, paged String-keyed map rows, and unpaged rows by day, by month and overall.
 * Cleanup is inherited from CleanupableRepository.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.solutionplatform.reportimpl.CleanupableRepository;

public interface IDeviceTotalUsageRepository extends CleanupableRepository {

	Long getTotal(Collection<Long> deviceIds,
			Collection<Long> groupIds, Calendar start, Calendar end);

	List<Map<String, Object>> getList(Collection<Long> deviceIds,
			Collection<Long> groupIds, Calendar start, Calendar end,
			Integer offset, Integer limit);

	/**
	 * The by-day, by-month and overall forms take no offset or limit, unlike getList.
	 */
	List<Map<String, Object>> getTotalUsageByDay(Collection<Long> deviceIds,
            Collection<Long> groupIds, Calendar start, Calendar end);

	List<Map<String, Object>> getTotalUsageByMonth(Collection<Long> deviceIds,
            Collection<Long> groupIds, Calendar start, Calendar end);

    List<Map<String, Object>> getTotalUsage(Collection<Long> deviceIds,
            Collection<Long> groupIds, Calendar start, Calendar end);

}
