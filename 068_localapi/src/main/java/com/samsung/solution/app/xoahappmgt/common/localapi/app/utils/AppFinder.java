package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import java.util.List;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.application.Application;

/**
 * Picks, from a list of container applications, the first one the matcher accepts.
 */
public class AppFinder {

	private IApplicationMatcher matcher;

	public AppFinder(IApplicationMatcher matcher) {
		this.matcher = matcher;
	}

	/** Null when no application of the list matches. */
	public Application find(List<Application> applications, ApplicationIdentificator applicationIdentificator) {
		if (applications != null) {
			for (Application application : applications) {
				if (Boolean.TRUE.equals(matcher.doesMatch(application, applicationIdentificator))) {
					return application;
				}
			}
		}
		return null;
	}
}
