/*
 * String helpers treat null, blank, or the word "null" in any case with any surrounding spaces as
 * missing, and trim every other value. The rest map a tab id or numeric key to a LoginScreenType.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.db;

import static com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType.*;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;

public final class Util {
    public static String nullToBlank(String str) {
        // For example, " NULL " and "  " both give "", while " abc " gives "abc".
        if (str == null || str.trim().equals("") || "null".equalsIgnoreCase(str.trim()))
            str = "";
        else
            str = str.trim();
        return str;
    }

    public static String nullToZero(String str) {
        // Same test as nullToBlank, with "0" as the fallback, so " 7 " gives "7" and "null" gives
        // "0".
        if (str == null || str.trim().equals("") || "null".equalsIgnoreCase(str.trim()))
            str = "0";
        else
            str = str.trim();
        return str;
    }

    public static String nullTo(String str, String def) {
        // The default is returned as given, neither trimmed nor checked, so a null def can still
        // yield null.
        if (str == null || str.trim().equals("") || "null".equalsIgnoreCase(str.trim()))
            str = def;
        else
            str = str.trim();
        return str;
    }

    public static boolean isNull(String str) {
        boolean re = false;
        if (str == null || str.trim().equals("")
                || "null".equalsIgnoreCase(str.trim()))
            re = true;

        return re;
    }

    public static LoginScreenType getLoginScreenType(String ontabid) {
        LoginScreenType loginType = null;
        // Matching is exact with no trimming, so " 1", "3", null and any unknown id all fall
        // through to ALL.
        if ("1".equals(ontabid)) {
            loginType = CARD;
        } else if ("2".equals(ontabid)) {
            loginType = IDPW;
        } else if ("4".equals(ontabid)) {
            loginType = PIN;
        } else if ("5".equals(ontabid)) {
            loginType = FINGER;
        } else if ("6".equals(ontabid)) {
            loginType = MOBILE;
        } else {
            loginType = ALL;
        }
        return loginType;
    }

    /**
     * Matches on each type's key; any unknown value returns null.
     */
    public static LoginScreenType convertLoginScreenType(int intType) {
        LoginScreenType loginScreenType = null;
        // The first key that equals intType wins, so the order of these checks decides the result
        // if two types ever shared a key.
        if (CARD.getKey() == intType) {
            loginScreenType = CARD;
        } else if (PIN.getKey() == intType) {
            loginScreenType = PIN;
        } else if (FINGER.getKey() == intType) {
            loginScreenType = FINGER;
        } else if (ALL.getKey() == intType) {
            loginScreenType = ALL;
        } else if (IDPW.getKey() == intType) {
            loginScreenType = IDPW;
        } else if (MOBILE.getKey() == intType) {
            loginScreenType = MOBILE;
        }

        return loginScreenType;


    }

    public static LoginScreenType convertLoginScreenType(String stringType) {
        LoginScreenType loginScreenType = null;
        // Stays -1 when the string is null, empty or starts with a non-digit, such as "-2" or "
        // 1"; it then matches only a type whose key is -1, otherwise null is returned.
        int intType = -1;
        if (stringType != null && !stringType.isEmpty() && Character.isDigit(stringType.charAt(0))) {
            // Only the first character is checked, so input such as "1a" reaches parseInt and
            // throws NumberFormatException to the caller.
            intType = Integer.parseInt(stringType);
        }
        if (CARD.getKey() == intType) {
            loginScreenType = CARD;
        } else if (PIN.getKey() == intType) {
            loginScreenType = PIN;
        } else if (FINGER.getKey() == intType) {
            loginScreenType = FINGER;
        } else if (ALL.getKey() == intType) {
            loginScreenType = ALL;
        } else if (IDPW.getKey() == intType) {
            loginScreenType = IDPW;
        } else if (MOBILE.getKey() == intType) {
            loginScreenType = MOBILE;
        }
        return loginScreenType;
    }
}
