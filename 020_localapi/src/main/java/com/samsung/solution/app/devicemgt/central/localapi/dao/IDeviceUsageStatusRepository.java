/*
 * Declares usage status queries for one device, filtered by job type, color and unit, over a
 * since–till range given as Long values rather than Calendar.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

public interface IDeviceUsageStatusRepository {

	Long getTotal(Long deviceId, IMarkerCounterUnit.JobTypeEnum jobType,
			IMarkerCounterUnit.ColorEnum color, IMarkerCounterUnit.UnitEnum unit, Long since, Long till);

	List<Long> getList(Long deviceId, IMarkerCounterUnit.JobTypeEnum jobType, IMarkerCounterUnit.ColorEnum color,
			IMarkerCounterUnit.UnitEnum unit, Long since, Long till);

	/**
	 * Only this method takes a sort direction and paging; getList returns bare Long values, while
	 * this returns String-keyed maps.
	 */
	List<Map<String, Object>> getUsageList(Long deviceId,
			IMarkerCounterUnit.JobTypeEnum jobType, IMarkerCounterUnit.ColorEnum color, IMarkerCounterUnit.UnitEnum unit, Long since,
			Long till, Boolean sortOrderAsc, Integer offset, Integer limit);

}
