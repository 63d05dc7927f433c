package net.obsalio.dci.print;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * 	A creator of a set of value tags of type
 * 	PageClickCharacteristic.
 */
public final class PageClickCharacteristicValuesTagsCreator extends ValueTagSetCreator {

    private static final long serialVersionUID = 9007934249874484724L;

    //
    // Constructors
    //

    /**
     * The default constructor.
     */
    public PageClickCharacteristicValuesTagsCreator()
    {
        super();
    }

    /*
     * The constructor.
     *
     * @param other_p
     *    The base to copy the value tags from in full (not <code>null</code>!).
     */
    PageClickCharacteristicValuesTagsCreator(final ValueTagSetBase other_p)
    {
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
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Adds a value tag to the set.
     *
     * @param tag_p
     */
    public <T, C> void add(final PageClickCharacteristic<T, C> tag_p)
    {
        // Typed overloads are the only inserts, so all members are this tag type.
        super.addUnsafe(tag_p);
    }

    /**
     * Removes a value tag from the set.
     *
     * @param tag_p
     */
    public <T, C> boolean remove(final PageClickCharacteristic<T, C> tag_p)
    {
        // False means nothing was removed.
        return super.removeUnchecked(tag_p);
    }

    /**
     * Adds all value tags of an argument set to the set.
     *
     * @param values_p
     */
    public void addAll(final PageClickCharacteristicValuesTags values_p)
    {
        // Only sets of this tag type may be merged in.
        super.addAllUnsafe(values_p);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public PageClickCharacteristicValuesTags capture()
    {
        // A fresh immutable snapshot unaffected by later edits.
        return new PageClickCharacteristicValuesTags(this);
    }
}
