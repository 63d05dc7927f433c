/*
 * Contract for adding an AppPackage to, and removing one from, a dynamic configuration.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import net.obsalio.app.par.AppPackage;

public interface IDynamicConfigurationService {

	void addAppPackage( AppPackage appPackage );

	void removeAppPackage( AppPackage appPackage );

}
