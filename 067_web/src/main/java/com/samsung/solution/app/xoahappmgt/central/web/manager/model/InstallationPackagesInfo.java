package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of the plug-in repository and the total number of its entries.
 */
@Getter
@Setter
public class InstallationPackagesInfo {
	private List list;
	private int total;
}
