package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * The creator of {@link FaxModemDev} configuration parameter capabilities.
 */
// GENERATED
public final class FaxModemDevParameterValuesCapabilityCreator extends DeviceParameterValuesCapabilityCreator {
    
    // GENERATED
    private static final long serialVersionUID =  3748192182320395828L;
    
    
    // --------------------------------------------------------------------------
    // CONSTRUCTORS
    // --------------------------------------------------------------------------
    
    // GENERATED
    public FaxModemDevParameterValuesCapabilityCreator() {
    }
    
    // GENERATED
    FaxModemDevParameterValuesCapabilityCreator(final ValueSetMapBase other) {
        // Copies an existing capability map; this is the package-level path used by uncapture().
        super(other);
    }
    
    
    // --------------------------------------------------------------------------
    // GETTERS
    // --------------------------------------------------------------------------
    
    /**
     * Returns the capability of a specific {@link FaxModemDevParameter} tag.
     * 
     * @param tag_p a {@link FaxModemDevParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return The capability of the tag given by parameter.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> C get(FaxModemDevParameter<T, C> tag_p) {
        // Returns the capability type C; this cast only holds because put() accepts a C for the
        // same tag.
        return super.getUnchecked(tag_p);
    }
    
    
    /**
     * Checks if a specific {@link FaxModemDevParameter} tag is present in the value map.
     * 
     * @param tag_p a {@link FaxModemDevParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return {@code true} if the given tag is contained in the value map, otherwise {@code false}.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> boolean containsTag(FaxModemDevParameter<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }
    
    
    /**
     * Puts a key/capability pair for a specific {@link FaxModemDevParameter} tag. This method
     * replaces the previous capability, if the tag was already present
     * in the value map.
     * 
     * @param tag_p a {@link FaxModemDevParameter}.
     * @param capability_p the associated capability.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @throws NullPointerException if tag_p is null.
     * @throws IllegalArgumentException if the capability is not applicable to the tag.
     */
    // GENERATED
    public <T, C> void put(FaxModemDevParameter<T, C> tag_p, C capability_p) {
        // putUnsafe skips generic checks; type safety depends on the C argument in this signature.
        super.putUnsafe(tag_p, capability_p);
    }
    
    
    /**
     * Removes a key/capability pair for a specific {@link FaxModemDevParameter} tag.
     * 
     * @param tag_p a {@link FaxModemDevParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return the capability associated with the tag (may be {@code null} if the tag is not present).
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> C remove(FaxModemDevParameter<T, C> tag_p) {
        // Returns null when the tag is absent, so a null result does not tell whether a null was
        // stored or nothing was there.
        return super.removeUnchecked(tag_p);
    }
    
    
    /**
     * Returns the capability of a specific {@link FaxConnectionParameter} tag.
     * 
     * @param tag_p a {@link FaxConnectionParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return The capability of the tag given by parameter.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> C get(FaxConnectionParameter<T, C> tag_p) {
        return super.getUnchecked(tag_p);
    }
    
    
    /**
     * Checks if a specific {@link FaxConnectionParameter} tag is present in the value map.
     * 
     * @param tag_p a {@link FaxConnectionParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return {@code true} if the given tag is contained in the value map, otherwise {@code false}.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }
    
    
    /**
     * Puts a key/capability pair for a specific {@link FaxConnectionParameter} tag. This method
     * replaces the previous capability, if the tag was already present
     * in the value map.
     * 
     * @param tag_p a {@link FaxConnectionParameter}.
     * @param capability_p the associated capability.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @throws NullPointerException if tag_p is null.
     * @throws IllegalArgumentException if the capability is not applicable to the tag.
     */
    // GENERATED
    public <T, C> void put(FaxConnectionParameter<T, C> tag_p, C capability_p) {
        // Connection parameter capabilities go into the same map as modem ones, so a tag added by
        // either put() appears in the single result of capture().
        super.putUnsafe(tag_p, capability_p);
    }
    
    
    /**
     * Removes a key/capability pair for a specific {@link FaxConnectionParameter} tag.
     * 
     * @param tag_p a {@link FaxConnectionParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return the capability associated with the tag (may be {@code null} if the tag is not present).
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> C remove(FaxConnectionParameter<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }
    
    
    /**
     * Adds all parameter capabilities from the given set.
     * 
     * @param values_p a {@link FaxModemDevParameterValuesCapability} creator containing the parameter capabilities.
     * @throws NullPointerException if values_p is null.
     */
    // GENERATED
    public void putAll(FaxModemDevParameterValuesCapability values_p) {
        // Entries already present are replaced by those from values_p where the tags match.
        super.putAllUnsafe(values_p);
    }
    
    
    // GENERATED
    @Override
    public FaxModemDevParameterValuesCapability capture() {
        // capture() makes a new read-only view from the current state; later edits to this creator
        // still need another capture().
        return new FaxModemDevParameterValuesCapability(this);
    }
}
