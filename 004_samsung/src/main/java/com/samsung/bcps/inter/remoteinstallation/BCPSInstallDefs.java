/*
 * Shared constants for remote installation: the entry limit used by BCPSInstallInfo, EAM client
 * timeouts in milliseconds, request paths, application id strings, and upper-case boolean strings.
 */
package com.samsung.bcps.inter.remoteinstallation;

public class BCPSInstallDefs {
    
    /**
     * BCPSInstallInfo.addAppInfo refuses a new entry once its list holds this many, so one
     * BCPSInstallInfo carries at most 10 apps.
     */
    public static final int MAX_APP_CNT = 10;
    
    // EAM Client Interface
    public static final int EAM_CONNECTION_TIMEOUT                  = 60000; // [ms]
    public static final int EAM_OPERATION_TIMEOUT                   = 60000; // [ms]

    /**
     * The get, install and uninstall paths are the same string.
     */
    public static final String URL_GET_APPS = "era/applications";
    public static final String URL_INSTALL_APPS = "era/applications";
    public static final String URL_UNINSTALL_APPS = "era/applications";
    

    public static final String SECUTHRU_LITE_V2__APPID = "10000_69";
    public static final String SECURE_LOGIN_MANAGER__APPID = "10000_68";
    public static final String SMARTHRU_WF_LITE_V1__APPID = "10000_71";
    public static final String USAGE_TRACKER__APPID = "10000_72";
    public static final String BCPS_XOAWEB_ENABLER_APPID = "10000_67";
    
    /**
     * BCPSAppName uses these XOAWEB ids as the keys returned by getKey.
     */
    public static final String SECUTHRU_LITE_V2_XOAWEB__APPID = "10000_67";
    public static final String SECURE_LOGIN_MANAGER_XOAWEB__APPID = "10000_66"; 
    public static final String SMARTHRU_WF_LITE_V1_XOAWEB__APPID = "10000_65";
    public static final String USAGE_TRACKER_XOAWEB__APPID = "10000_64";
 
    public static final String OOB_SCANTOEMAIL = "10000_300";
    
    /**
     * These are upper-case, unlike the lower-case TRUE and FALSE in BCPSDeviceDBService, so a
     * value from one set does not equal its counterpart in the other under String.equals.
     */
    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";

}
