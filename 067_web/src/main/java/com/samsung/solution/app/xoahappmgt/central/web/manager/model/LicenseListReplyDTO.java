package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of the license list and the total number of licenses.
 */
@Getter
@Setter
public class LicenseListReplyDTO {
	private List<LicenseDTO> list;
	private int total;
}
