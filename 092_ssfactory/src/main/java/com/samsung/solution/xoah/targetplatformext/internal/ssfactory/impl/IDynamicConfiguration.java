/*
 * Adds session-factory creation and per-bundle add and remove operations, with Boolean results, to
 * the app-package contract.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import org.osgi.framework.Bundle;

public interface IDynamicConfiguration extends IDynamicConfigurationService {

	void createNewSessionFactory();

	Boolean addBundle( Bundle bundle );

	Boolean removeBundle( Bundle bundle );

}
