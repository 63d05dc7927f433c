package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import java.io.Serializable;
import java.util.List;

/**
 * Asks a site manager for the state of the listed applications (unique application ids).
 */
public class SiteDetailsRequest implements Serializable {

	private static final long serialVersionUID = -1740325969154482012L;

	private final List<String> applicationIds;

	public SiteDetailsRequest(List<String> applicationIds) {
		this.applicationIds = applicationIds;
	}

	public List<String> getApplicationIds() {
		return applicationIds;
	}
}
