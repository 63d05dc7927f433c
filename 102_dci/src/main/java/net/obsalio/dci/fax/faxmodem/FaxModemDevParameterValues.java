package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceParameterValues;
import net.obsalio.types.support.ValueMapBase;

/**
 * {@link FaxModemDev} configuration,
 */
// GENERATED
public final class FaxModemDevParameterValues extends DeviceParameterValues {
    
    // GENERATED
    private static final long serialVersionUID =  6765830701431897997L;
    
    
    // --------------------------------------------------------------------------
    // CREATOR-CAPTURED CONSTRUCTOR
    // --------------------------------------------------------------------------
    
    // GENERATED
    FaxModemDevParameterValues(final ValueMapBase other) {
        // Only the creator's capture() and code in this package build this object; it takes its
        // contents from the given map.
        super(other);
    }
    
    
    /**
     * Returns the item for a specific {@link FaxModemDevParameter} tag. In case the tag is not
     * present in the value map, the default value for the tag is returned.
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
        // This cast is not checked, so it only holds while put() in the creator accepts values of
        // the tag's item type T and nothing else.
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
     * Returns the item for a specific {@link FaxConnectionParameter} tag. In case the tag is not
     * present in the value map, the default value for the tag is returned.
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
        // Connection parameters are kept in the same map as modem parameters, so one settings
        // object can hold both kinds of tags.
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
    
    
    // GENERATED
    @Override
    public FaxModemDevParameterValuesCreator uncapture() {
        // uncapture() returns a creator that can be changed, built from this object; this object
        // itself is not modified.
        return new FaxModemDevParameterValuesCreator(this);
    }
}
