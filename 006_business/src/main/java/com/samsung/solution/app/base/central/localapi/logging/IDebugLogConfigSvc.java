/*
 * Lists applications with their bundles as XoaApplication and ApplicationBundleInfo, sets a debug
 * level on chosen bundles, and sets or reads one overall log level, passing every level as a
 * String.
 */
package com.samsung.solution.app.base.central.localapi.logging;

import java.util.List;
import net.obsalio.app.application.Application;

public interface IDebugLogConfigSvc {

    List<XoaApplication> listAllApplications() throws LogManagementException;

    List<ApplicationBundleInfo> listApplicationBundles(Application application);

    void setBundleDebugLevel(List<ApplicationBundleInfo> appBundles, String logLevel) throws LogManagementException;

    void setLogLevel(String logLevel) throws LogManagementException;

    String getLogLevel();
}
