/*
 * Contract for taking a host plug-in through its life cycle of install, start, stop and uninstall.
 * Each call is addressed by an ApplicationIdentificator, returns a ProcessedApplication and
 * reports failure as XoahAppRuntimeManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

/**
 * Installs, starts, stops and uninstalls plug-ins of the host.
 */
public interface IXoahAppRuntimeManager {

	ProcessedApplication installPlugin(ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException;

	ProcessedApplication startPlugin(ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException;

	ProcessedApplication stopPlugin(ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException;

	ProcessedApplication uninstallPlugin(ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException;
}
