/*
 * Maps each web device IP to its authentication Providers in one static HashMap shared by the
 * whole process.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.model;

import java.util.HashMap;

import net.obsalio.ws.v1.authc.providers.Providers;

public final class WebDeviceLoginInfo {

    //============================================================
    // ########################################
    // Member field
    // ########################################
    //============================================================
    private static HashMap<String, Providers> webProvidersMap = new HashMap<String, Providers>();


    //============================================================
    // ########################################
    // Method
    // ########################################
    //============================================================
    public static Providers getWebProviders(String webDeviceIp) {
        // Returns null when the IP has no entry, and also when the IP is mapped to null.
        if (webProvidersMap.containsKey(webDeviceIp)) return webProvidersMap.get(webDeviceIp);
        return null;
    }

    public static void setWebProviders(String webDeviceIp, Providers providers) {
        // A second call for the same IP replaces the earlier Providers.
        webProvidersMap.put(webDeviceIp, providers);
    }

}
