package com.samsung.solution.app.xoahappmgt.central.business.startup;

/**
 * Work done once when the host first starts: handing the bundled packages to their handlers.
 */
public interface IFirstStartupHandler {

	void handleFirstStartup() throws FirstStartupHandlerException;
}
