/*
 * Handles device history events and, for those authored as billing changes, records a billing
 * asset history fact. Inside one Spring transaction it reads the last recorded billing asset for
 * the device, fetches the device by resource id, and passes a fact to the fact aggregator. The
 * fact holds the previous value, the billing value from the event and the current time. The
 * transaction template is built once in the constructor and reused for every event.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.IAssetRepository;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.util.Calendar;

import net.obsalio.devicemanagement.types.IDevice;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class DeviceBillingEventHandler implements EventHandler {

	private final IFactAggregator factAggregator;
	private final IAssetRepository assetRepository;
	private final IDeviceManager deviceRepository;
	private final LogService logger;

	/**
	 * Wraps the injected transaction manager so the lookup, device fetch and fact processing run
	 * in one transaction per event.
	 */
	private TransactionTemplate transactionTemplate;

	public DeviceBillingEventHandler(IFactAggregator factAggregator,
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
		// Only the history topic is handled; events on any other topic return without work.
		if (deviceEvent.getTopic().equals(
				"samsung/unithru/device/ADD_HISTORY")) {

			String eventAuthor = (String) deviceEvent
					.getProperty("eventAuthor");

			final Long deviceResourceId = (Long) deviceEvent
					.getProperty("deviceResourceId");

			final String deviceBilling = (String) deviceEvent
					.getProperty("deviceBillingValue");

			// A history event from any other author is ignored here, so this handler only reacts
			// to billing entries.
			if (eventAuthor.equals("DEVICE_BILLING")) {

				logger.log(LogService.LOG_INFO, "DEVICE_BILLING Asset is received from " + eventAuthor);

				transactionTemplate
						.execute(new TransactionCallbackWithoutResult() {

							@Override
							protected void doInTransactionWithoutResult(
									TransactionStatus ts) {

								// The same timestamp is used both for the previous-value lookup
								// and as the time carried by the fact.
								Calendar currentTime = Calendar.getInstance();
								
								Asset asset = assetRepository
										.getAssetPreviousValue(currentTime,
												AssetChangeType.DEVICE_BILLING,
												deviceResourceId);

								// An empty string stands for no earlier record; for a device's
								// first billing value "PREPAID", the fact is ("", "PREPAID").
								String oldValue = "";

								if (asset != null)
									oldValue = asset.getNewValue();

								String newValue = deviceBilling;

								IDevice device = deviceRepository
										.getDevice(deviceResourceId);

								DeviceAssetHistoryFact fact = new DeviceAssetHistoryFact(
										device,
										AssetChangeType.DEVICE_BILLING,
										oldValue, newValue, currentTime);
								// The fact is handed to the aggregator inside the transaction, so
								// its work commits or rolls back with the rest.
								factAggregator.processFact(fact);
							}
						});
			}
		}
	}
}
