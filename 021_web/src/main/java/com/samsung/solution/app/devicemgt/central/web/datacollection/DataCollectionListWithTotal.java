package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.solutionplatform.listing.ListWithTotal;

/**
 * A page of data collection results with the total, and the names of the schedules, by schedule
 * id, that the results may belong to.
 */
public class DataCollectionListWithTotal extends ListWithTotal<DataCollectionResult> {

	private static final long serialVersionUID = 1L;

	private final HashMap<Long, String> scheduleNames = new HashMap<Long, String>();

	public DataCollectionListWithTotal(List<DataCollectionResult> list, long total, Map<Long, IScheduledTaskInfo> schedules) {
		super(list, total);
		if (schedules != null) {
			for (Map.Entry<Long, IScheduledTaskInfo> entry : schedules.entrySet()) {
				scheduleNames.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().getTaskName());
			}
		}
	}

	public Map<Long, String> getScheduleNames() {
		return scheduleNames;
	}
}
