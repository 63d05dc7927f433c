/*
 * Turns OSGi device ADDED and DELETED events into device registration history facts for the fact
 * aggregator. For each such event it takes the device from the event, then inside one Spring
 * transaction looks up the last recorded registration value and resolves the group ids. It sends a
 * fact only when the registration value has changed. In every handled case it then evicts the
 * device from the device manager.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.IAssetRepository;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.devicemanagement.types.IDevice;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class DeviceEventHandler implements EventHandler {
	/**
     * The Fact Aggregator interface for processing new data
     */
	private final IFactAggregator factAggregator;
	/**
     * Data Access interface for accessing asset history
     */
	private final IAssetRepository assetRepository;
	/**
     * Data Access interface for accessing Device resources
     */
	private final IDeviceManager deviceRepository;
	/**
     * Object for logging
     */
	private final LogService logger;
	
	/**
	 * Built once from the injected transaction manager, so the lookups, the fact processing and
	 * the eviction for each event run in a single transaction.
	 */
	private TransactionTemplate transactionTemplate;

	public DeviceEventHandler(final IFactAggregator factAggregator, final IAssetRepository assetRepository, final IDeviceManager deviceRepository, final PlatformTransactionManager transactionManager, LogService logger) {
		this.factAggregator = factAggregator;
		this.assetRepository = assetRepository;
		this.deviceRepository = deviceRepository;
		this.transactionTemplate = new TransactionTemplate(transactionManager);
		this.logger = logger;
	}
	
	@Override
	public void handleEvent(Event deviceEvent) {
		// Events on any other topic return at once, with no logging and no transaction.
		if (deviceEvent.getTopic().equals("net/obsalio/devicemanagement/device/ADDED") || deviceEvent.getTopic().equals("net/obsalio/devicemanagement/device/DELETED")) {
			logger.log(LogService.LOG_INFO, deviceEvent.getTopic() + " Asset is received");
			// The event must carry an IDevice under this key, because its resource id is read
			// right away, outside the transaction.
			final IDevice deviceFromEvent = (IDevice) deviceEvent.getProperty("EventResourceKey");
			final Long deviceResourceId = deviceFromEvent.getResourceId();
			// The topic is copied into a final local so the anonymous callback can read it.
			final String topic = deviceEvent.getTopic();
			transactionTemplate.execute(new TransactionCallbackWithoutResult() {
				
				@Override
				protected void doInTransactionWithoutResult(TransactionStatus ts) {
					final Calendar currentTime = Calendar.getInstance();
					// Returns the registration change recorded before now. If there is none,
					// oldValue stays an empty string, so the first ADDED for a device always
					// produces a fact.
					Asset asset = assetRepository.getAssetPreviousValue(currentTime, AssetChangeType.DEVICE_REGISTRATION, deviceResourceId);
					String oldValue = "";
					if(asset != null)
						oldValue = asset.getNewValue();
					
					Collection<Long> groupIds = Collections.emptyList();
					// If the manager returns no device for this id, groupIds stays an empty list
					// and not null.
					IDevice device = deviceRepository.getDevice(deviceFromEvent.getResourceId());
					if (device != null) {
						groupIds = (Collection<Long>) device.getPropertyValue(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds);
					}
					
					String newValue = "devicemgm.assetmgt.device.added.value";
					// A DELETED event overrides the group ids with the ones carried in the event,
					// even when the device lookup succeeded.
					if(topic.equals("net/obsalio/devicemanagement/device/DELETED")) {
						newValue = "devicemgm.assetmgt.device.removed.value";
						// a deleted device carries its group ids in the event
						groupIds = (Collection<Long>) deviceEvent.getProperty(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId());
					}
					// For example, a stored previous value of the added constant followed by a
					// DELETED event gives two different values, so a fact is sent. Two ADDED
					// events in a row compare equal, so the second is skipped. A stored null
					// previous value also skips the fact.
					if(oldValue != null && !oldValue.equals(newValue)) {
						DeviceAssetHistoryFact fact = new DeviceAssetHistoryFact(deviceResourceId, groupIds, AssetChangeType.DEVICE_REGISTRATION, oldValue, newValue, currentTime);
						// Call the aggregator
				        factAggregator.processFact(fact);
					}
			        
			        // This runs whether or not a fact was sent, and device may be null here if the
			        // lookup found nothing.
			        deviceRepository.evictDevice(device);
				}
			});
		}
	}

}
