/*
 * Exposes the package-private mutators of ValueSetMapBase as final public or protected methods,
 * each delegating straight to the base, so every change still goes through its copy-on-write
 * shared map; subclasses supply capture to produce a ValueSetMap.
 */
package net.obsalio.types.support;

/**
 * A modifiable {@link ValueSetMapBase} from which {@link ValueSetMap} objects are captured.
 * 
 * The overriding methods are final so that derivatives cannot change their behaviour.
 * 
 */
public abstract class ValueSetMapCreator extends ValueSetMapBase {

    private static final long serialVersionUID = -8461865926750653290L;

    protected ValueSetMapCreator() {
    }

    /**
     * Shares the other map's data and freezes it, so the first change on either object copies the
     * data rather than altering the other.
     */
    protected ValueSetMapCreator(final ValueSetMapBase other) {
        super(other);
    }

    @Override
    protected final <T, C> void putUnsafe(final ValueTag<T, C> param, final C value) {
        super.putUnsafe(param, value);
    }

    @Override
    public final <T, C> void putSafe(final ValueTag<T, C> valueTag, final C valueTagValue) {
        super.putSafe(valueTag, valueTagValue);
    }

    /**
     * The cast throws ClassCastException before any reflective lookup when the value is not of the
     * tag's capability class; a null value passes the cast.
     */
    public final <T, C> void putObjectSafe(final ValueTag<T, C> valueTag, final Object valueTagValue) {
        super.putSafe(valueTag, valueTag.capabilityCast(valueTagValue));
    }

    @Override
    protected final void putAllUnsafe(final ValueSetMapBase other) {
        super.putAllUnsafe(other);
    }

    @Override
    public final void putAllSafe(final ValueSetMapBase other) {
        super.putAllSafe(other);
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
    public final void retainAllUnchecked(final ValueTagSetBase tags) {
        super.retainAllUnchecked(tags);
    }

    @Override
    public final <T, C> C removeUnchecked(final ValueTag<T, C> tag) {
        return super.removeUnchecked(tag);
    }    

    public abstract ValueSetMap capture();
}
