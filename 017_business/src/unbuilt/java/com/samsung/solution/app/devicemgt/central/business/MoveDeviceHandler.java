/*
 * Moves devices one at a time from their current groups into one fixed destination group, taking
 * them from a blocking queue until the POISON sentinel arrives. For each device, a first
 * transaction locks the stored device, removes its old group associations (including those of
 * ancestor groups), links it to the destination and updates its managed domain. When the domain
 * changed, a second transaction re-evaluates dynamic auto groups in both the new and the old
 * domain. Events gathered in both transactions are published only after both have returned,
 * through EventAdmin and the event log service.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.business.datacollection.PoisonDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.GroupDeviceAssociation;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.LockOptions;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/*
 * this class is used to incapsulate stateful 
 * context of device's moving process
 */
public class MoveDeviceHandler implements Runnable {
	
	/**
	 * Passed to getAndLockDevice together with LockOptions.UPGRADE as the wait limit for the lock
	 * on each device.
	 */
	private static final int DEVICE_LOCK_TIMEOUT = 10000;
	private IDeviceRepository deviceRepository;
	
	
	
	public MoveDeviceHandler(BlockingQueue<IDevice> devicesBlockingQueue, IDeviceRepository deviceRepository,
			DeviceManagementTransactionEvents.RethrowExceptionTransactionTemplate transactionTemplate, IDeviceGroupRepository deviceGroupRepository,
			DeviceGroupManager deviceGroupManager, LogService logService, IDeviceGroup destination,
			IMessageCodeManagerService messageCodeManagerService, IEventLogService eventLogService, EventAdmin eventAdmin) {
		this.devicesBlockingQueue = devicesBlockingQueue;
		this.deviceRepository = deviceRepository;
		this.transactionTemplate = transactionTemplate;
		this.deviceGroupRepository = deviceGroupRepository;
		this.deviceGroupManager = deviceGroupManager;
		this.logService = logService;
		this.destination = destination;
		this.messageCodeManagerService = messageCodeManagerService;
		this.eventLogService = eventLogService;
		this.eventAdmin = eventAdmin;
	}

	/**
	 * run compares against this by reference, so only this exact instance ends the loop; devices
	 * queued before it are still processed.
	 */
	public static final IDevice POISON = new PoisonDevice();
	private final BlockingQueue<IDevice> devicesBlockingQueue;
	private final DeviceManagementTransactionEvents.RethrowExceptionTransactionTemplate transactionTemplate;
	private final IDeviceGroupRepository deviceGroupRepository;
	private final DeviceGroupManager deviceGroupManager;
	private final LogService logService;
	private final IDeviceGroup destination;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final IEventLogService eventLogService;
	private final EventAdmin eventAdmin;

	
	/**
	 * Thin wrapper that lets the anonymous transaction callbacks fetch a domain's auto groups; a
	 * DeviceManagementException propagates to the caller, which logs it.
	 */
	private List<StorableDeviceGroup> getAutoGroupsForDomain(Long domainId) throws DeviceManagementException {
		List<StorableDeviceGroup> groups = deviceGroupManager.getAutoGroups(domainId);
		return groups;
	}
	
