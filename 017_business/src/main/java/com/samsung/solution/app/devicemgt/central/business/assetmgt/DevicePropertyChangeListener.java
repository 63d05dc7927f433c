/*
 * Turns device-update events into asset history facts for location and IP address changes.
 * handleEvent checks the topic and the changed property, then passes the change to processDevice.
 * processDevice maps the property to an AssetChangeType. Then, inside a transaction, it attaches
 * the device, looks up the last value recorded before the event time, and hands a
 * DeviceAssetHistoryFact to the fact aggregator only when the value really changed. The attached
 * device is evicted from the device manager once that work ends, even if it fails.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.IAssetRepository;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.util.HashSet;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.event.XoaPropertyChangedEvent;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class DevicePropertyChangeListener implements EventHandler {

	/**
	 * Property ids handleEvent lets through; processDevice checks the same two ids again because
	 * it is public and can be called directly.
	 */
	private static final Set<String> supportedProperties = new HashSet<String>();
	
	static {
		supportedProperties.add(IDeviceProperties.Location.getId());
		supportedProperties.add(IDeviceProperties.IpAddress.getId());
	}

	private final IFactAggregator factAggregator;
	private final LogService logger;
	private final IDeviceManager deviceManager;
	private TransactionTemplate transactionTemplate;
	private final IAssetRepository assetRepository;

	public DevicePropertyChangeListener(IFactAggregator factAggregator,
			LogService logService, IDeviceManager deviceManager,
			PlatformTransactionManager transactionManager,
			IAssetRepository assetRepository) {
		this.factAggregator = factAggregator;
		this.logger = logService;
		this.deviceManager = deviceManager;
		// Built once from the given manager; each processDevice call runs its lookup and fact in
		// its own execute call.
		this.transactionTemplate = new TransactionTemplate(transactionManager);
		this.assetRepository = assetRepository;
	}
	
	/**
	 * Records a location or IP address change of a device as an asset history fact.
	 */
	public void processDevice(final XoaPropertyChangedEvent changedEvent) {

		final IDevice deviceToProcess = (IDevice) changedEvent.getSource();

		if (deviceToProcess == null) {
			logger.log(LogService.LOG_ERROR, "There is no device in update event");
			return;
		}
		
		final AssetChangeType assetType;

		if (IDeviceProperties.Location.getId().equals(changedEvent.getPropertyName())) {
			assetType = AssetChangeType.DEVICE_LOCATION;
		} else if (IDeviceProperties.IpAddress.getId().equals(changedEvent.getPropertyName())) {
			assetType = AssetChangeType.DEVICE_IP; 
		} else {
			// Any other property is dropped silently, with no log entry.
			return;
		}
		logger.log(LogService.LOG_INFO, assetType.toString() + " Asset is received");

		transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(
					TransactionStatus ts) {

				IDevice device = deviceManager.getOrAttachDevice(deviceToProcess);
				try {				
					
					Asset asset = assetRepository.getAssetPreviousValue(changedEvent.getTime(), assetType, device.getResourceId());
					
					String oldValue = "";
					
					if (asset!= null)
						oldValue = asset.getNewValue();
					
					// A cleared value is recorded as an empty string, like a missing previous value.
					String newValue = changedEvent.getNewValue() == null ? "" : changedEvent.getNewValue().toString();
					
					// A stored previous value of null, or one equal to the new value (the same IP
					// reported again), produces no fact.
					if (oldValue != null && !oldValue.equals(newValue)) {
						DeviceAssetHistoryFact fact = new DeviceAssetHistoryFact(
								device, assetType, oldValue,
								newValue, changedEvent.getTime());
						factAggregator.processFact(fact);
					}
				} finally {
					// In finally so the device attached above is evicted even when the repository
					// or aggregator throws.
					deviceManager.evictDevice(device);
				}
			}
		});
	}
		
	@Override
	public void handleEvent(Event event) {
		final XoaPropertyChangedEvent changedEvent;

		// Events on any other topic are ignored.
		if (event.getTopic().equals("net/obsalio/devicemanagement/device/UPDATED")) {
			// Update events without a property-changed payload are skipped.
			if (event.getProperty("XoaPropertyChangedEventKey") != null) {
				changedEvent = (XoaPropertyChangedEvent) event.getProperty("XoaPropertyChangedEventKey");
			} else {
				return;
			}

			if (!supportedProperties.contains(changedEvent.getPropertyName()))
				return;

			processDevice(changedEvent);
		}
	}
}
