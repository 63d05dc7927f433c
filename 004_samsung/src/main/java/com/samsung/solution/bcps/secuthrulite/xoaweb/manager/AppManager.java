/*
 * Answers whether an application with a given ID is installed and enabled in the XOA app container
 * held in a static field. setXoaAppContainer must be called before isAppInstallation, because the
 * lookup reads that field directly and a null container throws a NullPointerException.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.manager;

import java.util.List;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.application.EAppState;
import net.obsalio.ce.logging.Logging;

public class AppManager {

    //============================================================
    // ########################################
    // Member field
    // ########################################
    //============================================================
    private static XOAAppContainer xoaAppContainer;


    //============================================================
    // ########################################
    // Method
    // ########################################
    //============================================================
    public static void setXoaAppContainer(XOAAppContainer xoaAppContainer) {
        AppManager.xoaAppContainer = xoaAppContainer;
    }

    /**
     * Logs each application it walks until the first one whose ID equals appID and whose state is
     * ENABLED, then returns true at once and skips the closing log lines. An installed but
     * disabled app, or no match at all, gives false.
     */
    public static boolean isAppInstallation(String appID) throws Exception {
        Logging.printv(10000, "-------------------------------------------------------------");
        Logging.printv(10000, "---------- ApplicationManager.isAppInstallation() START!!");
        Logging.printv(10000, "-------------------------------------------------------------");

        List<Application> application = AppManager.xoaAppContainer.getAllApplications();

        for (Application l : application) {
            Logging.printv(10000, "App ID : " + l.getMetaInfo(EAppKey.ID) + " / NAME : " + l.getMetaInfo(EAppKey.NAME) + " / STATE : " + l.getState());
            // The ID check uses equals, so appID must match exactly, including case.
            if (l.getMetaInfo(EAppKey.ID).equals(appID) && EAppState.ENABLED == l.getState()) {
                Logging.printv(30000, "-----> Detect SecuThruLite XOA-Web License App : " + l.getMetaInfo(EAppKey.NAME) + " / " + l.getMetaInfo(EAppKey.VERSION));
                return true;
            }
        }

        Logging.printv(30000, "-----> Not detect SecuThruLite XOA-Web License App");
        Logging.printv(10000, "-------------------------------------------------------------");
        Logging.printv(10000, "---------- ApplicationManager.isAppInstallation() END!!");
        Logging.printv(10000, "-------------------------------------------------------------");

        return false;
    }
}
