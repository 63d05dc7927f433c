package com.samsung.solution.xoah.platform.ipc.application.joblet;

import net.obsalio.app.XOAAppException;

/**
 * One step of an IPC job (install, update or uninstall of a bundle, or a resource processor run)
 * that can be executed, committed and rolled back.
 */
public interface Joblet {

	<T> T getProcessedResource();

	void execute() throws XOAAppException;

	void commit();

	void rollback() throws XOAAppException;
}
