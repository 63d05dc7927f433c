package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageAccountingCharacteristic;
import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

/**
 * 	A creator of a set of value tags of types:
 * 	{@link DotCharacteristic},
 * 	{@link ImageAccountingCharacteristic}.
 */
public final class DotCharacteristicValuesTagsCreator extends ValueTagSetCreator {

    /**
     * The serialized form is tied to this value, so changing it breaks reading instances written
     * before the change.
     */
    private static final long serialVersionUID = -8307695414500665097L;

    //
    // Constructors
    //

    /**
     * The default constructor.
     */
    public DotCharacteristicValuesTagsCreator()
    {
        super();
    }

    /*
     * The constructor.
     *
     * @param other_p
     *    The base to copy the value tags from in full (not <code>null</code>!).
     */
    DotCharacteristicValuesTagsCreator(final ValueTagSetBase other_p)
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
    public <T, C> boolean containsTag(final DotCharacteristic<T, C> tag_p)
    {
        // The overloads admit only the two tag types named in the class comment; the base check
        // itself is untyped.
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Adds a value tag to the set.
     *
     * @param tag_p
     */
    public <T, C> void add(final DotCharacteristic<T, C> tag_p)
    {
        // Only this overload and its twin below can insert, which keeps every tag in the set of
        // one of the two permitted types.
        super.addUnsafe(tag_p);
    }

    /**
     * Removes a value tag from the set.
     *
     * @param tag_p
     */
    public <T, C> boolean remove(final DotCharacteristic<T, C> tag_p)
    {
        return super.removeUnchecked(tag_p);
    }

    /**
     * Returns  true  is the set contains the given value tag.
     *
     * @param tag_p
     */
    public <T, C> boolean containsTag(final ImageAccountingCharacteristic<T, C> tag_p)
    {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Adds a value tag to the set.
     *
     * @param tag_p
     */
    public <T, C> void add(final ImageAccountingCharacteristic<T, C> tag_p)
    {
        super.addUnsafe(tag_p);
    }

    /**
     * Removes a value tag from the set.
     *
     * @param tag_p
     */
    public <T, C> boolean remove(final ImageAccountingCharacteristic<T, C> tag_p)
    {
        // Returns whether the set held the tag, so false means nothing was removed.
        return super.removeUnchecked(tag_p);
    }

    /**
     * Adds all value tags of an argument set to the set.
     *
     * @param values_p
     */
    public void addAll(final DotCharacteristicValuesTags values_p)
    {
        // Only sets of the matching immutable type can be merged, so foreign tags never enter
        // through this path.
        super.addAllUnsafe(values_p);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public DotCharacteristicValuesTags capture()
    {
        // Each call yields a new immutable snapshot; later changes to this creator do not alter a
        // captured set.
        return new DotCharacteristicValuesTags(this);
    }
}
