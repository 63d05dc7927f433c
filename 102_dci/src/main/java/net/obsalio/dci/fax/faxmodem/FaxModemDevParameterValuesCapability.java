package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

// GENERATED
public final class FaxModemDevParameterValuesCapability extends DeviceParameterValuesCapability {
    
    // GENERATED
    private static final long serialVersionUID =  -310307019239851964L;
    
    
    // --------------------------------------------------------------------------
    // CONSTRUCTOR
    // --------------------------------------------------------------------------
    
    // GENERATED
    FaxModemDevParameterValuesCapability(final ValueSetMapBase other) {
        // Built only by FaxModemDevParameterValuesCapabilityCreator.capture() and code in this
        // package; it holds capabilities, not values, so get() returns the type C.
        super(other);
    }
    
    
    // --------------------------------------------------------------------------
    // GETTERS
    // --------------------------------------------------------------------------
    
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
    public <T, C> C get(FaxModemDevParameter<T, C> tag_p) {
        // The result is cast to the capability type C, not the item type, and the cast only holds
        // if put() stored a C for this tag.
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
    @SuppressWarnings("unchecked")
    public <T, C> C get(FaxConnectionParameter<T, C> tag_p) {
        // The cast for a connection tag depends on the same rule, that only C values are stored
        // under each tag.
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
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }
    
    
    @SuppressWarnings("unchecked")
    @Override
    public FaxModemDevParameterValuesCapabilityCreator uncapture() {
        // The creator built here starts from this object's contents, so to change capabilities,
        // call uncapture(), edit the creator, then call capture().
        return new FaxModemDevParameterValuesCapabilityCreator(this);
    }
}
