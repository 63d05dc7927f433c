package net.obsalio.dci.print;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

/**
 * 	A creator of a map that maps:
 * 	value tags (of type
 * 	{@link ISOPageClickCharacteristic})
 * 	to values (of the value types of the tags).
 */
public final class ISOPageClickCharacteristicValuesCreator extends ValueMapCreator {

    private static final long serialVersionUID = 6838767367523862004L;

    //
    // Constructors
    //

    /**
     * The default constructor.
     */
    public ISOPageClickCharacteristicValuesCreator()
    {
        super();
    }

    /*
     * The constructor.
     *
     * @param other_p
     *    The base to copy the value types and their values from in full (not <code>null</code>!).
     */
    ISOPageClickCharacteristicValuesCreator(final ValueMapBase other_p)
    {
        // Used by uncapture to start a mutable copy from an existing value map.
        super(other_p);
    }

    //
    // Overridden methods
    //

    /**
     * Returns the object assigned to tag_p by the map.
     * <p>
     * <em>Regarding generic typing:</em>
     * In Java object generics the following Java fragment typeChecks:
     *
     * <pre>
     * <code>public <T, C> T fxxxx(final ValueTag<T, C> tag_p);
     * public <T, C> T fyyyy(final ValueTag<T, C> tag_p)
     * {
     *    return fxxxx(tag_p);
     * }</code></pre>
     *
     * Note that tag_p is of type "ValueTag<T, C>" and the return of fyyyy() is of type T.
     *
     *
     * @param tag_p
     *               (not  <code>null</code>!) The type tag for the type.
     *
     * @return The object assigned to tag_p by the map, if the tag exists
     */
    public <T, C> T get(final ISOPageClickCharacteristic<T, C> tag_p)
    {
        // The unchecked cast holds because put binds each stored value to its tag's type T.
        return super.getUnchecked(tag_p);
    }

    /**
     * Returns if the map has an entry for the given value tag.
     *
     * @param tag_p
     *               (not  <code>null</code>!) The value tag.
     *
     * @return
     * <ul>
     * <li> true  if the map has an entry for tag_p.</li>
     * </ul>
     */
    public <T, C> boolean containsTag(final ISOPageClickCharacteristic<T, C> tag_p)
    {
        return super.containsTagUnchecked(tag_p);
    }

    /**
     * Adds an entry mapping tag_p to value_p.
     *
     * @param tag_p
     *               (not  <code>null</code>!) the value tag.
     * @param value_p
     *               (not  <code>null</code>!) the value to assign to tag_p.
     */
    public <T, C> void put(final ISOPageClickCharacteristic<T, C> tag_p, final T value_p)
    {
        // Tag and value share T, which is the only thing keeping get's cast correct.
        super.putUnsafe(tag_p, value_p);
    }

    /**
     * Removes the mapping for the given value tag tag_p from the map.
     *
     * @param tag_p
     *               (not  <code>null</code>!) The value tag.
     *
     * @return The object assigned to tag_p by the map prior to its removal, if any.
     */
    public <T, C> T remove(final ISOPageClickCharacteristic<T, C> tag_p)
    {
        // The cast relies on put's typing; a null result can also mean the tag was absent.
        return super.removeUnchecked(tag_p);
    }

    /**
     * Adds all entries of the given value map to the map.
     *
     * @param values_p
     *               (not  <code>null</code>!) The entries to add.
     */
    public void putAll(final ISOPageClickCharacteristicValues values_p)
    {
        // Only maps of this tag type can be merged, preserving the tag-to-type binding.
        super.putAllUnsafe(values_p);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public ISOPageClickCharacteristicValues capture()
    {
        // Each call yields a separate immutable map unaffected by later edits to this creator.
        return new ISOPageClickCharacteristicValues(this);
    }
}
