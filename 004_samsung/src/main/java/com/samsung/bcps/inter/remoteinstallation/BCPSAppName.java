/*
 * Applications that can be installed remotely, each with a display name and an id string from
 * BCPSInstallDefs. getKey returns the id taken from the XOAWEB group of constants, not the plain
 * __APPID ones.
 */
package com.samsung.bcps.inter.remoteinstallation;

public enum BCPSAppName {
    
    SECUTHRU_LITE_V2 ("Printing Security Core", BCPSInstallDefs.SECUTHRU_LITE_V2_XOAWEB__APPID)
    ,SECURE_LOGIN_MANAGER ("Secure Login Core", BCPSInstallDefs.SECURE_LOGIN_MANAGER_XOAWEB__APPID)
    ,SMARTHRU_WF_LITE_V1 ("Document Workflow Core", BCPSInstallDefs.SMARTHRU_WF_LITE_V1_XOAWEB__APPID)
    ,USAGE_TRACKER ("Usage Tracker Core", BCPSInstallDefs.USAGE_TRACKER_XOAWEB__APPID)
    ;

    private String keyName = "";
    private String keyAppID = "";
    
    private BCPSAppName (String _key, String _appid) {
        keyName = _key;
        keyAppID = _appid;
    }
    
    public String getKey () {
        return keyAppID;
    }

    public String getName () {
        return keyName;
    }


}
