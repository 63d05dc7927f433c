/*
 * Editable builder for ScanToSideStreamParameterValues, keyed by ScanToSideStreamParameter tags,
 * with values of each tag's T type. Callers put entries and then call capture to obtain the
 * read-only view. Calling uncapture on that view yields a new creator for further edits.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueMapBase;

/**
 * Mutable equivalent of ScanToSideStreamParameterValues.
 *
 * @see ScanToSideStreamParameter
 * @see ScanToSideStreamParameterValues
 */
public final class ScanToSideStreamParameterValuesCreator extends ScanParameterValuesCreator {

    public ScanToSideStreamParameterValuesCreator() {
        super();
    }

    /**
     * Package-private, and reached only through ScanToSideStreamParameterValues.uncapture.
     */
    ScanToSideStreamParameterValuesCreator(ValueMapBase other) {
        super(other);
    }
    
    public <T,C> T get(ScanToSideStreamParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(ScanToSideStreamParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Taking the value as T keeps it consistent with what get and remove later return for the same
     * tag.
     */
    public <T,C> void put(ScanToSideStreamParameter<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }
    
    public <T,C> T remove(ScanToSideStreamParameter<T, C> tag) {
        return super.removeUnchecked(tag);
    }
    
    /**
     * Takes a captured value set, so defaults can be copied in first and individual tags then
     * overridden with put.
     */
    public void putAll(ScanToSideStreamParameterValues values) {
        super.putAllUnsafe(values);
    }
    
    @Override
    public ScanToSideStreamParameterValues capture() {
        return new ScanToSideStreamParameterValues(this);
    }
    
    private static final long serialVersionUID = -9103167806002394915L;
}
