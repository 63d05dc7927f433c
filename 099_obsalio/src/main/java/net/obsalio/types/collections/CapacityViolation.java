package net.obsalio.types.collections;

/**
 * Thrown when capacity requirements are violated.
 */
public class CapacityViolation extends IllegalArgumentException {
    private static final long serialVersionUID = 8016572510231042611L;

    /**
     * Thrown by the collection constructors when the source size falls outside the inclusive
     * min..max range.
     */
    public CapacityViolation(final String message) {
        super(message);
    }
}
