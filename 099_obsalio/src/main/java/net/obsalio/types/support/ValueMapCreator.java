package net.obsalio.types.support;

/**
 * The ValueMapCreator class is a close sibling of the ValueMap object. Whereas
 * ValueMap objects prohibit any changes to their internal data states, the
 * ValueMapCreator instances are editable.
 * <p>
 * Use {@link #capture()} to obtain an unmodifiable ValueMap of the entries.
 *  
 * @see ValueMap
 * @see ValueMapBase
 *
 */
public abstract class ValueMapCreator extends ValueMapBase {
    private static final long serialVersionUID = 2518311543689703503L;

    protected ValueMapCreator() {
    }
    
    protected ValueMapCreator(final ValueMapBase other) {
        super(other);
    }
    
    /**
     * Returns an unmodifiable ValueMap built from this creator's entries.
     */
    public abstract ValueMap capture();

    @Override
    public final void clear() {
        // Widens the package-private mutators to public or protected and makes them final, so only
        // creators expose editing.
        super.clear();
    }
    
    @Override
    public final <T, C> T removeUnchecked(final ValueTag<T, C> tag) {
        return super.removeUnchecked(tag);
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
    public final <T, C> void putSafe(final ValueTag<T, C> valueTag, final T valueTagValue) {
        super.putSafe(valueTag, valueTagValue);
    }
    
    @SuppressWarnings("unchecked")
    public final <T, C> void putObjectSafe(final ValueTag<T, C> valueTag, final Object valueTagValue) {
        // The value is cast to the tag's value type before the reflective put, so a wrong type
        // fails here rather than inside the invoked method.
        super.putSafe(valueTag, valueTag.valueCast(valueTagValue));
    }
    
    @Override
    public final void putAllSafe(final ValueMapBase other) {
        super.putAllSafe(other);
    }

    @Override
    protected final void putAllUnsafe(final ValueMapBase other) {
        super.putAllUnsafe(other);
    }
    
    @Override
    protected final <T, C> void putUnsafe(final ValueTag<T, C> param, final T value) {
        super.putUnsafe(param, value);
    }
    
}
