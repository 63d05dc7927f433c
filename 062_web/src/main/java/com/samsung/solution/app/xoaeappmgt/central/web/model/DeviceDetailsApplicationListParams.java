package com.samsung.solution.app.xoaeappmgt.central.web.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Device whose applications the device details screen lists.
 */
@Getter
@Setter
public class DeviceDetailsApplicationListParams {
	private Integer deviceResourceId;
}
