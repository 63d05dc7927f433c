package net.obsalio.dci.print;

import net.obsalio.types.support.ValueTag;

/**
 * 	A type tag for objects of a value type parameterized with
 * 	the type {@code T} representing objects
 * 	of the value type (an immutable object)
 * 	and the type {@code C} describing capabilities for the type.
 */
public final class ISOPageClickCharacteristic<T, C> extends ValueTag<T, C> {

    private static final long serialVersionUID = -4490723147923181401L;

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
    private ISOPageClickCharacteristic(final String name_p, final Class<T> typeClass_p, final Class<C> capabilityClass_p)
    {
        // The constructor is private, so instances can come only from inside this class.
        super(name_p, typeClass_p, capabilityClass_p);
    }

    //
    // Overridden methods
    //

    @Override
    protected Object readResolve()
    {
        // Deserialization routes through the base resolution, so a read tag should resolve through
        // the base rather than stay a fresh copy.
        return super.readResolve();
    }
}
