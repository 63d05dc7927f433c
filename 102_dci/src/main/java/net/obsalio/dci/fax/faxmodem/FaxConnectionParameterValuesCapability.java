/*
 * Read side of a ValueSetMap keyed by FaxConnectionParameter tags, where each entry's type is the
 * tag's second type argument C rather than the value type T;
 * FaxConnectionParameterValuesCapabilityCreator.capture builds it and uncapture reverses that.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public final class FaxConnectionParameterValuesCapability extends ValueSetMap {

    private static final long serialVersionUID = -9113893874445356557L;

    FaxConnectionParameterValuesCapability(ValueSetMapBase other) {
        super(other);
    }

    public <T, C> C get(FaxConnectionParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    @Override
    public FaxConnectionParameterValuesCapabilityCreator uncapture() {
        return new FaxConnectionParameterValuesCapabilityCreator(this);
    }

}
