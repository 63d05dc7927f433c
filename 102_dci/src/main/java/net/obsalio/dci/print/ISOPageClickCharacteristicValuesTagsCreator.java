package net.obsalio.dci.print;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * 	A creator of a set of value tags of type
 * 	ISOPageClickCharacteristic.
 */
public final class ISOPageClickCharacteristicValuesTagsCreator extends ValueTagSetCreator {

    private static final long serialVersionUID = -339882249610328898L;

    //
    // Constructors
    //

    /**
     * The default constructor.
     */
    public ISOPageClickCharacteristicValuesTagsCreator()
    {
        super();
    }

    /*
     * The constructor.
     *
     * @param other_p
     *    The base to copy the value tags from in full (not <code>null</code>!).
     */
    ISOPageClickCharacteristicValuesTagsCreator(final ValueTagSetBase other_p)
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
    public <T, C> boolean containsTag(final ISOPageClickCharacteristic<T, C> tag_p)
    {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Adds a value tag to the set.
     *
     * @param tag_p
     */
    public <T, C> void add(final ISOPageClickCharacteristic<T, C> tag_p)
    {
        // The typed overloads are the only inserts, keeping every member of this tag type.
        super.addUnsafe(tag_p);
    }

    /**
     * Removes a value tag from the set.
     *
     * @param tag_p
     */
    public <T, C> boolean remove(final ISOPageClickCharacteristic<T, C> tag_p)
    {
        // False means the tag was not present.
        return super.removeUnchecked(tag_p);
    }

    /**
     * Adds all value tags of an argument set to the set.
     *
     * @param values_p
     */
    public void addAll(final ISOPageClickCharacteristicValuesTags values_p)
    {
        // Only immutable sets of this tag type may be merged in.
        super.addAllUnsafe(values_p);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public ISOPageClickCharacteristicValuesTags capture()
    {
        // A fresh immutable snapshot, unaffected by later edits.
        return new ISOPageClickCharacteristicValuesTags(this);
    }
}
