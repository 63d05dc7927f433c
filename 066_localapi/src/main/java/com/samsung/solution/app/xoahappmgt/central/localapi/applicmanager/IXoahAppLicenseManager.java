/*
 * Plugin license contract in which activation takes a licensing key and deactivation picks the
 * license by numeric id rather than a License object; both return the application or fail with
 * XoahAppLicenseManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.applicmanager;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.application.Application;

public interface IXoahAppLicenseManager {

	Application activatePlugin(ApplicationIdentificator applicationIdentificator_p, String licensingKey_p) throws XoahAppLicenseManagerException;
	Application deactivatePlugin(ApplicationIdentificator applicationIdentificator_p, Long licenseId_p) throws XoahAppLicenseManagerException;

}
