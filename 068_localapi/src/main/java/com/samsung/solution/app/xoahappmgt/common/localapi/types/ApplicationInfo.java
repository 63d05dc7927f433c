/*
 * A mutable serializable bean naming one application and the applications it depends on; both
 * fields stay null until their setters run.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import java.io.Serializable;
import java.util.List;

/**
 * An application of the repository and the applications it depends on.
 */
public class ApplicationInfo implements Serializable {

	private static final long serialVersionUID = -6403417290846125319L;

	private ApplicationIdentificator applicationIdentificator;

	/**
	 * The setter stores the list reference it is given, so later changes to that list show here.
	 */
	private List<ApplicationIdentificator> dependencyList;

	public ApplicationIdentificator getApplicationIdentificator() {
		return applicationIdentificator;
	}

	public void setApplicationIdentificator(ApplicationIdentificator applicationIdentificator) {
		this.applicationIdentificator = applicationIdentificator;
	}

	public List<ApplicationIdentificator> getDependencyList() {
		return dependencyList;
	}

	public void setDependencyList(List<ApplicationIdentificator> dependencyList) {
		this.dependencyList = dependencyList;
	}
}
