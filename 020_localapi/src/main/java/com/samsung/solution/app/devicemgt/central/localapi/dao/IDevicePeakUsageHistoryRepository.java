/*
 * Declares peak usage history queries scoped by both device ids and group ids over a Calendar
 * range, with no domain id. It offers a Long total, paged String-keyed map rows, and a List of
 * Long values from getHourPeakUsage.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.solutionplatform.reportimpl.CleanupableRepository;

public interface IDevicePeakUsageHistoryRepository extends CleanupableRepository {

	Long getTotal(Collection<Long> deviceIds,
			Collection<Long> groupIds, Calendar start, Calendar end);

	List<Map<String, Object>> getList(Collection<Long> deviceIds,
			Collection<Long> groupIds, Calendar start, Calendar end,
			Integer offset, Integer limit);

	List<Long> getHourPeakUsage(Collection<Long> deviceIds,
			Collection<Long> groupIds, Calendar start, Calendar end);

}
