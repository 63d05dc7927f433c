package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * Parameter value tags for {@link FaxModemDev} configuration,
 */
// GENERATED
public final class FaxModemDevParameterValuesTags extends DeviceParameterValuesTags {
    
    // GENERATED
    private static final long serialVersionUID =  -4232328573816292685L;
    
    
    // --------------------------------------------------------------------------
    // CREATOR-CAPTURED CONSTRUCTOR
    // --------------------------------------------------------------------------
    
    // GENERATED
    FaxModemDevParameterValuesTags(final ValueTagSetBase other) {
        // Only the creator's capture() and code in this package build a tag set, which then is not
        // changed; removeSettings takes a set of this kind.
        super(other);
    }
    
    
    /**
     * Checks if a specific {@link FaxModemDevParameter} tag is present in the tag set.
     * 
     * @param tag_p a {@link FaxModemDevParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return {@code true} if the given tag is contained in the tag set, otherwise {@code false}.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> boolean containsTag(FaxModemDevParameter<T, C> tag_p) {
        // Checks only whether the tag is present; a tag set holds no values.
        return super.containsTagUnchecked(tag_p);
    }
    
    
    /**
     * Checks if a specific {@link FaxConnectionParameter} tag is present in the tag set.
     * 
     * @param tag_p a {@link FaxConnectionParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return {@code true} if the given tag is contained in the tag set, otherwise {@code false}.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> boolean containsTag(FaxConnectionParameter<T, C> tag_p) {
        return super.containsTagUnchecked(tag_p);
    }
    
    
    // GENERATED
    @Override
    public FaxModemDevParameterValuesTagsCreator uncapture() {
        // Use the returned creator to add or remove tags; this set stays as it is.
        return new FaxModemDevParameterValuesTagsCreator(this);
    }
}
