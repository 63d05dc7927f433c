package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * The creator of {@link FaxModemDev} configuration parameter values.
 */
// GENERATED
public final class FaxModemDevParameterValuesCreator extends DeviceParameterValuesCreator {
    
    // GENERATED
    private static final long serialVersionUID =  841075945633925408L;
    
    
    // --------------------------------------------------------------------------
    // CONSTRUCTORS
    // --------------------------------------------------------------------------
    
    // GENERATED
    public FaxModemDevParameterValuesCreator() {
    }
    
    // GENERATED
    FaxModemDevParameterValuesCreator(final ValueMapBase other) {
        // Copies existing values, used by FaxModemDevParameterValues.uncapture() to allow editing.
        super(other);
    }
    
    
    // --------------------------------------------------------------------------
    // GETTERS
    // --------------------------------------------------------------------------
    
    /**
     * Returns the item of a specific {@link FaxModemDevParameter} tag.
     * 
     * @param tag_p a {@link FaxModemDevParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return The item of the tag given by parameter.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> T get(FaxModemDevParameter<T, C> tag_p) {
        // Returns the item type T; the cast holds because put() only accepts a T for the tag.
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
     * Puts a key/item pair for a specific {@link FaxModemDevParameter} tag. This method
     * replaces the previous item, if the tag was already present
     * in the value map.
     * 
     * @param tag_p a {@link FaxModemDevParameter}.
     * @param item_p the associated item.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @throws NullPointerException if tag_p is null.
     * @throws IllegalArgumentException if the item is not applicable to the tag.
     */
    // GENERATED
    public <T, C> void put(FaxModemDevParameter<T, C> tag_p, T item_p) {
        // The item type is enforced by this method signature; any other check on values happens in
        // the base class and may throw IllegalArgumentException.
        super.putUnsafe(tag_p, item_p);
    }
    
    
    /**
     * Removes a key/item pair for a specific {@link FaxModemDevParameter} tag.
     * 
     * @param tag_p a {@link FaxModemDevParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return The item associated with the tag (may be {@code null} if the tag is not present).
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> T remove(FaxModemDevParameter<T, C> tag_p) {
        // A null return can mean either that the tag was not present or that a null was stored
        // under it.
        return super.removeUnchecked(tag_p);
    }
    
    
    /**
     * Returns the item of a specific {@link FaxConnectionParameter} tag.
     * 
     * @param tag_p a {@link FaxConnectionParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return The item of the tag given by parameter.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> T get(FaxConnectionParameter<T, C> tag_p) {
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
     * Puts a key/item pair for a specific {@link FaxConnectionParameter} tag. This method
     * replaces the previous item, if the tag was already present
     * in the value map.
     * 
     * @param tag_p a {@link FaxConnectionParameter}.
     * @param item_p the associated item.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @throws NullPointerException if tag_p is null.
     * @throws IllegalArgumentException if the item is not applicable to the tag.
     */
    // GENERATED
    public <T, C> void put(FaxConnectionParameter<T, C> tag_p, T item_p) {
        // Connection parameters share the map with modem parameters, so capture() carries both
        // kinds together.
        super.putUnsafe(tag_p, item_p);
    }
    
    
    /**
     * Removes a key/item pair for a specific {@link FaxConnectionParameter} tag.
     * 
     * @param tag_p a {@link FaxConnectionParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return The item associated with the tag (may be {@code null} if the tag is not present).
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> T remove(FaxConnectionParameter<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }
    
    
    /**
     * Adds all parameter values from the given set.
     * 
     * @param values_p a {@link FaxModemDevParameterValues} creator containing the parameter values.
     * @throws NullPointerException if values_p is null.
     */
    // GENERATED
    public void putAll(FaxModemDevParameterValues values_p) {
        // Values from values_p replace existing items that have the same tag.
        super.putAllUnsafe(values_p);
    }
    
    
    // GENERATED
    @Override
    public FaxModemDevParameterValues capture() {
        // Each capture() makes a new FaxModemDevParameterValues; this creator can still be edited
        // afterwards.
        return new FaxModemDevParameterValues(this);
    }
}
