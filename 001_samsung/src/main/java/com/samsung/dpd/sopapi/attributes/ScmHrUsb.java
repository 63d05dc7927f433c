/*
 * Pairs two Enabled values, one for the USB host port and one for the USB device port, with equals
 * and hashCode computed over both.
 */
package com.samsung.dpd.sopapi.attributes;

public class ScmHrUsb {

    private Enabled scmHrUSBHostPortEnable;
    private Enabled scmHrUSBDevicePortEnable;

    /**
     * @return the scmHrUSBHostPortEnable
     */
    public Enabled getScmHrUSBHostPortEnable() {
        return scmHrUSBHostPortEnable;
    }

    /**
     * @param scmHrUSBHostPortEnable the scmHrUSBHostPortEnable to set
     */
    public void setScmHrUSBHostPortEnable(Enabled scmHrUSBHostPortEnable) {
        this.scmHrUSBHostPortEnable = scmHrUSBHostPortEnable;
    }

    /**
     * @return the scmHrUSBDevicePortEnable
     */
    public Enabled getScmHrUSBDevicePortEnable() {
        return scmHrUSBDevicePortEnable;
    }

    /**
     * @param scmHrUSBDevicePortEnable the scmHrUSBDevicePortEnable to set
     */
    public void setScmHrUSBDevicePortEnable(Enabled scmHrUSBDevicePortEnable) {
        this.scmHrUSBDevicePortEnable = scmHrUSBDevicePortEnable;
    }

    /**
     * Starts at 1 and folds in the device field first, then the host field, with factor 31. With
     * both null the result is 31*(31*1+0)+0 = 961. Swapping the two steps would change every hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime
                * result
                + ((scmHrUSBDevicePortEnable == null) ? 0
                        : scmHrUSBDevicePortEnable.hashCode());
        result = prime
                * result
                + ((scmHrUSBHostPortEnable == null) ? 0
                        : scmHrUSBHostPortEnable.hashCode());
        return result;
    }

    /**
     * getClass rules out subclasses. Both fields are compared by reference, so two objects are
     * equal only when each field holds the same Enabled instance or both are null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ScmHrUsb other = (ScmHrUsb) obj;
        if (scmHrUSBDevicePortEnable != other.scmHrUSBDevicePortEnable)
            return false;
        if (scmHrUSBHostPortEnable != other.scmHrUSBHostPortEnable)
            return false;
        return true;
    }

}
