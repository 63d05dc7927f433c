package net.obsalio.types.collections;

/**
 * Thrown when state-changing operations are attempted on immutable
 * collections.
 */
public class MutabilityViolation extends UnsupportedOperationException {
    private static final long serialVersionUID = -1455876815502849469L;
    private static final String MUTABILITY_VIOLATION = "Collection: Modification not allowed";

    /**
     * Thrown by every mutator of the immutable collections in this package.
     */
    public MutabilityViolation() {
        super(MUTABILITY_VIOLATION);
    }
}
