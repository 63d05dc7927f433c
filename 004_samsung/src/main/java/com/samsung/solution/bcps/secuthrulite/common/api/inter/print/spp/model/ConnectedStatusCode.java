/*
 * Lists connection states and two error codes. toString returns the stored string, which matches
 * each constant's name.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model;

public enum ConnectedStatusCode {
    STATUS_CONNECTED("STATUS_CONNECTED"),
    STATUS_DISCONNECTED("STATUS_DISCONNECTED"),
    ERR_LICENSE_DISABLED("ERR_LICENSE_DISABLED"),
    ERR_NOT_SUPPORTED("ERR_NOT_SUPPORTED");

    private final String value;
    ConnectedStatusCode(final String value)
    {
        this.value = value;
    }
    @Override
    public String toString()
    {
        return this.value;
    }
}
