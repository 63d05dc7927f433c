/*
 * Holds the login of the device web server administrator, an ID and a password, as a serializable
 * bean with plain accessors and no check on either value.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

/**
 * Administrator account of the device web server.
 */
public class SwsAdminSettings implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String adminId;
    private String password;

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
