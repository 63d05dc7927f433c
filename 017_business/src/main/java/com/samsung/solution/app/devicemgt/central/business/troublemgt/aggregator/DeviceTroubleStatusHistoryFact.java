/*
 * Turns one trouble into per-severity counts dated at the trouble's begin time. The counter for a
 * Critical, Warning or Information severity is set to 1 and the others to 0, so summing these
 * facts counts troubles for each severity.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.aggregator;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;

import net.obsalio.devicemanagement.types.IDevice;

/**
 * Fact used for count devices by trouble severity (critical, warning, info).
 * 
 */
public class DeviceTroubleStatusHistoryFact extends DeviceHistoryFact {

	/**
	 * Ref. to DeviceTrouble#troubleSeverityLevel
	 */
	private Long criticalCount;

	/**
	 * Ref. to DeviceTrouble#troubleSeverityLevel
	 */
	private Long warningCount;

	/**
	 * Ref. to DeviceTrouble#troubleSeverityLevel
	 */
	private Long informationCount;

	public DeviceTroubleStatusHistoryFact(IDevice device, DeviceTrouble deviceTrouble) {
		super(device, deviceTrouble.getTroubleDateBegin());

		// Example: a Warning trouble gives critical 0, warning 1 and information 0. A severity
		// outside these three leaves all counts at 0, and a null severity throws here.
		criticalCount = deviceTrouble.getTroubleSeverityLevel().equals(TroubleDescriptorSeverity.Critical) ? 1L : 0L;
		warningCount = deviceTrouble.getTroubleSeverityLevel().equals(TroubleDescriptorSeverity.Warning) ? 1L : 0L;
		informationCount = deviceTrouble.getTroubleSeverityLevel().equals(TroubleDescriptorSeverity.Information) ? 1L
				: 0L;
	}

	public Long getCriticalCount() {
		return criticalCount;
	}

	public Long getWarningCount() {
		return warningCount;
	}

	public Long getInformationCount() {
		return informationCount;
	}

}
