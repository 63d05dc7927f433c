/*
 * Mutable builder for FaxConnectionParameterValuesTags: tags are added or removed one at a time or
 * merged from a captured set, and capture() wraps the result in the read-only view.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class FaxConnectionParameterValuesTagsCreator extends ValueTagSetCreator {

    private static final long serialVersionUID = 6764754362059472252L;

    public FaxConnectionParameterValuesTagsCreator() {
    }

    FaxConnectionParameterValuesTagsCreator(ValueTagSetBase other) {
        super(other);
    }

    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    public <T, C> void add(FaxConnectionParameter<T, C> tag) {
        super.addUnsafe(tag);
    }

    /**
     * Returns the boolean from removeUnchecked, unlike the value creators, whose remove returns
     * the removed entry.
     */
    public <T, C> boolean remove(FaxConnectionParameter<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public void addAll(FaxConnectionParameterValuesTags values) {
        super.addAllUnsafe(values);
    }

    @Override
    public FaxConnectionParameterValuesTags capture() {
        return new FaxConnectionParameterValuesTags(this);
    }

}
