/*
 * Holds one trap receiver entry: a target address, the community string used with it, and whether
 * the entry is valid.
 */
package net.obsalio.devicemanagement.properties.types;

import java.io.Serializable;

public class TrapReceiver implements Serializable {
    private static final long serialVersionUID = -1601008172324218902L;

    /**
     * A two-state flag with Valid at ordinal 0 and Invalid at 1. A null status is also possible,
     * because the constructor stores its argument as it is.
     */
    public enum StatusEnum {
        Valid, Invalid
    }

    public TrapReceiver(String address_p, String community_p, StatusEnum status_p) {
        address = address_p;
        community = community_p;
        status = status_p;
    }

    public String getAddress() {
        return address;
    }

    public String getCommunity() {
        return community;
    }

    public StatusEnum getStatus() {
        return status;
    }

    private String address;
    private String community;
    private StatusEnum status;
}
