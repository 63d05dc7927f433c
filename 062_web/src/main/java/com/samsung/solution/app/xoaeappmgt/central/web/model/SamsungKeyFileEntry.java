package com.samsung.solution.app.xoaeappmgt.central.web.model;

import lombok.Getter;
import lombok.Setter;

/**
 * One line of an uploaded key file: license number, device serial and the activation key issued for them.
 */
@Getter
@Setter
public class SamsungKeyFileEntry {
	private String lsn;
	private String deviceSerial;
	private String activationKey;
}
