/*
 * Read side of a map from FaxConnectionParameter tags to values whose type is the tag's first type
 * argument T; FaxConnectionParameterValuesCreator.capture builds it and uncapture turns it back
 * into a creator.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public final class FaxConnectionParameterValues extends ValueMap {

    private static final long serialVersionUID = -2509999614179039190L;

    FaxConnectionParameterValues(ValueMapBase other) {
        super(other);
    }

    public <T, C> T get(FaxConnectionParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public FaxConnectionParameterValuesCreator uncapture() {
        return new FaxConnectionParameterValuesCreator(this);
    }

}
