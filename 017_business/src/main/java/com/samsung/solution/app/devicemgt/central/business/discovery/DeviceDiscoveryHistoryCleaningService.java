package com.samsung.solution.app.devicemgt.central.business.discovery;

import com.samsung.solution.app.devicemgt.central.business.AbstractHistoryCleaningService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;

import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;

/**
 * Service to clean history information related to device discovery.
 */
public class DeviceDiscoveryHistoryCleaningService extends AbstractHistoryCleaningService {

	private final IDiscoveryRepository discoveryRepository;

	/**
	 * Constructor
	 * 
	 * @param discoveryRepository
	 *            discovery repository to call the database. It cannot be null.
	 */
	public DeviceDiscoveryHistoryCleaningService(final IDiscoveryRepository discoveryRepository) {
		this.discoveryRepository = discoveryRepository;
	}

	/**
	 * Nothing is kept per schedule for discovery, so there is nothing to delete here.
	 */
	@Override
	public void cleanPrivateScheduleInfo(final IScheduledTaskInfo scheduledTaskInfo) {

	}

	@Override
	public void cleanPrivateCompletedTaskInfo(final ICompletedTaskInfo completedTaskInfo) {
		// This deletes all the discovery results stored for the completed task's resource id.
		this.discoveryRepository.deleteDiscoveryTaskHistoryByTaskId(completedTaskInfo.getTaskResourceId());
	}
}
