package com.samsung.dpd.syncthru.eam.era;

/**
 * User name and password sent to the device with each ERA request.
 */
public class UsernamePasswordCredentials {

    private final String userName;

    private final String password;

    public UsernamePasswordCredentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
