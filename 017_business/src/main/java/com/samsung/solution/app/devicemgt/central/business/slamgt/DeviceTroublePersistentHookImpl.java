/*
 * Persists service-level records for device trouble events and feeds history facts to an
 * aggregator. All of one event's work runs in a single transaction. For each opened critical
 * trouble, an entry is added to a fix repository. For each closed trouble: a critical one has its
 * entry closed, and once the device has no open entries an operation-rate fact spanning the whole
 * outage is built and the entries deleted. Every closed trouble also yields a supply-provision
 * fact when its descriptor gives a recovery time, plus a trouble-fix fact.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.IWorkingTimeCalculator;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.dao.IDeviceTroubleFixRepository;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.model.DeviceTroubleFix;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;

import java.util.Calendar;
import java.util.Collection;

import net.obsalio.devicemanagement.types.IDevice;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionOperations;

public class DeviceTroublePersistentHookImpl implements EventHandler {

	/**
	 * Resolves the event's device id; a null result makes the whole event a no-op.
	 */
	private IDeviceManager deviceManager;
	private final IFactAggregator factAggregator;
	/**
	 * Holds one entry per critical trouble, counted per device as open or closed, and is emptied
	 * for a device once its outage is fully closed.
	 */
	private final IDeviceTroubleFixRepository deviceTroubleFixRepository;
	private final ITroubleRepository troubleRepository;
	private final IWorkingTimeCalculator workingTimeCalculator;
	/**
	 * Wraps every repository write and fact of one event in one transaction.
	 */
	private final TransactionOperations transactionOperations;
	private final LogService logger;

	public DeviceTroublePersistentHookImpl(final IDeviceManager deviceManager, final IFactAggregator factAggregator,
			final IDeviceTroubleFixRepository deviceTroubleFixRepository,
			final ITroubleRepository troubleRepository, final IWorkingTimeCalculator workingTimeCalculator,
			final TransactionOperations transactionOperations, final LogService logger) {

		this.deviceManager = deviceManager;
		this.factAggregator = factAggregator;
		this.deviceTroubleFixRepository = deviceTroubleFixRepository;
		this.troubleRepository = troubleRepository;
		this.workingTimeCalculator = workingTimeCalculator;
		this.transactionOperations = transactionOperations;
		this.logger = logger;
	}

	@Override
	public void handleEvent(final Event event) {
		// Any other topic throws, so this handler must only be subscribed to this topic.
		if (!event.getTopic().equals("samsung/unithru/devicemanagement/troublemanagement/DEVICE_TROUBLE")) {
			throw new RuntimeException("Unsupported event topic key: " + event.getTopic());
		}

		// The properties are cast directly, so a value of another type throws ClassCastException,
		// and a null collection fails in the loops below.
		final Long deviceId = (Long) event.getProperty("deviceId");
		final Collection<DeviceTrouble> openedTroubles = (Collection<DeviceTrouble>) event
				.getProperty("openedTroubles");
		final Collection<DeviceTrouble> closedTroubles = (Collection<DeviceTrouble>) event
				.getProperty("closedTroubles");

		// Do persist within a single transaction
		transactionOperations.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(final TransactionStatus ts) {
				onTroubles(deviceId, openedTroubles, closedTroubles);
			}
		});
	}

	private void onTroubles(final Long deviceId, final Collection<DeviceTrouble> openedTroubles,
			final Collection<DeviceTrouble> closedTroubles) {

		// An unknown device stops processing before any entry or fact is written for the event.
		final IDevice device = deviceManager.getDevice(deviceId);
		if (device == null) {
			logger.log(LogService.LOG_INFO, "There is no device with id: " + deviceId);
			return;
		}

		// Opened troubles go first, so a trouble both opened and closed in one event already has
		// its entry when it is closed.
		for (final DeviceTrouble trouble : openedTroubles) {
			logger.log(LogService.LOG_DEBUG, "Open deviceTrouble: " + trouble.toString());

			processOperationRateOnOpen(trouble);
		}

		for (final DeviceTrouble trouble : closedTroubles) {
			logger.log(LogService.LOG_DEBUG, "Close deviceTrouble: " + trouble.toString());

			// The operation-rate step runs first because it may delete the device's entries once
			// its last critical trouble closes.
			processOperationRateOnClose(device, trouble);
			processSupplyRateOnClose(device, trouble);
			processTroubleFixRateOnClose(device, trouble);
		}
	}
	
	/**
	 * Only critical troubles enter the fix repository; other severities never affect the operation
	 * rate.
	 */
	private void processOperationRateOnOpen(final DeviceTrouble deviceTrouble) {
		if (!deviceTrouble.getTroubleSeverityLevel().equals(TroubleDescriptorSeverity.Critical)) {
			return;
		}
		deviceTroubleFixRepository.add(DeviceTroubleFix.newDeviceTroubleFix(deviceTrouble));
	}

	private void processOperationRateOnClose(final IDevice device, final DeviceTrouble deviceTrouble) {
		if (!deviceTrouble.getTroubleSeverityLevel().equals(TroubleDescriptorSeverity.Critical)) {
			return;
		}

		// Closing the entry before the counts are read is what lets this trouble stop counting as
		// open.
		deviceTroubleFixRepository.closeTrouble(deviceTrouble.getId(), deviceTrouble.getTroubleDateEnd());
		
		processOperationRateFact(device, deviceTrouble);

		// The entries are deleted only after the fact is built, once none stays open, because the
		// first opened and last closed entries of the whole outage are read from these same records.
		if (deviceTroubleFixRepository.getTroubleTotalNumber(deviceTrouble.getDeviceId(), false) == 0) {
			deviceTroubleFixRepository.delete(device.getResourceId());
		}
	}

	/**
	 * Example: critical troubles opened at 10:00 and 10:30 and closed at 11:00 and 12:00. The
	 * first close returns because one entry is still open. The second sees 0 open and 2 closed,
	 * and reports the span 10:00 to 12:00 as working time from the calculator.
	 */
	private void processOperationRateFact(final IDevice device, final DeviceTrouble deviceTrouble) {
		/*
		 * no open troubles may remain and at least one must have been closed
		 * */
		Long total = deviceTroubleFixRepository.getTroubleTotalNumber(deviceTrouble.getDeviceId(), false);
		if (total != 0) {
			logger.log(LogService.LOG_DEBUG, "openTotal: " + String.valueOf(total) + " for deviceTrouble: " + deviceTrouble.toString());
			return;
		}

		// The variable is reused to hold the closed count, which the fact receives as the number
		// of troubles.
		total = deviceTroubleFixRepository.getTroubleTotalNumber(deviceTrouble.getDeviceId(), true);
		if (total == 0) {
			logger.log(LogService.LOG_DEBUG, "closeTotal: " + String.valueOf(total) + " for deviceTrouble: " + deviceTrouble.toString());
			return;
		}

		// get first opened and last closed entries
		DeviceTroubleFix troubleFix = deviceTroubleFixRepository.getFirstOpenedEntry(deviceTrouble.getDeviceId());
		final Calendar troubleDateBegin = troubleFix.getTroubleDateBegin();
		if (troubleDateBegin == null) {
			logger.log(LogService.LOG_WARNING, "No troubleDateBegin for deviceTrouble: " + deviceTrouble.toString());
			return;
		}

		// The missing begin date check above returns before this lookup, so no fact is produced
		// for such an outage.
		troubleFix = deviceTroubleFixRepository.getLastClosedEntry(deviceTrouble.getDeviceId());
		Calendar troubleDateEnd = troubleFix.getTroubleDateEnd();
		// When the last closed entry lacks an end date, the current trouble's end date is used
		// instead.
		if (troubleDateEnd == null) {
			logger.log(LogService.LOG_WARNING, "No troubleDateEnd in lastEntry, lets get it from deviceTrouble: " + deviceTrouble.toString());
			troubleDateEnd = deviceTrouble.getTroubleDateEnd();
		}

		final Long troubleWorkingTimeInMillis = workingTimeCalculator.calculateWorkingTimeInMillis(troubleDateBegin,
				troubleDateEnd);

		factAggregator.processFact(new OperationRateHistoryFact(device, total,
				troubleWorkingTimeInMillis, troubleDateBegin, troubleDateEnd));
	}

	private void processSupplyRateOnClose(final IDevice device, final DeviceTrouble deviceTrouble) {
		final TroubleDescriptor troubleDescriptor = troubleRepository.getTroubleDescriptor(
				deviceTrouble.getTroubleCode(), device.getManagedDomainResourceId());
		
		if (troubleDescriptor == null) {
			logger.log(LogService.LOG_INFO, "No trouble descriptor for deviceTrouble: " + deviceTrouble.toString());
			return;
		}

		final String troubleRecoveryTime = troubleDescriptor.getTroubleRecoveryTime();
		if (troubleRecoveryTime == null) {
			logger.log(LogService.LOG_INFO, "No recoveryTime in trouble descriptor: " + troubleDescriptor.toString() + " for deviceTrouble: " + deviceTrouble.toString());
			return;
		}
		
		// The recovery time is read as milliseconds after trimming; non-numeric text throws
		// NumberFormatException and aborts the event's processing.
		final Long troubleRecoveryTimeMillis = Long.parseLong(troubleRecoveryTime.trim());
		// True when the duration is at most the recovery time, for example 2000 ms against a
		// limit of 3000 ms gives true.
		final Boolean isProcessingInTime = deviceTrouble.getTroubleDateEnd().getTimeInMillis()
				- deviceTrouble.getTroubleDateBegin().getTimeInMillis() <= troubleRecoveryTimeMillis;
		
		factAggregator.processFact(new SupplyProvisionRateHistoryFact(device, deviceTrouble, isProcessingInTime));
	}

	private void processTroubleFixRateOnClose(final IDevice device, final DeviceTrouble deviceTrouble) {
		// Sent for every closed trouble of any severity, with no condition.
		factAggregator.processFact(new TroubleFixRateHistoryFact(device, deviceTrouble));
	}
}
