/*
 * Contract for activating an application with a licensing key and for deactivating a given license
 * of it; both return the affected application and report failures as AppLicenseManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.application.Application;
import net.obsalio.app.license.License;

public interface IAppLicenseManager {

	Application activateApplication(ApplicationIdentificator applicationIdentificator_p, String licensingKey_p) throws AppLicenseManagerException;

	Application deactivateApplicationLicense(ApplicationIdentificator applicationIdentificator_p, License applicationLicense_p) throws AppLicenseManagerException;

}
