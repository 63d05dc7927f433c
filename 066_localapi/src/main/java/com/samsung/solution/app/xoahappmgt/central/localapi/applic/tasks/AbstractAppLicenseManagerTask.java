/*
 * Base for license tasks that run as a Callable. call() looks up the running application for the
 * stored identifier and keeps the result in the shared licensedApplication field. It then runs the
 * subclass hook onCall() and returns that application. onCall() runs only after the lookup found
 * something, so it can rely on licensedApplication being non-null.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.application.Application;
import net.obsalio.app.license.License;
import net.obsalio.ext.app.license.IXoaLicenseContainerService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

public abstract class AbstractAppLicenseManagerTask implements IAppLicenseManagerTask {

	protected IXoaLicenseContainerService							xoaLicenseContainer;
	protected IMessageCodeManagerService							messageCodeManagerService;
	protected License												license;
	protected ApplicationIdentificator								applicationIdentificator;
	protected RunningAppFinder										runningAppFinder;
	protected Application											licensedApplication;

	public AbstractAppLicenseManagerTask(IXoaLicenseContainerService xoaLicenseContainer_p
			, IMessageCodeManagerService messageCodeManagerService_p
			, ApplicationIdentificator applicationIdentificator_p
			, License license_p
			, RunningAppFinder runningAppFinder_p) {
		super();
		this.xoaLicenseContainer = xoaLicenseContainer_p;
		this.messageCodeManagerService = messageCodeManagerService_p;
		this.applicationIdentificator = applicationIdentificator_p;
		this.license = license_p;
		this.runningAppFinder = runningAppFinder_p;
	}

	@Override
	public Application call() throws AppLicenseManagerTaskException {

		this.licensedApplication = null;

		// A null result means no running application matches the identifier, and that case ends in
		// the exception below without calling onCall().
		this.licensedApplication = this.runningAppFinder.find(this.applicationIdentificator);


		if(null != this.licensedApplication) {

			// Any AppLicenseManagerTaskException thrown by the subclass hook leaves call() at
			// once, and no application is returned.
			this.onCall();

			return this.licensedApplication;
		}
		else {

			// Builds a high-severity error code from the message key; its formatted text becomes
			// the exception message and the code travels with the exception.
			IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error
					, SeverityLevelEnum.High
					, "xoahappmgt.mgt.app.not.found.error");

			throw new AppLicenseManagerTaskException(messageCode.getMessageFormat()
					.format(null)
					, messageCode);
		}
	}

}
