package net.obsalio.dci.print;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

/**
 * 	An immutable map mapping value tags (of type
 * 	{@link ISOPageClickCharacteristic} to their values (of the value types of the tags).
 */
public final class ISOPageClickCharacteristicValues extends ValueMap {

    private static final long serialVersionUID = 259800264562705270L;

    //
    // Package-protected constructors
    //

    /**
     * The primary constructor.
     *
     * @param other_p
     *    The base to copy the value tags and their values from in full (not <code>null</code>!).
     */
    ISOPageClickCharacteristicValues(final ValueMapBase other_p)
    {
        // Package-private so only the matching creator builds this map, via its capture method.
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
        // The cast is unchecked; the map stays type-correct only because the creator's put binds
        // each value to its tag's type T.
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
        // True only for a present entry, so a null from get can be told apart from a missing tag
        // here.
        return super.containsTagUnchecked(tag_p);
    }

    //
    // Implemented methods
    //

    /**
     *  {@inheritDoc}
     */
    @Override
    public ISOPageClickCharacteristicValuesCreator uncapture()
    {
        // Returns a fresh mutable copy; editing it leaves this immutable map unchanged.
        return new ISOPageClickCharacteristicValuesCreator(this);
    }
}
