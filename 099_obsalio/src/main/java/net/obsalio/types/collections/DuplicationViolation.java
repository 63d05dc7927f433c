package net.obsalio.types.collections;

/**
 * Thrown when non-unique entries are added to a set.
 */
public class DuplicationViolation extends IllegalArgumentException {
    private static final long serialVersionUID = 3031789679397105563L;
    public final Object duplicate;

    /**
     * Keeps the offending element so callers can report which value collided.
     */
    public DuplicationViolation( final Object duplicate ) {
        super( "Duplicate Element" );
        this.duplicate = duplicate;
    }
}
