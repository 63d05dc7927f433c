/*
 * Runs Ruby scripts read from streams in one embedded JRuby container and converts each result to
 * a requested Java type. With a signature array, the parsed script is cached under that exact
 * array object and re-run on later calls passing the same object. Without a signature, the script
 * is evaluated afresh each time. Every run holds the cache lock, so script executions are
 * serialized across threads.
 */
package com.samsung.solution.xoah.spireq.common.scripting;

import com.samsung.solution.xoah.spireq.common.localapi.scripting.IScriptExecutionService;
import com.samsung.solution.xoah.spireq.common.localapi.scripting.ScriptException;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.obsalio.scheduler.IScheduledTaskInfo;

import org.apache.commons.lang.NotImplementedException;
import org.jruby.embed.EmbedEvalUnit;
import org.jruby.embed.EvalFailedException;
import org.jruby.embed.LocalContextScope;
import org.jruby.embed.ScriptingContainer;

public class ScriptExecutionServiceImpl implements IScriptExecutionService {
	
	private ScriptingContainer scriptingContainer;
	/**
	 * Byte arrays compare by identity, so a hit needs the same array object; weak keys let an
	 * entry drop once callers no longer hold that array.
	 */
	private Map<byte[], EmbedEvalUnit> cachedScripts = Collections.synchronizedMap(new WeakHashMap<byte[], EmbedEvalUnit>());
	
	public ScriptExecutionServiceImpl() {
		scriptingContainer = new ScriptingContainer(LocalContextScope.THREADSAFE);
	}
	
	@Override
	public String getAlgorithm() {
		return "JRUBY";		
	}

	@Override
	public String getId() {
		return ScriptExecutionServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}
	
	@Override
	public String getServiceClassName() {
		return IScriptExecutionService.class.getName();
	}

	// ********************************
	// Methods from IScriptExecutionService
	// ********************************
	@Override
	public IScheduledTaskInfo scheduleScript(byte[] signature, InputStream scriptInputStream) throws ScriptException {
		throw new NotImplementedException("IScriptExecutionService(scheduleScript)");
	}

	@Override
	public <T> T runScript(byte[] signature, InputStream scriptInputStream, Class<T> clazz) throws ScriptException {
		T returnValue = null;

		try {
			if (signature != null) {
				synchronized (cachedScripts) {
					// Parsed scripts are cached per signature array
					EmbedEvalUnit embedEvalUnit = cachedScripts.get(signature);
					// On a miss the stream is parsed once and stored; on a hit the stream is never
					// read.
					if (embedEvalUnit == null) {
						embedEvalUnit = scriptingContainer.parse(scriptInputStream, null);
						if (embedEvalUnit != null) {
							cachedScripts.put(signature, embedEvalUnit);
						}
					}
					returnValue = scriptingContainer.getInstance(embedEvalUnit.run(), clazz);
				}
			} else {
				synchronized (cachedScripts) {
					// Nothing is cached here, but the shared lock still serializes container use.
					Object receiver = scriptingContainer.runScriptlet(scriptInputStream, null);
					returnValue = scriptingContainer.getInstance(receiver, clazz);
				}
			}
		} catch(EvalFailedException e) {
			e.printStackTrace();
			// JRuby evaluation failures become security violations; any other exception becomes
			// Unknown, keeping only its message.
			throw new ScriptException(ScriptException.ScriptExceptionCode.ScriptSecurityViolation, e.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
			throw new ScriptException(ScriptException.ScriptExceptionCode.Unknown, e.getMessage());
		}

		return returnValue;
	}

	public void destroy() {
		scriptingContainer.terminate();
	}
}
