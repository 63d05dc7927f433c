/*
 * Holds login settings in static fields, so the whole process shares one copy and any setter call
 * is seen by every later getter. The class is final and every member is static, so it serves as a
 * global store with plain getters and setters and no checks. Strings and arrays are null and the
 * two ints are 0 until set.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.model;

public final class LoginInfo {

    //============================================================
    // ########################################
    // Member field
    // ########################################
    //============================================================
    //login
    private static String providerName;
    private static String domain;
    private static String loginUIName;
    /**
     * The array is stored and returned as the same reference, so changes a caller makes through
     * either side show up here.
     */
    private static String[] arrDomain;
    /**
     * Shared the same way as arrDomain: the caller's array itself is kept.
     */
    private static String[] arrUseLoginMethod;
    /**
     * Held as a string rather than a boolean, so callers compare text.
     */
    private static String passCodeVerifyYN;    //Y, N
    private static int mainLoginScreen;
    private static int ldapCardAuthMode;
    private static String ldapMappingFieldForCard;
    private static String ldapMappingFieldForPIN;
    /**
     * Stored as given and returned unchanged; nothing here checks it against known pages.
     */
    private static String initialPageAfterLogin;


    //============================================================
    // ########################################
    // Method
    // ########################################
    //============================================================
    public static String getProviderName() {
        return providerName;
    }

    public static void setProviderName(String providerName) {
        LoginInfo.providerName = providerName;
    }

    /**
     * The single domain is kept apart from arrDomain; setting one does not change the other.
     */
    public static String getDomain() {
        return domain;
    }

    public static void setDomain(String domain) {
        LoginInfo.domain = domain;
    }

    public static String getLoginUIName() {
        return loginUIName;
    }

    public static void setLoginUIName(String loginUIName) {
        LoginInfo.loginUIName = loginUIName;
    }

    public static String[] getArrDomain() {
        // Returns the stored array itself, not a copy.
        return arrDomain;
    }

    public static void setArrDomain(String[] arrDomain) {
        // Keeps the given reference; a null argument clears the setting.
        LoginInfo.arrDomain = arrDomain;
    }

    public static String[] getArrUseLoginMethod() {
        return arrUseLoginMethod;
    }

    public static void setArrUseLoginMethod(String[] arrUseLoginMethod) {
        LoginInfo.arrUseLoginMethod = arrUseLoginMethod;
    }

    public static String getPassCodeVerifyYN() {
        return passCodeVerifyYN;
    }

    public static void setPassCodeVerifyYN(String passCodeVerifyYN) {
        LoginInfo.passCodeVerifyYN = passCodeVerifyYN;
    }

    public static int getMainLoginScreen() {
        return mainLoginScreen;
    }

    public static void setMainLoginScreen(int mainLoginScreen) {
        LoginInfo.mainLoginScreen = mainLoginScreen;
    }

    public static int getLdapCardAuthMode() {
        return ldapCardAuthMode;
    }

    public static void setLdapCardAuthMode(int ldapCardAuthMode) {
        LoginInfo.ldapCardAuthMode = ldapCardAuthMode;
    }

    public static String getLdapMappingFieldForCard() {
        return ldapMappingFieldForCard;
    }

    public static void setLdapMappingFieldForCard(String ldapMappingFieldForCard) {
        LoginInfo.ldapMappingFieldForCard = ldapMappingFieldForCard;
    }

    public static String getLdapMappingFieldForPIN() {
        return ldapMappingFieldForPIN;
    }

    public static void setLdapMappingFieldForPIN(String ldapMappingFieldForPIN) {
        LoginInfo.ldapMappingFieldForPIN = ldapMappingFieldForPIN;
    }

    public static String getInitialPageAfterLogin() {
        return initialPageAfterLogin;
    }

    public static void setInitialPageAfterLogin(String initialPageAfterLogin) {
        LoginInfo.initialPageAfterLogin = initialPageAfterLogin;
    }
}
