package com.samsung.solution.app.xoaeappmgt.central.web.export.command;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Devices whose serial numbers are exported for batch licensing.
 */
@Getter
@Setter
public class BatchLicensingDeviceIdParameters {
	private List<Long> devices;
}
