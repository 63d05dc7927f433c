package net.obsalio.dci.jobs.parameters;

import net.obsalio.types.support.ValueTag;

/**
 * Tag of a parameter common to the source joblets, associating a value type with its capability type.
 */
public final class CommonSourceParameter<T, C> extends ValueTag<T, C> {

    private static final long serialVersionUID = 1L;

    private CommonSourceParameter(String name, Class<T> typeClass, Class<C> capabilityClass) {
        super(name, typeClass, capabilityClass);
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }
}
