package net.obsalio.dci.print;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * 	An immutable map mapping value tags (of type
 * 	{@link PageClickCharacteristic} to their capabilities.
 */
public final class PageClickCharacteristicValuesCapability extends ValueSetMap {

    private static final long serialVersionUID = -3220377430426340787L;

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
    PageClickCharacteristicValuesCapability(final ValueSetMapBase other_p)
    {
        // Only the matching creator builds this, so keys stay this tag type.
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
    public <T, C> C get(final PageClickCharacteristic<T, C> tag_p)
    {
        // The cast depends on the creator having stored a C for each tag.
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
    public <T, C> boolean containsTag(final PageClickCharacteristic<T, C> tag_p)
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
    public PageClickCharacteristicValuesCapabilityCreator uncapture()
    {
        // Returns a new creator seeded with every current entry.
        return new PageClickCharacteristicValuesCapabilityCreator(this);
    }
}
