package com.samsung.solution.app.xoahappmgt.common.localapi.types;

/**
 * Run state of an application on a site manager, as the site reports it by constant name.
 */
public enum AppRuntimeState {
	RUNNING,
	STOPPED,
	NOT_INSTALLED
}
