/*
 * Read-only set of FaxConnectionParameter tags without values, answering containsTag; uncapture()
 * gives a FaxConnectionParameterValuesTagsCreator for edits.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class FaxConnectionParameterValuesTags extends ValueTagSet {

    private static final long serialVersionUID = 8422282737540541234L;

    FaxConnectionParameterValuesTags(ValueTagSetBase other) {
        super(other);
    }

    /**
     * The tag's type arguments play no part here; the generics only restrict the argument to
     * FaxConnectionParameter.
     */
    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public FaxConnectionParameterValuesTagsCreator uncapture() {
        return new FaxConnectionParameterValuesTagsCreator(this);
    }

}
