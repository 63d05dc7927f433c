/*
 * Exposes ValueTagSetBase's package-private mutators as final public or protected methods that
 * delegate straight to the base, keeping its copy-on-write sharing; subclasses supply capture to
 * produce a ValueTagSet.
 */
package net.obsalio.types.support;

/**
 * A modifiable {@link ValueTagSetBase} from which {@link ValueTagSet} objects are captured.
 * 
 */
public abstract class ValueTagSetCreator extends ValueTagSetBase {

    private static final long serialVersionUID = 2052259661715299756L;

    protected ValueTagSetCreator() {
    }
    
    /**
     * Freezes and shares the other set's tags, so a later change on either object works on a fresh
     * copy.
     */
    protected ValueTagSetCreator(final ValueTagSetBase other) {
        super(other);
    }
    
    @Override
    protected final <T, C> void addUnsafe(ValueTag<T, C> param) {
        super.addUnsafe(param);
    }

    /**
     * Throws ClassCastException when no matching add method is found; a failing reflective call is
     * wrapped in a RuntimeException.
     */
    @Override
    public final <T, C> void addSafe(ValueTag<T, C> valueTag) {
        super.addSafe(valueTag);
    }

    @Override
    protected final void addAllUnsafe(ValueTagSetBase other) {
        super.addAllUnsafe(other);
    }
    
    @Override
    public final void addAllSafe(ValueTagSetBase other) {
        super.addAllSafe(other);
    }
    
    @Override
    public final void clear() {
        super.clear();
    }

    @Override
    public final boolean removeAllUnchecked(final ValueTagSetBase tags) {
        return super.removeAllUnchecked(tags);
    }

    @Override
    public final <T, C> boolean removeUnchecked(final ValueTag<T, C> tag) {
        return super.removeUnchecked(tag);                
    }

    public abstract ValueTagSet capture();
}
