package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import lombok.Getter;
import lombok.Setter;

/**
 * Page, filter and order requested for the plug-in repository list.
 */
@Getter
@Setter
public class InstallationPackagesInfoRequest {
	private int start;
	private int limit;
	private String search;
	private String sort;
	private String dir;
}
