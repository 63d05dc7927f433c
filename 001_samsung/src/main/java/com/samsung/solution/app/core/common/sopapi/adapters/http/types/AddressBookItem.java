/*
 * Holds one address book row as a serializable bean: speed dial number, user name, phone number
 * and email, all plain strings, plus the format version the row belongs to.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

/**
 * One entry of the device address book as exchanged in the address book 1.0 and 1.1 CSV files.
 */
public class AddressBookItem implements java.io.Serializable {

    public enum Version {
        AB_1_0,
        AB_1_1
    }

    /**
     * Set to AB_1_0 or AB_1_1 to mark which CSV layout the row belongs to, and null until a setter
     * is called.
     */
    private Version version;
    private String speedDialNumber;
    private String userName;
    private String phoneNumber;
    private String email;

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public String getSpeedDialNumber() {
        return speedDialNumber;
    }

    public void setSpeedDialNumber(String speedDialNumber) {
        this.speedDialNumber = speedDialNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
