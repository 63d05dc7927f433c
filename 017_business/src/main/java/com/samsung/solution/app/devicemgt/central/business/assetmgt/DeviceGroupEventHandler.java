/*
 * Records a group-change asset fact when a device is added to a group that is not a dynamic auto
 * group. Inside a Spring transaction it reads the last recorded group value for the device, takes
 * the group's name as the new value, or a fixed key for the ungrouped type, and compares the two.
 * Only when they differ does it attach the device, send a fact to the fact aggregator and then
 * evict the device again, with the eviction done in a finally block.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.IAssetRepository;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IResource;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class DeviceGroupEventHandler implements EventHandler {

	private final IFactAggregator factAggregator;
	private final IAssetRepository assetRepository;
	private final IDeviceManager deviceRepository;
	private final LogService logger;
	private TransactionTemplate transactionTemplate;

	public DeviceGroupEventHandler(IFactAggregator factAggregator,
			IAssetRepository assetRepository,
			IDeviceManager deviceRepository,
			PlatformTransactionManager transactionManager,
			LogService logger) {

		this.factAggregator = factAggregator;
		this.assetRepository = assetRepository;
		this.deviceRepository = deviceRepository;
		this.transactionTemplate = new TransactionTemplate(transactionManager);
		this.logger = logger;
	}

	@Override
	public void handleEvent(Event deviceEvent) {
		if (deviceEvent.getTopic().equals("samsung/unithru/devicemanagement/device/DEVICE_ADDED_TO_GROUP")) {
			
			// The device object from the event is used for attaching and for the fact, while the
			// resource id read below drives the previous-value lookup.
			final IDevice deviceFromEvent = (IDevice) deviceEvent.getProperty("EventResourceKey");

			 final Long deviceResourceId = (Long) deviceEvent.getProperty(IResource.IResourcePropertyIds.ResourceId.getId());
			
			final IDeviceGroup deviceGroup = (IDeviceGroup) deviceEvent.getProperty(IDeviceManager.targetDeviceGroup.getId());

			// Membership changes of dynamic auto groups are skipped and produce no history.
			if (!deviceGroup.isDynamicAutoGroup()) {

				logger.log(LogService.LOG_INFO, "DEVICE_ADDED_TO_GROUP Asset is received");
				
				transactionTemplate.execute(new TransactionCallbackWithoutResult() {

					@Override
					protected void doInTransactionWithoutResult(TransactionStatus ts) {

						Calendar currentTime = Calendar.getInstance();

						Asset asset = assetRepository
								.getAssetPreviousValue(currentTime,
										AssetChangeType.DEVICE_GROUPE_CHANGED,
										deviceResourceId);

						String oldValue = "";
						if (asset != null)
							oldValue = asset.getNewValue();
						
						String newValue = deviceGroup.getName();
						
						// This cast requires the group carried by the event to be a
						// StorableDeviceGroup; any other implementation throws ClassCastException
						// inside the transaction.
						StorableDeviceGroup.DeviceGroupType type = ((StorableDeviceGroup)deviceGroup).getType();
						
						if (StorableDeviceGroup.DeviceGroupType.UNGROUPED.equals(type)) {
							// The ungrouped group is stored under a fixed message key rather than
							// its name, so later comparisons against this record use the same key.
							newValue= "devmgt.predefinedgroups.ungrouped";
						}

						// Example: old "Sales", new "Sales" gives no fact; no earlier record gives
						// old "" and new "Sales", so a fact is sent; an earlier record whose value
						// is null is skipped.
						if (oldValue != null && !oldValue.equals(newValue)) {
							
							// The device is attached only when a fact will actually be written, so
							// an unchanged group never touches the device manager.
							IDevice device = deviceRepository.getOrAttachDevice(deviceFromEvent);
							try {
								DeviceAssetHistoryFact fact = new DeviceAssetHistoryFact(
										device,
										AssetChangeType.DEVICE_GROUPE_CHANGED,
										oldValue, newValue, currentTime);
								factAggregator.processFact(fact);
							} finally {
								// Eviction sits in finally so it follows getOrAttachDevice even
								// when building or processing the fact throws.
								deviceRepository.evictDevice(device);
							}
						}
					}

				});
			}
		}
	}
}
