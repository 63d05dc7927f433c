package net.obsalio.dci.print;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * 	An immutable map mapping value tags (of type
 * 	ISOPageClickCharacteristic) for
 *                     'ISO page clicks' with which a measurement is interested to their
 *                     capabilities
 */
public final class ISOPageClickCharacteristicValuesCapability extends ValueSetMap {

    private static final long serialVersionUID = 7122671741743699079L;

    //
    // Package-protected constructors
    //

    /**
     * The primary constructor.
     *
     * @param other_p
     *            The base to copy the value tags and their capabilities from in full (not
     *            <code>null</code>!).
     */
    ISOPageClickCharacteristicValuesCapability(final ValueSetMapBase other_p)
    {
        // Only the matching creator constructs this, which limits keys to this tag type.
        super(other_p);
    }

    //
    // Overridden methods
    //

    /**
     * Returns the capability assigned to tag_p by the map.
     *
     * @param tag_p
     *               (not  <code>null</code>!) The value tag.
     *
     * @return The capability assigned to tag_p by the map, if any.
     */
    public <T, C> C get(final ISOPageClickCharacteristic<T, C> tag_p)
    {
        // Unchecked cast relies on put in the creator having stored a value of the tag's
        // capability type C.
        return super.getUnchecked(tag_p);
    }

    /**
     * Returns whether the map has a capability for the given value tag.
     *
     *
     * @param tag_p
     *               (not  <code>null</code>!) The value tag.
     *
     * @return
     * <ul>
     * <li> true  iff the map has a capability for the given value tag.</li>
     * </ul>
     */
    public <T, C> boolean containsTag(final ISOPageClickCharacteristic<T, C> tag_p)
    {
        return super.containsTagUnchecked(tag_p);
    }

    //
    // Implemented methods
    //

    /**
     *  {@inheritDoc}
     */
    @Override
    public ISOPageClickCharacteristicValuesCapabilityCreator uncapture()
    {
        // A new creator seeded with all entries, so changes start from the current capabilities
        // without altering them.
        return new ISOPageClickCharacteristicValuesCapabilityCreator(this);
    }
}
