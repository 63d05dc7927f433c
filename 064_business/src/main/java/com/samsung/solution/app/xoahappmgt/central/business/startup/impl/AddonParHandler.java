/*
 * Handles one file by passing its path to the ISolutionAppParManager through addApplicationInfo.
 * Errors from the manager are wrapped in the FileHandlerException that the IFileHandler contract
 * declares. Every call is reported to the Logging aspect before it starts, after it returns and
 * when it throws.
 */
package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import com.samsung.solution.app.xoahappmgt.central.business.aspects.Logging;
import com.samsung.solution.app.xoahappmgt.central.business.startup.FileHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IFileHandler;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.SolutionAppParManagerException;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddonParHandler implements IFileHandler {
	/**
	 * Supplied in the constructor without a null check, so a null manager fails on the first
	 * onFileHandler call.
	 */
	private ISolutionAppParManager solutionAppParManager;

	/** Join point descriptor used by the logging aspect. */
	private static final JoinPoint.StaticPart ajc$tjp_0;

	static {
		try {
			Factory factory = new Factory("AddonParHandler.java",
					Class.forName("com.samsung.solution.app.xoahappmgt.central.business.startup.impl.AddonParHandler"));
			ajc$tjp_0 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onFileHandler",
					"com.samsung.solution.app.xoahappmgt.central.business.startup.impl.AddonParHandler",
					"java.io.File:", "file:",
					"com.samsung.solution.app.xoahappmgt.central.business.startup.FileHandlerException:", "void"), 18);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	public AddonParHandler(ISolutionAppParManager solutionAppParManager) {
		this.solutionAppParManager = solutionAppParManager;
	}
	
	@Override
	public void onFileHandler(File file) throws FileHandlerException {
		// The file argument is captured in the join point so the before advice can see which file
		// is being handled.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, file);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_0,
					point);
			
			try {
				// Only the path string is handed over, so the manager decides how to read the
				// file; a null file fails here with a NullPointerException.
				this.solutionAppParManager.addApplicationInfo(file.getPath());
			} catch (SolutionAppParManagerException exception) {
				// The wrapper keeps the manager's exception as its cause while matching the
				// declared FileHandlerException.
				throw new FileHandlerException(exception);
			}
			
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(ajc$tjp_0);
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(e,
					ajc$tjp_0);
			throw e;
		}
	}

	/**
	 * Rethrows any Throwable under an erased generic type, so a checked exception from the static
	 * initialiser passes through unwrapped.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