	@Override
	public void run() {
		try {
			IDevice deviceTemp;
			// take blocks until a device is queued. An InterruptedException, like any other
			// exception escaping a transaction, lands in the outer catch, which logs it and stops
			// consuming the queue.
			while ((deviceTemp = this.devicesBlockingQueue.take()) != POISON) {
				final IDevice device = deviceTemp;
				Long oldDomainId = device.getManagedDomainResourceId();
				Long newDomainId = destination.getManagedDomainResourceId();
				// Decided from the queued device object, not from the locked stored copy, and
				// captured for the second transaction. For example, old domain 5 and destination
				// domain 7 give true.
				final boolean needToProcessAutoGroups = !oldDomainId.equals(newDomainId);
				final DeviceManagementTransactionEvents result = this.transactionTemplate.execute(
					new TransactionCallback<DeviceManagementTransactionEvents>() {
						
						@Override
						public DeviceManagementTransactionEvents doInTransaction(final TransactionStatus status) {
							DeviceManagementTransactionEvents result = new DeviceManagementTransactionEvents(); 
							final StorableDeviceGroup destinationGroup = MoveDeviceHandler.this.deviceGroupRepository
									.getGroupByResourceId(MoveDeviceHandler.this.destination.getResourceId());
							// The destination group must exist in the repository; if it does not,
							// the runtime wrapper is thrown from the callback and this device's
							// move goes no further.
							if (destinationGroup == null) {
								final IMessageCode messageCode = MoveDeviceHandler.this.
										messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
										DeviceMgtErrorCode.CannotAddDeviceToGroup.getId());
								throw new DeviceManagementTransactionEvents.DeviceManagementExceptionRuntime(new DeviceManagementException(messageCode,
										DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null)));
							}
							
							MoveDeviceHandler.this.logService.log(LogService.LOG_INFO, "Moving device ID=" + device.getResourceId()
									+ " tp group ID=" + MoveDeviceHandler.this.destination.getResourceId());
							// UPGRADE asks Hibernate for a pessimistic write lock, so concurrent
							// changes to the same device wait until this transaction ends or the
							// timeout passes. A null result skips the move and is logged in the
							// else branch.
							final StorableDevice storableDevice = MoveDeviceHandler.this.deviceRepository.
									getAndLockDevice(device, LockOptions.UPGRADE, DEVICE_LOCK_TIMEOUT);
							if (storableDevice != null) {
								Long deviceId = storableDevice.getResourceId();
								Long destinationGroupId = destination.getResourceId();
								Long destinationManagedDomainId = destination.getManagedDomainResourceId();
								
								boolean moveToOtherDomain = !oldDomainId.equals(newDomainId);
								
								// collect groups from which we should unassociate device
								List<Long> groupIds = new ArrayList<Long>();
								Collection<IDeviceGroup> allGroups = storableDevice.getDeviceGroups();
								IDeviceGroup groupDeviceBelongsTo = null;
								if (allGroups != null) {
									// Example: a device is in manual group G with parent P, and
									// also in auto group A. In the same domain, A is skipped,
									// groupIds is [G, P] and groupDeviceBelongsTo is G. In another
									// domain, groupIds is [G, P, A] plus A's ancestors. Groups
									// that are not StorableDeviceGroup are ignored, with several
									// manual groups the last one seen wins, and shared ancestors
									// can appear more than once.
									for (IDeviceGroup group : allGroups) {
										if (group instanceof StorableDeviceGroup) {
											if (!moveToOtherDomain && group.isDynamicAutoGroup()) continue;
											if (!group.isDynamicAutoGroup()) {
												groupDeviceBelongsTo = group;
											}
											groupIds.add(group.getResourceId());
											IDeviceGroup tempParent = group.getParent();
											while (tempParent != null) {
												groupIds.add(tempParent.getResourceId());
												tempParent = tempParent.getParent();
											}
										}
									}
								} 
								// Both early returns happen before anything is deleted. A device
								// with no manual group gets no destination association, and a
								// device already in the destination group is left unchanged; in
								// both cases the returned result holds no events.
								if (groupDeviceBelongsTo == null) return result;
								else {
									//moving to same group
									if (destinationGroupId.equals(groupDeviceBelongsTo.getResourceId()))
										return result;
								}
								
								// unassign device from group
								List<GroupDeviceAssociation>groupDeviceAssociations = 
										deviceGroupRepository.getGroupDeviceAssociations(storableDevice.getResourceId(), groupIds);
								List<StorableDeviceGroup> groupsByResourceIds = deviceGroupRepository.getGroupsByResourceIds(groupIds);
								// Indexes the loaded groups by resource id so each association can
								// find its source group; repeated ids from groupIds collapse into
								// one entry.
								Map<Long,StorableDeviceGroup>storableGroups = new HashMap<Long, StorableDeviceGroup>(groupsByResourceIds.size());
								for (StorableDeviceGroup stg : groupsByResourceIds) {
									storableGroups.put(stg.getResourceId(), stg);
								}
								// The events returned by each deletion are merged into result; a
								// null association is only logged as a warning.
								for (GroupDeviceAssociation deviceGroup : groupDeviceAssociations) {
									if (deviceGroup != null) {
										StorableDeviceGroup storableSourceGroup = storableGroups.get(deviceGroup.getGroupId());
										result.add(deviceGroupManager.deleteGroupDeviceAssociation(deviceGroup, storableDevice, storableSourceGroup, false));
									}
									else MoveDeviceHandler.this.logService.log(LogService.LOG_WARNING,
											"the device present in the group, but association is missed");								
								}
								// After the per-association deletions, both repository delete
								// calls run for the same device id and group id list.
								deviceGroupRepository.deleteGroupAssociationsForDevice(deviceId, groupIds);
								deviceGroupRepository.deleteGroupWithSubgroupsDeviceAssociations(deviceId, groupIds);
								
								
								// Only add a new group association if there is none still
								// otherwise it is unexpected
								final GroupDeviceAssociation destinationAssociation = MoveDeviceHandler.this.deviceGroupRepository
										.getGroupDeviceAssociation(deviceId, destinationGroupId);

								// Checked after the deletions. If a row is still found, nothing is
								// added, the domain stays as it was and only the error is logged.
								if (destinationAssociation == null) {
									result.add(deviceGroupManager.saveGroupDeviceAssotiation(new GroupDeviceAssociation(deviceId, destinationGroupId), storableDevice, destinationGroup));
									deviceGroupRepository.saveGroupWithSubgroupsDeviceAssociations(deviceId, destinationGroup);
									// Only the StorableDevice object is updated here; no
									// repository save call follows in this callback.
									if (!storableDevice.getManagedDomainResourceId().equals(destinationManagedDomainId)) {
										storableDevice.setManagedDomainResourceId(destinationManagedDomainId);
									}
								} else {
									// the association already exists, only the inconsistency is logged
									MoveDeviceHandler.this.logService.log(LogService.LOG_ERROR,
											"Found inconsistecy: Device ID=" + device.getResourceId() + "already belongs to group ID="
													+ MoveDeviceHandler.this.destination.getResourceId()
													+ ". But we aleady removed device assotiations");
								}
								
							} else {
								MoveDeviceHandler.this.logService.log(LogService.LOG_ERROR,
										"Cannot move device ID=" + device.getResourceId() + " to group ID="
												+ MoveDeviceHandler.this.destination.getResourceId()
												+ ". StorableDevice == null");
							}
							return result;
						}
						

					});
				
				// Runs as a separate transaction after the move's transaction has returned, and
				// adds its events to the same result. Auto groups of the new domain are processed
				// before those of the old one.
				this.transactionTemplate.execute(new TransactionCallbackWithoutResult() {
					
					@Override
					protected void doInTransactionWithoutResult(final TransactionStatus status) {
						if (needToProcessAutoGroups) {
							try {
								final StorableDevice storableDevice = MoveDeviceHandler.this.deviceRepository.getDevice(device);
								List<StorableDeviceGroup> groups = getAutoGroupsForDomain(newDomainId);
								
								result.add(deviceGroupManager.processAutoGroups(storableDevice, newDomainId, 
										groups));
								groups = getAutoGroupsForDomain(oldDomainId);
								result.add(deviceGroupManager.processAutoGroups(storableDevice, oldDomainId, 
										groups));
							} catch (final DeviceManagementException e) {
								// Auto-group failures are logged and not rethrown, so run
								// continues and the move's events are still posted.
								MoveDeviceHandler.this.logService.log(LogService.LOG_ERROR,
										"Cannot process autogroups for device ID=" + device.getResourceId(), e);
							}
						} else {
							MoveDeviceHandler.this.logService.log(LogService.LOG_INFO,
									"No need to process auto groups for device ID=" + device.getResourceId()
											+ ". Managed Domain is unchanged");
						}
						
					}
				});
				// Posted only after both execute calls have returned, so listeners are notified
				// after the transactional work is done.
				postCollectedEvents(result);
			}
		} catch (Exception e) {
			this.logService.log(LogService.LOG_ERROR, "Exception in MoveDeviceHandler.", e);
		}
	}

	/**
	 * OSGi events are sent asynchronously with postEvent, and each event log entry is written to
	 * the Application log. A LogException on one entry is logged without stopping the rest, and
	 * null lists are skipped.
	 */
	private void postCollectedEvents(DeviceManagementTransactionEvents r) {
		if (r.getOsgiEvents() != null) {
			for (Event e : r.getOsgiEvents()) {
				eventAdmin.postEvent(e);
			}
		}
		if (r.getXoaEvents() != null) {
			for (IEventLogEntry eventLogEntry : r.getXoaEvents()) {
				try {
					eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
				} catch (LogException e) {
					this.logService.log(LogService.LOG_ERROR, "Cannot write event log entry", e);
				}
			}
		}
		
	}

}
