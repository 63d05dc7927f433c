/*
 * Mutable description of one application for the debug log settings: id, state, name and version
 * as Strings, and its bundles as ApplicationBundleInfo entries, as returned by
 * IDebugLogConfigSvc.listAllApplications.
 */
package com.samsung.solution.app.base.central.localapi.logging;

import java.util.List;

public class XoaApplication {
    private String applicationId;
    /**
     * The state is free text, not an enum, so comparisons must match its exact spelling.
     */
    private String applicationState;
    private String applicationName;
    private String applicationVersion;
    /**
     * Null until set; the setter keeps the caller's list and the getter hands back that same list,
     * so edits on either side are shared.
     */
    private List<ApplicationBundleInfo> applicationBundles;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationState() {
        return applicationState;
    }

    public void setApplicationState(String applicationState) {
        this.applicationState = applicationState;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public List<ApplicationBundleInfo> getApplicationBundles() {
        return applicationBundles;
    }

    public void setApplicationBundles(List<ApplicationBundleInfo> applicationBundles) {
        this.applicationBundles = applicationBundles;
    }
}
