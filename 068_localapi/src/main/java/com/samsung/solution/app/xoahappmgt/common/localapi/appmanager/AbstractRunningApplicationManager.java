package com.samsung.solution.app.xoahappmgt.common.localapi.appmanager;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import net.obsalio.app.application.Application;

/**
 * This class implements IApplicationManager. It is designed to support easy
 * managing locally running application. "onManage" method - performs manage
 * operation. "manageApplication" - method firstly finds running application and
 * inserts it as an argument to "onManage" method. It is initialized with
 * RunningAppFinder.
 * 
 */
public abstract class AbstractRunningApplicationManager implements
		IApplicationManager {

	private RunningAppFinder runningAppFinder;

	public AbstractRunningApplicationManager(RunningAppFinder runningAppFinder) {
		this.runningAppFinder = runningAppFinder;
	}

	/**
	 * Returns null when no running application matches the identificator; onManage is then not
	 * called, so callers must treat null as "not found".
	 */
	@Override
	public ProcessedApplication manageApplication(
			ApplicationIdentificator applicationIdentificator)
			throws ApplicationManagerException {
		ProcessedApplication result = null;
		Application application = runningAppFinder.find(applicationIdentificator);
		if (null != application) {
			result = onManage(application);
		}
		return result;
	}

	/**
	 * Called only with a non-null running application; implementations report failures through
	 * ApplicationManagerException.
	 */
	protected abstract ProcessedApplication onManage(Application application)
			throws ApplicationManagerException;
}
