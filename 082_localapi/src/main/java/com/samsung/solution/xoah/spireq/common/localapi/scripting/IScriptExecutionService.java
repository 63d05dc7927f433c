/*
 * Declares a service that runs a script given as bytes with an input stream, either as a scheduled
 * task or at once with a typed result.
 */
package com.samsung.solution.xoah.spireq.common.localapi.scripting;

import java.io.InputStream;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.scheduler.IScheduledTaskInfo;

public interface IScriptExecutionService extends IServiceType {
	public IScheduledTaskInfo scheduleScript(byte[] script, InputStream inputStream) throws ScriptException;
	public <T> T runScript(byte[] script, InputStream inputStream, Class<T> resultClass) throws ScriptException;
}
