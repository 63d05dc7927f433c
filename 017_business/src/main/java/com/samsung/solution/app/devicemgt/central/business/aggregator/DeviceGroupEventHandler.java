/*
 * Records device membership changes in groups and feeds them to the fact aggregator. For add and
 * remove events it reads the device id, the group and the update time from the event. Then, inside
 * one transaction callback, it first writes the change to the lifecycle history repository and
 * then hands a matching LifecycleHistoryFact to the aggregator.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceLifecycleHistoryRepository;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDeviceGroup;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

/**
 * Listens to events about devices being added / removed from group.
 * 
 */
public class DeviceGroupEventHandler implements EventHandler {

	private final IFactAggregator factAggregator;
	private final IDeviceLifecycleHistoryRepository repository;
	/**
	 * Supplies the transaction boundary around both the history write and the fact processing.
	 */
	private final TransactionOperations transactionOperations;

	public DeviceGroupEventHandler(final IFactAggregator factAggregator,
			final IDeviceLifecycleHistoryRepository repository, TransactionOperations transactionOperations) {
		this.factAggregator = factAggregator;
		this.repository = repository;
		this.transactionOperations = transactionOperations;
	}

	public void handleEvent(final Event event) {
		// Any other topic returns without effect instead of raising an error.
		if (!"samsung/unithru/devicemanagement/device/DEVICE_ADDED_TO_GROUP".equals(event.getTopic())
				&& !"samsung/unithru/devicemanagement/device/DEVICE_REMOVED_FROM_GROUP".equals(event.getTopic())) {
			return;
		}
		final Long deviceId = (Long) event.getProperty("resourceId");
		final IDeviceGroup deviceGroup = (IDeviceGroup) event.getProperty("deviceManagementTargetDeviceGroup");
		final Long deviceGroupId = deviceGroup.getResourceId();
		final Calendar time = (Calendar) event.getProperty("updateTime");

		transactionOperations.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus ts) {
				// The topic is checked again inside the callback; since the early return admits
				// only two topics, the else branch always means a removal.
				if ("samsung/unithru/devicemanagement/device/DEVICE_ADDED_TO_GROUP".equals(event.getTopic())) {
					repository.registerAddToGroup(deviceId, deviceGroupId, time);
					factAggregator.processFact(LifecycleHistoryFact.newOnAddedToGroup(
							deviceGroupId, time));
				} else {
					// The removal is registered with null as its last argument, and the fact
					// passed on carries only the group id and time, not the device id.
					repository.registerDeleteFromGroup(deviceId, deviceGroupId, time, null);
					factAggregator.processFact(LifecycleHistoryFact.newOnDeletedFromGroup(
							deviceGroupId, time));
				}
			}

		});

	}

}
