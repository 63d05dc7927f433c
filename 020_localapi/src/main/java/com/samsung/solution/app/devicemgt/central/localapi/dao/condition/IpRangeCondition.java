/*
 * Filters devices by IP address text under four options: equal, not equal, substring, and an
 * inclusive range. The first three compare address text directly, while the range converts
 * addresses to a sortable hex key ordered by address length, then byte value. Bounds are kept as
 * entered and as keys, refreshed whenever a bound is set; queries target the separate comparable
 * property, while isMatch reads the condition's own property.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.regex.Pattern;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;

/**
 * This is a condition for displaying devices that are in the IP address range.
 */
public class IpRangeCondition extends Condition {

    /**
     * Generated version UID.
     */
    private static final long serialVersionUID = -5011763547471888181L;

    public static final String NE = "IP_NE";
    public static final String EQ = "IP_EQ";
    public static final String LIKE = "IP_LIKE";
    public static final String IP_RANGE = "IP_IP_RANGE";

    private String fromRange;
    private String toRange;

    /**
     * Name of the property queried by toRestriction; ConditionDto sets it to the IP address
     * property id.
     */
    private String comparableProperty;
    /**
     * Sortable key forms of fromRange and toRange; they stay null if the constructor's conversion
     * fails.
     */
    private String fromRangeComparable;
    private String toRangeComparable;

    /**
     * The default constructor.
     */
    public IpRangeCondition() {
        super();
    }

    /**
     * The main constructor.
     */
    public IpRangeCondition(String property, String comparableProperty, String compoundOption, String fromRange,
            String toRange) {
        super(property, compoundOption);
        this.comparableProperty = comparableProperty;
        this.fromRange = fromRange;
        this.toRange = toRange;
        try {
            // A bound that fails to convert is swallowed, so the object is still built and only
            // the range restriction lacks that key.
            setFromRangeComparable(ipAddressToSortableIpAddress(fromRange));
        } catch (ParseException e) {
            // silently ignore errors
        }
        try {
            setToRangeComparable(ipAddressToSortableIpAddress(toRange));
        } catch (ParseException e) {
            // silently ignore errors
        }
    }

    /**
     * This method sets only fromRange property.
     */
    public void setFromRange(String fromRange) {
        this.fromRange = fromRange;
        try {
            // On a conversion failure the previous key is left in place, so it keeps describing
            // the earlier bound.
            setFromRangeComparable(ipAddressToSortableIpAddress(fromRange));
        } catch (ParseException e) {
            // silently ignore errors
        }
    }

    /**
     * This method returns only fromRange property.
     */
    public String getFromRange() {
        return this.fromRange;
    }

    /**
     * This method sets only toRange property.
     */
    public void setToRange(String toRange) {
        this.toRange = toRange;
        try {
            // Same rule as setFromRange: a failed conversion keeps the earlier key.
            setToRangeComparable(ipAddressToSortableIpAddress(toRange));
        } catch (ParseException e) {
            // silently ignore errors
        }
    }

    /**
     * This method returns only toRange property.
     */
    public String getToRange() {
        return this.toRange;
    }

    @Override
    public boolean isMatch(IDevice d) {
        try {
            String pv = (String) getPropertyValue(d);
            if (pv == null) {
                return false;
            }
            String compoundOption = getCompoundOption();
            if (EQ.equals(compoundOption)) {
                return pv.equals(fromRange);
            } else if (NE.equals(compoundOption)) {
                return !pv.equals(fromRange);
            } else if (LIKE.equals(compoundOption)) {
                // Pattern.quote makes dots and other regex characters literal, so this is a
                // case-sensitive substring test on the address text.
                String regex = Pattern.quote(fromRange);
                return pv.matches(".*" + regex + ".*");
            } else if (IP_RANGE.equals(compoundOption)) {
                // Both ends are inclusive; the device address and both bounds are converted on
                // each call, and any conversion failure lands in the catch and gives false.
                return ipAddressToSortableIpAddress(pv).compareTo(ipAddressToSortableIpAddress(fromRange)) >= 0
                        && ipAddressToSortableIpAddress(pv).compareTo(ipAddressToSortableIpAddress(toRange)) <= 0;
            }
        } catch (ParseException e) {
            // silently ignore this error
        }
        return false;
    }

    @Override
    public Object toRestriction(IRestrictionFactory rf) throws ListingException {
        String compoundOption = getCompoundOption();
        if (EQ.equals(compoundOption)) {
            // EQ, NE and LIKE pass the bound as entered, and LIKE wraps it in % wildcards for a
            // contains match.
            return rf.eq(getComparableProperty(), fromRange);
        } else if (NE.equals(compoundOption)) {
            return rf.ne(getComparableProperty(), fromRange);
        } else if (LIKE.equals(compoundOption)) {
            return rf.ilike(getComparableProperty(), "%" + fromRange + "%");
        } else if (IP_RANGE.equals(compoundOption)) {
            // The range uses the precomputed keys rather than the raw bounds, so a bound that
            // failed conversion is passed as its last key or null.
            return rf.between(getComparableProperty(), fromRangeComparable, toRangeComparable);
        } else {
            return null;
        }
    }

    /**
     * This method converts an ipAddress string from version 4 or 6 to sortable format.
     */
    public static String ipAddressToSortableIpAddress(String ipAddress) throws ParseException {
        try {
            // getByName accepts IPv4 and IPv6 literals; a name it cannot resolve raises
            // UnknownHostException, rethrown as ParseException at offset 0.
            InetAddress ipAddr = InetAddress.getByName(ipAddress);
            byte[] bytes = ipAddr.getAddress();
            StringBuilder buffer = new StringBuilder();
            for (byte b : bytes) {
                // Two upper-case hex digits per byte, with the byte masked to 0-255 so negative
                // Java bytes do not sign-extend; bytes 10, 0, 0, 1 give 0A000001.
                buffer.append(String.format("%1$02X", b & 0xFF));
            }
            // IPv6 values are 32 hex digits, so we need four for the length
            buffer.insert(0, String.format("%1$04X", bytes.length));
            return buffer.toString();
        } catch (UnknownHostException e) {
            throw new ParseException(e.getMessage(), 0);
        }
    }

    @Override
    public String getStringValue() {
        // Same from|to layout that ConditionDto splits, with the bar only when an upper bound
        // exists.
        if (fromRange != null) {
            if (toRange != null) {
                return fromRange + "|" + toRange;
            } else {
                return fromRange;
            }
        }
        return "";
    }

    /**
     * @param comparableProperty
     *            the comparableProperty to set
     */
    public void setComparableProperty(String comparableProperty) {
        this.comparableProperty = comparableProperty;
    }

    /**
     * @return the comparableProperty
     */
    public String getComparableProperty() {
        return comparableProperty;
    }

    /**
     * @param fromRangeComparable
     *            the fromRangeComparable to set
     */
    public void setFromRangeComparable(String fromRangeComparable) {
        this.fromRangeComparable = fromRangeComparable;
    }

    /**
     * @return the fromRangeComparable
     */
    public String getFromRangeComparable() {
        return fromRangeComparable;
    }

    /**
     * @param toRangeComparable
     *            the toRangeComparable to set
     */
    public void setToRangeComparable(String toRangeComparable) {
        this.toRangeComparable = toRangeComparable;
    }

    /**
     * @return the toRangeComparable
     */
    public String getToRangeComparable() {
        return toRangeComparable;
    }
}
