/*
 * Mutable builder for connection parameter values: put, remove and putAll are typed on
 * FaxConnectionParameter and its T argument, so entries passed to the unsafe base operations match
 * their tag, and capture produces FaxConnectionParameterValues.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class FaxConnectionParameterValuesCreator extends ValueMapCreator {

    private static final long serialVersionUID = 1884715221483545084L;

    public FaxConnectionParameterValuesCreator() {
    }

    /**
     * Package-private; FaxConnectionParameterValues.uncapture calls it to start editing from an
     * existing map.
     */
    FaxConnectionParameterValuesCreator(ValueMapBase other) {
        super(other);
    }

    public <T, C> T get(FaxConnectionParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void put(FaxConnectionParameter<T, C> tag, T value) {
        super.putUnsafe(tag, value);
    }

    public <T, C> T remove(FaxConnectionParameter<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    /**
     * Accepts only FaxConnectionParameterValues, not a capability map, whose entries are C-typed.
     */
    public void putAll(FaxConnectionParameterValues values) {
        super.putAllUnsafe(values);
    }

    @Override
    public FaxConnectionParameterValues capture() {
        return new FaxConnectionParameterValues(this);
    }

}
