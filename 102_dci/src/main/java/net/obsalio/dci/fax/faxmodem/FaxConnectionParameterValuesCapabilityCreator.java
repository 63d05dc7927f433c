/*
 * Mutable builder for the capability map: put, remove and putAll accept only
 * FaxConnectionParameter tags paired with their C type, so entries passed to the unsafe base
 * operations match their tag, and capture hands the contents to
 * FaxConnectionParameterValuesCapability.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class FaxConnectionParameterValuesCapabilityCreator extends ValueSetMapCreator {

    private static final long serialVersionUID = -1864053879490962236L;

    public FaxConnectionParameterValuesCapabilityCreator() {
    }

    /**
     * Package-private; FaxConnectionParameterValuesCapability.uncapture calls it to start from an
     * existing map.
     */
    FaxConnectionParameterValuesCapabilityCreator(ValueSetMapBase other) {
        super(other);
    }

    public <T, C> C get(FaxConnectionParameter<T, C> tag) {
        return super.getUnchecked(tag);
    }

    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }

    /**
     * The value parameter is typed C, so a T-typed value cannot be stored under a tag here.
     */
    public <T, C> void put(FaxConnectionParameter<T, C> tag, C value) {
        super.putUnsafe(tag, value);
    }

    public <T, C> C remove(FaxConnectionParameter<T, C> tag) {
        return super.removeUnchecked(tag);
    }

    public void putAll(FaxConnectionParameterValuesCapability values) {
        super.putAllUnsafe(values);
    }

    @Override
    public FaxConnectionParameterValuesCapability capture() {
        return new FaxConnectionParameterValuesCapability(this);
    }

}
