package com.samsung.solution.app.devicemgt.central.localapi.slamgt.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Trouble fix rate history, aggregated per trouble code; rows are keyed by SlaProperties ids.
 */
public interface IDeviceTroubleFixRateHistoryRepository {

	Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to);

	List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to,
			String sort, Boolean asc, Integer start, Integer limit);
}
