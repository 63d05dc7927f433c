package net.obsalio.dci.print;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * 	An immutable set of value tags of type
 * 	{@link ISOPageClickCharacteristic}.
 */
public final class ISOPageClickCharacteristicValuesTags extends ValueTagSet {

    private static final long serialVersionUID = 6908140861585082693L;

    //
    // Package-protected constructors
    //

    /**
     * The primary constructor.
     *
     * @param other_p
     *    The base to copy the value tags from in full (not <code>null</code>!).
     */
    ISOPageClickCharacteristicValuesTags(final ValueTagSetBase other_p)
    {
        // Only creators in this package build this set, through capture.
        super(other_p);
    }

    //
    // Overridden methods
    //

    /**
     * Returns  true  is the set contains the given value tag.
     *
     * @param tag_p
     */
    public <T, C> boolean containsTag(final ISOPageClickCharacteristic<T, C> tag_p)
    {
        // The overload limits lookups to this tag type although the base check is untyped.
        return super.containsTagUnchecked(tag_p);
    }

    //
    // Implemented methods
    //

    /**
     *  {@inheritDoc}
     */
    @Override
    public ISOPageClickCharacteristicValuesTagsCreator uncapture()
    {
        // Returns a new mutable copy holding all current tags.
        return new ISOPageClickCharacteristicValuesTagsCreator(this);
    }
}
