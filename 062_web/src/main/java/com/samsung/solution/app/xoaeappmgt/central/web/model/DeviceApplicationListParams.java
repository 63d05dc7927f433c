package com.samsung.solution.app.xoaeappmgt.central.web.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Devices whose applications are to be listed.
 */
@Getter
@Setter
public class DeviceApplicationListParams {
	private Integer[] devices;
}
