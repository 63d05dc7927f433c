package net.obsalio.dci.print;

import net.obsalio.types.support.ValueTag;

/**
 * 	A type tag for objects of a value type parameterized with
 * 	the type {@code T} representing objects
 * 	of the value type (an immutable object)
 * 	and the type {@code C} describing capabilities for the type.
 */
public final class PageClickCharacteristic<T, C> extends ValueTag<T, C> {

    private static final long serialVersionUID = -4601443786603690049L;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param name_p
     * 				The identifying name of the value tag.
     * @param typeClass_p
     * 				A class object representing the type {@code T}.
     * @param capabilityClass_p
     * 				A class object representing the type {@code C}.
     */
    private PageClickCharacteristic(final String name_p, final Class<T> typeClass_p, final Class<C> capabilityClass_p)
    {
        // Private, so instances can only be created inside this class.
        super(name_p, typeClass_p, capabilityClass_p);
    }

    //
    // Overridden methods
    //

    @Override
    protected Object readResolve()
    {
        // Deserialization defers to the base resolution for every tag read back.
        return super.readResolve();
    }
}
