package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Recovery time history aggregated per severity level; rows are keyed by TroubleProperties ids.
 */
public interface IDeviceRecoveryTimeBySeverityRepository {

	Long getTotal(Long deviceGroupId, Calendar from, Calendar to);

	List<Map<String, Object>> getList(Long deviceGroupId, Calendar from, Calendar to, String sort, Boolean asc,
			Integer start, Integer limit);

	/**
	 * Number of troubles of the severity that were current in the group's devices in the period.
	 */
	Long getDevicesTroublesCurrentCount(Long deviceGroupId, TroubleDescriptorSeverity severityLevel, Calendar from,
			Calendar to);
}
