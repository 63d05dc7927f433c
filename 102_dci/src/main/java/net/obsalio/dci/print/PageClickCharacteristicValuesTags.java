package net.obsalio.dci.print;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * 	An immutable set of value tags of type
 * 	{@link PageClickCharacteristic}.
 */
public final class PageClickCharacteristicValuesTags extends ValueTagSet {

    private static final long serialVersionUID = 3821013527276431966L;

    //
    // Package-protected constructors
    //

    /**
     * The primary constructor.
     *
     * @param other_p
     *    The base to copy the value tags from in full (not <code>null</code>!).
     */
    PageClickCharacteristicValuesTags(final ValueTagSetBase other_p)
    {
        // Package-private; built only by the creator's capture.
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
    public <T, C> boolean containsTag(final PageClickCharacteristic<T, C> tag_p)
    {
        // Restricts lookups to this tag type; the base check is untyped.
        return super.containsTagUnchecked(tag_p);
    }

    //
    // Implemented methods
    //

    /**
     *  {@inheritDoc}
     */
    @Override
    public PageClickCharacteristicValuesTagsCreator uncapture()
    {
        // A new mutable copy holding all current tags.
        return new PageClickCharacteristicValuesTagsCreator(this);
    }
}
