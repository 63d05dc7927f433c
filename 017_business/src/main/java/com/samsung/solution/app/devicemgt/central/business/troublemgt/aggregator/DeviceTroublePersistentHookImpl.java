/*
 * Converts device trouble events into aggregation facts. handleEvent accepts only the device
 * trouble topic and reads the device id and the opened and closed trouble collections from the
 * event. It then runs onTroubles inside one transaction through the injected transaction
 * operations. onTroubles looks up the device, then sends two facts for each opened trouble and
 * three for each closed trouble to the fact aggregator.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

/**
 * Class is hooked up to device trouble process.
 * 
 */
public class DeviceTroublePersistentHookImpl implements EventHandler {

	private IDeviceManager deviceManager;

	private final IFactAggregator factAggregator;

	private final TransactionOperations transactionOperations;

	private final LogService logger;

	public DeviceTroublePersistentHookImpl(IDeviceManager deviceManager, IFactAggregator factAggregator,
			TransactionOperations transactionOperations, LogService logger) {
		this.deviceManager = deviceManager;
		this.factAggregator = factAggregator;
		this.transactionOperations = transactionOperations;
		this.logger = logger;
	}

	@Override
	public void handleEvent(Event event) {
		// Unlike the status listener, this handler throws on an unexpected topic instead of
		// ignoring it.
		if (!event.getTopic().equals("samsung/unithru/devicemanagement/troublemanagement/DEVICE_TROUBLE")) {
			throw new RuntimeException("Unsupported event topic key: " + event.getTopic());
		}

		// The casts assume the publisher stores a Long and two DeviceTrouble collections under
		// these keys.
		final Long deviceId = (Long) event.getProperty("deviceId");

		@SuppressWarnings("unchecked")
		final Collection<DeviceTrouble> openedTroubles = (Collection<DeviceTrouble>) event
				.getProperty("openedTroubles");

		@SuppressWarnings("unchecked")
		final Collection<DeviceTrouble> closedTroubles = (Collection<DeviceTrouble>) event
				.getProperty("closedTroubles");

		// aggregate the troubles within a transaction
		transactionOperations.execute(new TransactionCallbackWithoutResult() {

			@Override
			protected void doInTransactionWithoutResult(TransactionStatus ts) {
				onTroubles(deviceId, openedTroubles, closedTroubles);
			}

		});

	}

	private void onTroubles(Long deviceId, Collection<DeviceTrouble> openedTroubles,
			Collection<DeviceTrouble> closedTroubles) {
		final IDevice device = this.deviceManager.getDevice(deviceId);
		// An unknown device is logged at info level and skipped without throwing.
		if (device == null) {
			logger.log(LogService.LOG_INFO, "There is no device with id: " + deviceId);
			return;
		}

		for (DeviceTrouble trouble : openedTroubles) {
			factAggregator.processFact(DeviceTroubleHistoryFact.newOnDeviceTroubleOpened(device, trouble));
			factAggregator.processFact(new DeviceTroubleStatusHistoryFact(device, trouble));
		}

		// Closed troubles produce duration facts, each measured in milliseconds from trouble begin
		// to end. The opened troubles above only produce counts by code and by severity.
		for (DeviceTrouble trouble : closedTroubles) {
			factAggregator.processFact(DeviceTroubleHistoryFact.newOnDeviceTroubleClosed(device, trouble));
			factAggregator.processFact(new DeviceRecoveryTimeByAlertHistoryFact(device, trouble));
			factAggregator.processFact(new DeviceRecoveryTimeBySeverityHistoryFact(device, trouble));
		}

	}

}
