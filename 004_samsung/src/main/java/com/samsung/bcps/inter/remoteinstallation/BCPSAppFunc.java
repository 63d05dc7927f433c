/*
 * Remote-installation operations. toString returns a key string spelled exactly like each
 * constant's name.
 */
package com.samsung.bcps.inter.remoteinstallation;

public enum BCPSAppFunc {
    
    GET_APPLIST ("GET_APPLIST")
    ,APP_INSTALL ("APP_INSTALL")
    ,APP_UNINSTALL ("APP_UNINSTALL")
    ;

    private String keyName = "";
    
    private BCPSAppFunc (String _key) {
        keyName = _key;
    }

    public String toString () {
        return keyName;
    }

}
