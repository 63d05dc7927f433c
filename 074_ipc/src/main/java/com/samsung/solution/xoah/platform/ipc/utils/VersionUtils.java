/*
 * Cuts dotted version strings down to their first two segments so they parse as an OSGi Version,
 * and main prints sample conversions.
 */
package com.samsung.solution.xoah.platform.ipc.utils;

import java.util.StringTokenizer;

import org.osgi.framework.Version;

public class VersionUtils {
    /**
     * Appends at most two tokens split on '.', with a dot only between them; "1.0.1.0.1204181435"
     * gives "1" then "." then "0", so "1.0", and "1.2" stays "1.2". StringTokenizer skips empty
     * tokens, so "1..2" yields "1.2" and "" yields "".
     */
    public static String getStandardVersion(String version_p) {
        int tokenCount = 0;
        String retVal = "";
        StringTokenizer st = new StringTokenizer(version_p, ".");
        while (st.hasMoreElements() && tokenCount < 2) {
            retVal += st.nextToken();
            tokenCount++;
            // The tokenCount check stops a trailing dot after the second token when more tokens
            // remain.
            if (st.hasMoreElements() && tokenCount < 2) {
                retVal += ".";
            }
        }
        return retVal;
    }

    public static void main(String[] args) {
        String versionStr = "1.0.1.0.1204181435";
        String retVal = getStandardVersion(versionStr);
        // Version fills in a zero micro part, so "1.0" prints as "1.0.0".
        Version version = new Version(retVal);
        System.out.println("retVal: " + retVal + " version: " + version);

        versionStr = "1.1.1.0.1204181435";
        retVal = getStandardVersion(versionStr);
        version = new Version(retVal);
        System.out.println("retVal: " + retVal + " version: " + version);

        versionStr = "1.2.1.0.1204181435";
        retVal = getStandardVersion(versionStr);
        version = new Version(retVal);
        System.out.println("retVal: " + retVal + " version: " + version);

        versionStr = "1.2.1";
        retVal = getStandardVersion(versionStr);
        version = new Version(retVal);
        System.out.println("retVal: " + retVal + " version: " + version);

        versionStr = "1.2";
        retVal = getStandardVersion(versionStr);
        version = new Version(retVal);
        System.out.println("retVal: " + retVal + " version: " + version);

    }
}
