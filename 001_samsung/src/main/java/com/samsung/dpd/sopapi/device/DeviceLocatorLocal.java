/*
 * Identifies a locally attached device by host name and serial number, together with the host
 * account and password used to reach it. equals compares all four strings null-safely, while
 * hashCode mixes only three of them.
 */
package com.samsung.dpd.sopapi.device;

/**
 * A device connected locally to a host, found by its serial number and queried with a host account.
 */
public class DeviceLocatorLocal extends DeviceLocator {
    private String hostName;
    private String serialNumber;
    private String account;
    private String password;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass() instead of using instanceof means an instance of a subclass never
        // equals a DeviceLocatorLocal.
        if (obj == null || getClass() != obj.getClass()) return false;
        DeviceLocatorLocal other = (DeviceLocatorLocal) obj;
        return eq(hostName, other.hostName) && eq(serialNumber, other.serialNumber)
                && eq(account, other.account) && eq(password, other.password);
    }

    /**
     * Password is left out of the hash. This keeps the equals and hashCode contract, because equal
     * locators also share host, serial and account. Locators that differ only by password land on
     * the same hash.
     */
    @Override
    public int hashCode() {
        int result = hostName != null ? hostName.hashCode() : 0;
        result = 31 * result + (serialNumber != null ? serialNumber.hashCode() : 0);
        result = 31 * result + (account != null ? account.hashCode() : 0);
        return result;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
