package net.obsalio.dci.print;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * 	A creator of a map that maps:
 * 	value tags (of type
 * 	{@link PageClickCharacteristic})
 * 	to their capabilities.
 */
public final class PageClickCharacteristicValuesCapabilityCreator extends ValueSetMapCreator {

    private static final long serialVersionUID = -190520028480032084L;

    //
    // Constructors
    //

    /**
     * The default constructor.
     */
    public PageClickCharacteristicValuesCapabilityCreator()
    {
        super();
    }

    /*
     * The constructor.
     *
     * @param other_p
     *    The base to copy the value types and their capabilities from in full (not <code>null</code>!).
     */
    PageClickCharacteristicValuesCapabilityCreator(final ValueSetMapBase other_p)
    {
        // Used by uncapture to seed an editable copy.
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
        // The cast holds because put accepts only a C for a tag typed with C.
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

    /**
     * Adds an entry mapping tag_p to capa_p.
     *
     * @param tag_p
     *               (not  <code>null</code>!) the value tag.
     * @param capa_p
     *               (not  <code>null</code>!) the capability to assign to tag_p.
     */
    public <T, C> void put(final PageClickCharacteristic<T, C> tag_p, final C capa_p)
    {
        // Shared type C on tag and capability is what makes later casts correct.
        super.putUnsafe(tag_p, capa_p);
    }

    /**
     * Removes the capability for the given value tag tag_p from the map.
     *
     * @param tag_p
     *               (not  <code>null</code>!) The value tag.
     *
     * @return The capability assigned to tag_p by the map prior to its removal, if any.
     */
    public <T, C> C remove(final PageClickCharacteristic<T, C> tag_p)
    {
        // A null return may mean the tag had no entry.
        return super.removeUnchecked(tag_p);
    }

    /**
     * Adds all entries of the given capability map to the map.
     *
     * @param valueCapabilities_p
     *               (not  <code>null</code>!) The entries to add.
     */
    public void putAll(final PageClickCharacteristicValuesCapability valueCapabilities_p)
    {
        // Only maps of this tag type can be merged, preserving the typing.
        super.putAllUnsafe(valueCapabilities_p);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public PageClickCharacteristicValuesCapability capture()
    {
        // Yields an immutable snapshot independent of later edits.
        return new PageClickCharacteristicValuesCapability(this);
    }
}
