package com.samsung.solution.app.xoaeappmgt.central.web.model;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of a batch activation task: the key from a key file for one device, with the registration ids decoded from its license number.
 */
@Getter
@Setter
public class BatchActivationEntry {
	private int id;
	private String activationKey;
	private String lsn;
	private String deviceSerial;
	private String appRegId;
	private String vendorRegId;
}
