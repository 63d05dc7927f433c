package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;

/**
 * Finds, among the applications installed in the container, the one an identificator names.
 */
public class RunningAppFinder extends AppFinder {

	private XOAAppContainer xoaAppContainer;

	public RunningAppFinder(XOAAppContainer xoaAppContainer, IApplicationMatcher matcher) {
		super(matcher);
		this.xoaAppContainer = xoaAppContainer;
	}

	/** Null when no installed application matches. */
	public Application find(ApplicationIdentificator applicationIdentificator) {
		return find(xoaAppContainer.getAllApplications(), applicationIdentificator);
	}
}
