package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * Fact for device history. Contains information relative to device trouble
 * rised or cleared.
 * 
 */
public class DeviceTroubleHistoryFact extends DeviceHistoryFact {

	/**
	 * Ref. to DeviceTrouble#troubleCode
	 */
	private Integer troubleCode;

	/**
	 * Ref. to DeviceTrouble#troubleSeverityLevel
	 */
	private TroubleDescriptorSeverity troubleSeverityLevel;

	/**
	 * How many troubles have been opened
	 */
	private Long openedCount = 0L;

	/**
	 * How many troubles have been closed
	 */
	private Long closedCount = 0L;

	/** Average time, how long the trouble has been opened (ms in long) */
	private Long averageTime = 0L;

	/** Maximum time, how long the trouble has been opened (ms in long) */
	private Long maximumTime = 0L;

	/**
	 * The fact is always dated at the trouble's begin date, even for a closed trouble. An opened
	 * fact has openedCount 1 and zero times. A closed fact has closedCount 1 and a duration set as
	 * both average and maximum, which needs an end date.
	 */
	private DeviceTroubleHistoryFact(IDevice device, DeviceTrouble trouble, Boolean opened) {
		super(device, trouble.getTroubleDateBegin());

		troubleCode = trouble.getTroubleCode();
		troubleSeverityLevel = trouble.getTroubleSeverityLevel();

		// Unboxing means that a null flag would throw, but the factories below only pass true or
		// false.
		if (opened) {
			openedCount = 1L;
		} else {
			closedCount = 1L;

			// For example, begin 08:00:00 and end 08:00:45 give 45000 ms.
			Long time = trouble.getTroubleDateEnd().getTimeInMillis() - trouble.getTroubleDateBegin().getTimeInMillis();

			averageTime = time;
			maximumTime = time;
		}
	}

	public Integer getTroubleCode() {
		return troubleCode;
	}

	public TroubleDescriptorSeverity getTroubleSeverityLevel() {
		return troubleSeverityLevel;
	}

	public Long getOpenedCount() {
		return openedCount;
	}

	public Long getClosedCount() {
		return closedCount;
	}

	public Long getAverageTime() {
		return averageTime;
	}

	public Long getMaximumTime() {
		return maximumTime;
	}

	/**
	 * DeviceTroubleHistoryFact creator.
	 * 
	 * @param device
	 * @param trouble
	 */
	public static DeviceTroubleHistoryFact newOnDeviceTroubleOpened(IDevice device, DeviceTrouble trouble) {
		return new DeviceTroubleHistoryFact(device, trouble, true);
	}

	/**
	 * DeviceTroubleHistoryFact creator.
	 * 
	 * @param device
	 * @param trouble
	 */
	public static DeviceTroubleHistoryFact newOnDeviceTroubleClosed(IDevice device, DeviceTrouble trouble) {
		return new DeviceTroubleHistoryFact(device, trouble, false);
	}

}
