/*
 * Runs every configured IFolderHandler once, in list order, by calling handleFolderContent on
 * each. It can be invoked directly through handleFirstStartup or handed to a thread or executor as
 * a Runnable. The first FolderHandlerException stops the loop, so later handlers in the list do
 * not run, and the failure is wrapped in FirstStartupHandlerException. run() calls
 * handleFirstStartup and prints such a failure instead of passing it on, because Runnable.run
 * cannot throw checked exceptions.
 */
package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import com.samsung.solution.app.xoahappmgt.central.business.aspects.Logging;
import com.samsung.solution.app.xoahappmgt.central.business.startup.FirstStartupHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.FolderHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IFirstStartupHandler;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IFolderHandler;

import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implementation for handling all folder handlers, defined as a runnable which should be executed
 * on the first startup of the host.
 * 
 */
public class FirstStartupHandler implements IFirstStartupHandler, Runnable {

	/** The folder handlers. */
	private List<IFolderHandler> folderHandlers;

	/** Join point descriptors used by the logging aspect. */
	private static final JoinPoint.StaticPart ajc$tjp_0;
	private static final JoinPoint.StaticPart ajc$tjp_1;

	static {
		try {
			Factory factory = new Factory("FirstStartupHandler.java",
					Class.forName("com.samsung.solution.app.xoahappmgt.central.business.startup.impl.FirstStartupHandler"));
			// ajc$tjp_0 describes handleFirstStartup with its declared exception, and ajc$tjp_1
			// describes run, which declares none.
			ajc$tjp_0 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "handleFirstStartup",
					"com.samsung.solution.app.xoahappmgt.central.business.startup.impl.FirstStartupHandler", "", "",
					"com.samsung.solution.app.xoahappmgt.central.business.startup.FirstStartupHandlerException:",
					"void"), 20);
			ajc$tjp_1 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "run",
					"com.samsung.solution.app.xoahappmgt.central.business.startup.impl.FirstStartupHandler", "", "", "",
					"void"), 37);
		} catch (Throwable undeclared$) {
			// A failure such as Class.forName not finding the class leaves the static initialiser
			// unchanged through rethrow$.
			throw rethrow$(undeclared$);
		}
	}
	
	/**
	 * Instantiates a new first startup handler.
	 *
	 * @param folderHandlers the folder handlers 
	 */
	public FirstStartupHandler(List<IFolderHandler> folderHandlers) {
		// The caller's list reference is stored as is, so changes made through that reference show
		// up on the next run; a null list fails when handleFirstStartup starts iterating.
		this.folderHandlers = folderHandlers;
	}

	/* (non-Javadoc)
	 * @see com.samsung.solution.app.xoahappmgt.central.business.startup.IFirstStartupHandler#handleFirstStartup()
	 */
	public void handleFirstStartup() throws FirstStartupHandlerException {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_0,
					point);
			try {
				// With an empty list the loop body never runs and the method returns normally.
				Iterator<IFolderHandler> folderHandlerIterator = this.folderHandlers.iterator();
				while (folderHandlerIterator.hasNext()) {
					IFolderHandler folderHandler = folderHandlerIterator.next();
					// Handlers run one after another on the calling thread; if one throws
					// FolderHandlerException, all handlers after it are skipped, while earlier
					// ones have already done their work.
					folderHandler.handleFolderContent();
				}
			} catch (FolderHandlerException exception) {
				// The wrapper keeps the folder handler's exception as its cause.
				throw new FirstStartupHandlerException(exception);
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

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$1$1c5b1801(ajc$tjp_1,
					point);
			try {
				// This call goes through the same logging path, so one run produces before and
				// after notifications for both run and handleFirstStartup.
				handleFirstStartup();
			} catch (FirstStartupHandlerException exception) {			
				exception.printStackTrace();
			}
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$2$1c5b1801(ajc$tjp_1);
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoahappmgt_central_business_aspects_Logging$3$1c5b1801(e,
					ajc$tjp_1);
			// Only unchecked throwables, such as a NullPointerException from a null handler list,
			// reach this rethrow, since the checked exception is handled just above.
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
