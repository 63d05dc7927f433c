/*
 * Holds a range as a start and an end address string and is serializable. Equality compares both
 * fields, and neither field can change after construction because both are private and have no
 * setters. equals, hashCode and toString all read the fields through the getters.
 */
package net.obsalio.devicemanagement.types;

import java.io.Serializable;
import java.util.Objects;

/**
 * Data class for IpRange. Contain IpRanges start and end addresses.
 *
 */
public class IpRange implements Serializable {

    private static final long serialVersionUID = -1601008172324218902L;

    private String fromAddress;

    private String toAddress;

    /**
     * Neither address is checked, so null or text that is not an address is stored exactly as
     * given.
     */
    public IpRange(String fromAddress_p, String toAddress_p) {
        this.fromAddress = fromAddress_p;
        this.toAddress = toAddress_p;
    }

    /**
     * @return the fromAddress
     */
    public String getFromAddress() {
        return fromAddress;
    }

    /**
     * @return the toAddress
     */
    public String getToAddress() {
        return toAddress;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {

        boolean retVal = false;

        if (this == obj) {
            retVal = true;
        } else if (obj instanceof IpRange) {
            IpRange ipRange = (IpRange) obj;
            // Both addresses must match, and Objects.equals treats two nulls as equal, so new
            // IpRange(null, null) equals another IpRange(null, null).
            if (Objects.equals(ipRange.getFromAddress(), this.getFromAddress()) && Objects.equals(ipRange.getToAddress(), this.getToAddress())) {
                retVal = true;
            }
        }
        return retVal;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // XOR gives the same hash to a range and its reverse, for example from "a" to "b" and from
        // "b" to "a"; equals still tells them apart.
        int result = 31;
        result ^= this.getFromAddress() != null ? this.getFromAddress().hashCode() : 0;
        result ^= this.getToAddress() != null ? this.getToAddress().hashCode() : 0;
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // A null address prints as the word null, for example "fromAddress: null toAddress: x".
        StringBuffer sb = new StringBuffer();
        sb.append("fromAddress: " + this.getFromAddress());
        sb.append(" toAddress: " + this.getToAddress());
        return sb.toString();
    }
}
