/*
 * Enumerates the four print job operations that a request can ask for.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp;

public enum RequestType {
    GETJOBLIST, GETDETAILJOBINFO, DELETEJOB, RELEASEJOB
}
