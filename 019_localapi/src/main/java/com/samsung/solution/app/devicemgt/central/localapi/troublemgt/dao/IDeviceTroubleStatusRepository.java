package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Trouble counts per severity of a group's devices; rows are keyed by TroubleProperties ids.
 */
public interface IDeviceTroubleStatusRepository {

	List<Map<String, Object>> getGroupTroubles(Long deviceGroupId, Collection<Long> deviceIds, Calendar from,
			Calendar to);
}
