/*
 * Adds the user name, password and port used to reach a device over HTTP to the IP address from
 * AbstractNetworkDeviceIntendedMessage. The install, run state and application info messages build
 * on it. Unlike its parent, it is not abstract.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Base of the messages about a device reached over HTTP, with the credentials and port to connect.
 */
public class HttpDeviceIntendedMessage extends AbstractNetworkDeviceIntendedMessage {

    private String userName;
    private String password;
    /**
     * Stays 0 until setPort is called.
     */
    private int port;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        // Only the user name and port are added here, and the password is left out of the text.
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", userName: ");
        buffer.append(userName);
        buffer.append(", port: ");
        buffer.append(port);
        return buffer.toString();
    }
}
