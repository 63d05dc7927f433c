/*
 * Pairs an application with its license text; both are fixed at construction, and unlike its
 * neighbours this class is not Serializable.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

/**
 * The end user license agreement that comes with an application.
 */
public class ApplicationLicenseInfo {

	private final ApplicationIdentificator applicationIdentificator;

	private final String eulaText;

	public ApplicationLicenseInfo(ApplicationIdentificator applicationIdentificator, String eulaText) {
		this.applicationIdentificator = applicationIdentificator;
		this.eulaText = eulaText;
	}

	public ApplicationIdentificator getApplicationIdentificator() {
		return applicationIdentificator;
	}

	public String getEulaText() {
		return eulaText;
	}
}
