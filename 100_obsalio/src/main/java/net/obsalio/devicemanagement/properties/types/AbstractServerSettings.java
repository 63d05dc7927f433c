/*
 * Holds the connection fields shared by the server-settings subclasses in this package: an index,
 * URI, port and login pair. The constructor sets them once and getters only read them afterwards.
 * The class is package-private, so outside code reaches these getters only through the public
 * subclasses.
 */
package net.obsalio.devicemanagement.properties.types;

import java.io.Serializable;

abstract class AbstractServerSettings implements Serializable {
    private static final long serialVersionUID = -1601008172324218902L;

    private Integer index;
    private String uri;
    private Integer port;
    private String loginName;
    private String loginPassword;

    public AbstractServerSettings(Integer index, String uri, Integer port, String loginName,
            String loginPassword) {

        this.index = index;
        this.uri = uri;
        this.port = port;
        this.loginName = loginName;
        this.loginPassword = loginPassword;
    }

    public Integer getIndex() {
        return index;
    }

    public String getUri() {
        return uri;
    }

    public Integer getPort() {
        return port;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }
}
