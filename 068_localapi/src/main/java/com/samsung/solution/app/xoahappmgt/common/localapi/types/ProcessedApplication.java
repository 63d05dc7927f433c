package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import net.obsalio.app.application.Application;

/**
 * An application a management operation was started for, with the id of the job that tracks the
 * operation in the job registry.
 */
public class ProcessedApplication {

	private final Long id;

	private final Application application;

	public ProcessedApplication(Long id, Application application) {
		this.id = id;
		this.application = application;
	}

	public Long getId() {
		return id;
	}

	public Application getApplication() {
		return application;
	}
}
