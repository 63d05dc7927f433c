/*
 * Turns device status changes into availability facts. handleEvent filters OSGi events down to
 * status changes on the device UPDATED topic and uses the repository as shared state keyed by
 * device resource id. A Down status stores the time the device went down. A later non-Down status
 * reads that start time, deletes the record and sends a DeviceAvailabilityHistoryFact with the
 * elapsed milliseconds to the fact aggregator. Repeated Down events keep the earliest start, so
 * the measured outage covers the whole down period.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.dao.IDeviceStatusDownStartTimeRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceStatusDownStartTime;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.text.MessageFormat;
import java.util.Calendar;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.event.XoaPropertyChangedEvent;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class listens to property changes events and aggregates them.
 * 
 */
public class DevicePropertyChangeListener implements EventHandler {

	private final IFactAggregator factAggregator;

	private final IDeviceManager deviceManager;

	private final IDeviceStatusDownStartTimeRepository repository;

	private final LogService logger;

	public DevicePropertyChangeListener(IFactAggregator factAggregator, IDeviceManager deviceManager,
			IDeviceStatusDownStartTimeRepository repository, LogService logger) {
		this.factAggregator = factAggregator;
		this.deviceManager = deviceManager;
		this.repository = repository;
		this.logger = logger;
	}

	@Override
	@Transactional
	public void handleEvent(Event event) {
		// Events on other topics are logged at debug level and ignored instead of being treated as
		// errors.
		if (!event.getTopic().equals("net/obsalio/devicemanagement/device/UPDATED")) {
			logger.log(LogService.LOG_DEBUG, MessageFormat.format("Unsupported event topic key: {0}", event.getTopic()));
			return;
		}

		XoaPropertyChangedEvent propChangedEvent = (XoaPropertyChangedEvent) event
				.getProperty("XoaPropertyChangedEventKey");

		if (propChangedEvent == null) {
			return;
		}

		// only status changes are of interest
		if (!propChangedEvent.getPropertyName().equals(IDeviceProperties.Status.getId())) {
			return;
		}

		// The event source is resolved through the device manager, and a null result aborts with
		// an exception, unlike the silent returns above.
		IDevice device = deviceManager.getOrAttachDevice((IDevice) propChangedEvent.getSource());
		if (device == null) {
			throw new RuntimeException("There is no device in event");
		}
		Long deviceResourceId = device.getResourceId();

		logger.log(LogService.LOG_DEBUG, MessageFormat.format("Persist for device, deviceId: {0}, property: {1}",
				String.valueOf(deviceResourceId), propChangedEvent.getPropertyName()));

		Object value = propChangedEvent.getNewValue();
		if (value == null) {
			logger.log(LogService.LOG_WARNING, MessageFormat.format("Unpredictable property value, property: {0}, value: null",
					propChangedEvent.getPropertyName()));
			return;
		}

		Calendar currentTime = propChangedEvent.getTime();

		DeviceStatusDownStartTime record = repository.get(device.getResourceId());

		// Only the Down value opens an outage; any other non-null status counts as the device
		// being back and closes the outage below.
		if (value.equals(IDeviceProperties.DeviceStatusEnum.Down)) {
			if (record == null) {
				// no previous known time, so mark this time as downtime
				repository.add(new DeviceStatusDownStartTime(device.getResourceId(), currentTime));
				return;
			}

			// device status is still down, keep the earlier start time
			return;
		}

		if (record == null) {
			// no recorded downtime for this device
			return;
		}

		// record has to be deleted because current status is up
		long averageTime = currentTime.getTimeInMillis() - record.getDeviceDisconnectedStartTime().getTimeInMillis();
		// The record is removed before the fact is processed, so the next Down event starts a new
		// outage with a new start time.
		repository.deleteByDeviceId(device.getResourceId());

		// aggregate availability
		factAggregator.processFact(new DeviceAvailabilityHistoryFact(device, averageTime, currentTime));
	}

}
