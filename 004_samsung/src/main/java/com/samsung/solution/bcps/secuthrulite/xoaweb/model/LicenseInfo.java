/*
 * Holds one process-wide flag for whether the license is active; it is false until
 * setLicenseActivate changes it, and every caller reads and writes the same static value.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.model;

public class LicenseInfo {

    //============================================================
    // ########################################
    // Member field
    // ########################################
    //============================================================
    private static boolean licenseActivate = false;


    //============================================================
    // ########################################
    // Method
    // ########################################
    //============================================================
    public static boolean isLicenseActivate() {
        return licenseActivate;
    }

    /**
     * No instance is needed, and the last call wins.
     */
    public static void setLicenseActivate(boolean licenseActivate) {
        LicenseInfo.licenseActivate = licenseActivate;
    }
}
