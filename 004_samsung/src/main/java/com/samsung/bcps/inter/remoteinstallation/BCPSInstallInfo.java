/*
 * Holds the list of BCPSAppInfo entries for one install or uninstall request, addressed by list
 * position. addAppInfo appends an entry only while the list is below BCPSInstallDefs.MAX_APP_CNT
 * and no stored entry has the same BCPSAppName. getAppInfo and setAppInfo reach entries by index
 * and return null or false for an index past the end. toString lists the app names in order.
 */
package com.samsung.bcps.inter.remoteinstallation;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ce.logging.Logging;

public class BCPSInstallInfo {
    
    private List<BCPSAppInfo>   appInfoList     = new ArrayList<BCPSAppInfo>();
    
    
    /**
     * Only this method is synchronized, so its size check, duplicate scan and append run under the
     * object lock. getAppInfo, setAppInfo and toString read and write the list without taking that
     * lock.
     */
    public synchronized boolean addAppInfo (BCPSAppInfo _appInfo){
        boolean bReturn = false;
        
        // The limit is tested before duplicates. With 10 entries already stored, even an app name
        // not yet present returns false and logs the MAX message.
        if (appInfoList.size () >= BCPSInstallDefs.MAX_APP_CNT) {
            bReturn = false;
            Logging.printv (40000, "[BCPSInstallInfo] addAppInfo- MAX Error, Listsize= %d, AppName= %s", 
                    new Object[]{appInfoList.size (), _appInfo.getAppName ()});
        } else {
            if (checkValidation_atAdd(_appInfo)) {
                appInfoList.add (_appInfo);
                bReturn = true;
            } else {
                bReturn = false;
                Logging.printv (40000, "[BCPSInstallInfo] addAppInfo- Duplicate Error, Listsize= %d, AppName= %s", 
                        new Object[]{appInfoList.size (), _appInfo.getAppName ()});
            }
         }
        
        return bReturn;
    }
    
    
    public BCPSAppInfo getAppInfo (int insertIdx){
        BCPSAppInfo appInfo = null;
        
        // Only indexes at or beyond the size are caught here. A negative index reaches
        // ArrayList.get, which throws IndexOutOfBoundsException.
        if (insertIdx>= appInfoList.size ()) {
            Logging.printv (40000, "[BCPSInstallInfo] getAppInfo- idx= %d, Listsize= %d", 
                    new Object[]{insertIdx, appInfoList.size ()});
        } else {
            appInfo = appInfoList.get (insertIdx);
        }
        
        return appInfo;
    }
    
    public boolean setAppInfo (int insertIdx, BCPSAppInfo _appInfo){
        boolean bReturn = true;
        if (insertIdx>= appInfoList.size ()) {
            Logging.printv (40000, "[BCPSInstallInfo] setAppInfo- idx= %d, Listsize= %d", 
                    new Object[]{insertIdx, appInfoList.size ()});
            bReturn = false;
        } else {
            // Replacement skips the duplicate check done in addAppInfo, so this can put an app
            // name at one index that is already present at another.
            appInfoList.set (insertIdx, _appInfo);
            bReturn = true;
        }
        return bReturn;
    }
    
    public int getAppInfoList_Size(){
        return appInfoList.size ();
    }
    
    private boolean checkValidation_atAdd(BCPSAppInfo _appInfo){       
        boolean bReturn = true;
        BCPSAppInfo existedAppInfo = null;
        
        for (int idx = 0; idx < getAppInfoList_Size (); idx++) {
            existedAppInfo = getAppInfo (idx);
            if (null != existedAppInfo) {
                // Enum constants are compared by identity, which for enums gives the same result
                // as equals. A null app name matches an entry whose app name is also null.
                if (_appInfo.getAppName () == existedAppInfo.getAppName ()) {
                    bReturn = false;
                    break;
                }
            }
        }
        return bReturn;
    }
    
    
    public String toString(){
        StringBuffer buf = new StringBuffer ();
        
        BCPSAppInfo existedAppInfo = null;        
        for (int idx = 0; idx < getAppInfoList_Size (); idx++) {
            existedAppInfo = getAppInfo (idx);
            if (null != existedAppInfo) {
                // For two entries, SECUTHRU_LITE_V2 then USAGE_TRACKER, this builds "App(0)=
                // SECUTHRU_LITE_V2, App(1)= USAGE_TRACKER, " with a trailing separator.
                // BCPSAppName does not override toString, so the constant name is printed, and an
                // entry with a null app name would throw NullPointerException here.
                buf.append ("App(" + Integer.toString (idx) + ")"+"= "+existedAppInfo.getAppName ().toString ()+", ");
            }
        }
        
        return buf.toString ();
    }
}
