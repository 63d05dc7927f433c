/*
 * Holds one trap destination with an index, an on/off switch, an address, a community name and a
 * port, all fixed by the constructor. Unlike TrapReceiver, it carries its own port and uses an
 * EnabledEnum switch instead of a status enum.
 */
package net.obsalio.devicemanagement.properties.types;

import java.io.Serializable;

public class TrapServer implements Serializable {
    private static final long serialVersionUID = -1601008172324218902L;

    public TrapServer(Integer index_p, EnabledEnum enableServer_p, String address_p, String communityName_p, Integer port_p) {
        index = index_p;
        enableServer = enableServer_p;
        address = address_p;
        communityName = communityName_p;
        port = port_p;
    }

    public Integer getIndex() {
        return index;
    }

    public EnabledEnum getEnableServer() {
        return enableServer;
    }

    public String getAddress() {
        return address;
    }

    public String getCommunityName() {
        return communityName;
    }

    public Integer getPort() {
        return port;
    }

    private Integer index;
    private EnabledEnum enableServer;
    private String address;
    private String communityName;
    /**
     * The port is a boxed Integer stored as given; no range check is made.
     */
    private Integer port;
}
