package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An application found on the selected devices, with the devices that hold it.
 */
@Getter
@Setter
public class EamCollectedAppInfo {
	private String id;
	private String name;
	private String appRegId;
	private String vendorRegId;
	private String lsn;
	private int count;
	private List<EamCollectedAppDeviceInfo> deviceData;
}
