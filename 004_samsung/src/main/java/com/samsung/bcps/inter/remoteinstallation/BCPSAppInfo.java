/*
 * Pairs one application name with an operation and a result code for remote installation.
 * BCPSInstallInfo collects these objects and rejects a second one with the same application name.
 */
package com.samsung.bcps.inter.remoteinstallation;

public class BCPSAppInfo {

    private BCPSAppName         AppName;
    private BCPSAppFunc        AppFunc;
    /**
     * Every constructor leaves the result as PASS unless the three-argument form supplies another
     * code. The one-argument form also leaves AppFunc null until setAppFunc is called.
     */
    private BCPSInstallResultCode   ResultCode = BCPSInstallResultCode.PASS;
    

    public BCPSAppInfo (BCPSAppName _appName){
        AppName     = _appName;
    }
    
    public BCPSAppInfo (BCPSAppName _appName, BCPSAppFunc in_appFU){
        AppName     = _appName;
        AppFunc    = in_appFU;
    }
    
    public BCPSAppInfo (BCPSAppName _appName, BCPSAppFunc in_appFU, BCPSInstallResultCode in_resultCode){
        AppName     = _appName;
        AppFunc    = in_appFU;
        ResultCode  = in_resultCode;
    }


    public BCPSAppName getAppName () {
        return AppName;
    }

    public void setAppName (BCPSAppName appName) {
        AppName = appName;
    }

    public BCPSAppFunc getAppFunc () {
        return AppFunc;
    }
    
    public void setAppFunc (BCPSAppFunc _appFU) {
        AppFunc = _appFU;
    }

    public BCPSInstallResultCode getResultCode () {
        return ResultCode;
    }

    public void setResultCode (BCPSInstallResultCode resultCode) {
        ResultCode = resultCode;
    }

}
