package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Recovery time history aggregated per alert (trouble code); rows are keyed by TroubleProperties ids.
 */
public interface IDeviceRecoveryTimeRepository {

	Long getTotal(Long deviceGroupId, Calendar from, Calendar to);

	List<Map<String, Object>> getList(Long deviceGroupId, Calendar from, Calendar to, String sort, Boolean asc,
			Integer start, Integer limit);
}
