/*
 * Editable builder for ScanToDocTreeParameterValues, keyed by ScanToDocTreeParameter tags, storing
 * each value as the tag's T type. Callers add entries with put or putAll and then capture the
 * read-only view. Calling uncapture on that view returns a new creator for further changes.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.types.support.ValueMapBase;

/**
 * Mutable equivalent of ScanToDocTreeParameterValues.
 *
 * @see ScanToDocTreeParameter
 * @see ScanToDocTreeParameterValues
 */
public final class ScanToDocTreeParameterValuesCreator extends ScanParameterValuesCreator {

    public ScanToDocTreeParameterValuesCreator() {
        super();
    }

    /**
     * Package-private, and reached only through ScanToDocTreeParameterValues.uncapture.
     */
    ScanToDocTreeParameterValuesCreator(ValueMapBase other) {
        super(other);
    }
    
    public <T,C> T get(ScanToDocTreeParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T,C> boolean containsTag(ScanToDocTreeParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    
    /**
     * Typing the value as T ties it to the tag, so get and remove can return it as T for that same
     * tag.
     */
    public <T,C> void put(ScanToDocTreeParameter<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }
    
    public <T,C> T remove(ScanToDocTreeParameter<T, C> tag) {
        return super.removeUnchecked(tag);
    }
    
    /**
     * Takes a captured value set, which lets a builder start from existing values and then
     * override single tags with put.
     */
    public void putAll(ScanToDocTreeParameterValues values) {
        super.putAllUnsafe(values);
    }
    
    @Override
    public ScanToDocTreeParameterValues capture() {
        return new ScanToDocTreeParameterValues(this);
    }
    
    private static final long serialVersionUID = -469526463514324821L;
}
