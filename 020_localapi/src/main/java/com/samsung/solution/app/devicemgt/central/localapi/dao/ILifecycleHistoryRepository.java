/*
 * Extends the device lifecycle history contract with queries by device ids over a Calendar range.
 * getListByDay and getListByMonth return LifecycleHistoryRecord lists, and getLifecycle returns
 * map rows. Unlike the inherited getList, none of these takes a domain id or paging.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.LifecycleHistoryRecord;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ILifecycleHistoryRepository extends IDeviceLifecycleHistoryRepository {

	List<LifecycleHistoryRecord> getListByDay(Collection<Long> devices,
			Calendar start, Calendar end);

	List<LifecycleHistoryRecord> getListByMonth(Collection<Long> devices,
			Calendar start, Calendar end);

	List<Map<String, Object>> getLifecycle(Collection<Long> devices,
			Calendar start, Calendar end);

}
