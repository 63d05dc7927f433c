/*
 * Search property names for repository packages, all drawn from info fields.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.common;

public class RepositoryPackagesSearchProperties {

	public static final String[] NAMES = { 
		"infoName",
		"infoRelease",
		"infoProvider",
		"infoDescription"
	};
}
