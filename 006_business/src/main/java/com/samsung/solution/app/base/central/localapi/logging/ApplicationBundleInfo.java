/*
 * Mutable holder for one bundle of an application: symbolic name, version and debug level, all
 * plain Strings with no checks. XoaApplication lists these, and
 * IDebugLogConfigSvc.setBundleDebugLevel takes a list of them together with a level string.
 */
package com.samsung.solution.app.base.central.localapi.logging;

public class ApplicationBundleInfo {
    private String appSymbolicName;
    private String version;
    private String debugLevel;

    public String getAppSymbolicName() {
        return appSymbolicName;
    }

    public void setAppSymbolicName(String appSymbolicName) {
        this.appSymbolicName = appSymbolicName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDebugLevel() {
        return debugLevel;
    }

    public void setDebugLevel(String debugLevel) {
        this.debugLevel = debugLevel;
    }
}
