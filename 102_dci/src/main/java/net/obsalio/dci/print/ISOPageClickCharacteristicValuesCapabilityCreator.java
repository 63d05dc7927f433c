package net.obsalio.dci.print;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 * 	A creator of a map that maps:
 * 	value tags (of type
 * 	{@link ISOPageClickCharacteristic})
 *                     for
 *                     'ISO page clicks' with which a measurement is interested
 *                     to their capabilities.
 */
public final class ISOPageClickCharacteristicValuesCapabilityCreator extends ValueSetMapCreator {

    private static final long serialVersionUID = -43799669030119026L;

    //
    // Constructors
    //

    /**
     * The default constructor.
     */
    public ISOPageClickCharacteristicValuesCapabilityCreator()
    {
        super();
    }

    /*
     * The constructor.
     *
     * @param other_p
     *    The base to copy the value types and their capabilities from in full (not <code>null</code>!).
     */
    ISOPageClickCharacteristicValuesCapabilityCreator(final ValueSetMapBase other_p)
    {
        // Used by uncapture to seed a mutable copy of an existing capability map.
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
        // The cast is sound only because put accepts nothing but a C for a tag typed with C.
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

    /**
     * Adds an entry mapping tag_p to capa_p.
     *
     * @param tag_p
     *               (not  <code>null</code>!) the value tag.
     * @param capa_p
     *               (not  <code>null</code>!) the capability to assign to tag_p.
     */
    public <T, C> void put(final ISOPageClickCharacteristic<T, C> tag_p, final C capa_p)
    {
        // Typing the tag and capability with the same C is what keeps the later unchecked casts
        // correct.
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
    public <T, C> C remove(final ISOPageClickCharacteristic<T, C> tag_p)
    {
        // The cast matches the type put enforced; a null return may mean no entry existed.
        return super.removeUnchecked(tag_p);
    }

    /**
     * Adds all entries of the given capability map to the map.
     *
     * @param valueCapabilities_p
     *               (not  <code>null</code>!) The entries to add.
     */
    public void putAll(final ISOPageClickCharacteristicValuesCapability valueCapabilities_p)
    {
        // Accepts only the immutable map of this tag type, so merged entries keep the
        // tag-to-capability typing.
        super.putAllUnsafe(valueCapabilities_p);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public ISOPageClickCharacteristicValuesCapability capture()
    {
        // Produces an immutable snapshot; the creator may keep being edited afterwards without
        // affecting it.
        return new ISOPageClickCharacteristicValuesCapability(this);
    }
}
