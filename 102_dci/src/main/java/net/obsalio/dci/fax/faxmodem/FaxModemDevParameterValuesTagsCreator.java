package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

/**
 * The creator of {@link FaxModemDev} parameter value tags.
 */
// GENERATED
public final class FaxModemDevParameterValuesTagsCreator extends DeviceParameterValuesTagsCreator {
    
    // GENERATED
    private static final long serialVersionUID =  -2617462656189330566L;
    
    
    // --------------------------------------------------------------------------
    // CONSTRUCTORS
    // --------------------------------------------------------------------------
    
    // GENERATED
    public FaxModemDevParameterValuesTagsCreator() {
    }
    
    // GENERATED
    FaxModemDevParameterValuesTagsCreator(final ValueTagSetBase other) {
        // Copies an existing tag set, used by uncapture().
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
        return super.containsTagUnchecked(tag_p);
    }
    
    
    /**
     * Adds a specific {@link FaxModemDevParameter} tag to the tag set.
     * 
     * @param tag_p a {@link FaxModemDevParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> void add(FaxModemDevParameter<T, C> tag_p) {
        // A tag set holds no values, so adding a tag that is already present leaves the set the
        // same.
        super.addUnsafe(tag_p);
    }
    
    
    /**
     * Removes a specific {@link FaxModemDevParameter} tag from the tag set.
     * 
     * @param tag_p a {@link FaxModemDevParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return {@code true} if the given tag is contained in the tag set, otherwise {@code false}.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> boolean remove(FaxModemDevParameter<T, C> tag_p) {
        // Returns true only if the tag was present.
        return super.removeUnchecked(tag_p);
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
    
    
    /**
     * Adds a specific {@link FaxConnectionParameter} tag to the tag set.
     * 
     * @param tag_p a {@link FaxConnectionParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> void add(FaxConnectionParameter<T, C> tag_p) {
        // Connection tags are kept in the same set as modem tags.
        super.addUnsafe(tag_p);
    }
    
    
    /**
     * Removes a specific {@link FaxConnectionParameter} tag from the tag set.
     * 
     * @param tag_p a {@link FaxConnectionParameter}.
     * 
     * @param <T> the item type of the tag.
     * @param <C> the capability type of the tag.
     * @return {@code true} if the given tag is contained in the tag set, otherwise {@code false}.
     * @throws NullPointerException if tag_p is null.
     */
    // GENERATED
    public <T, C> boolean remove(FaxConnectionParameter<T, C> tag_p) {
        return super.removeUnchecked(tag_p);
    }
    
    
    /**
     * Adds all parameter value tags from the given set.
     * 
     * @param values_p a {@link FaxModemDevParameterValuesTags} creator containing the parameter value tags.
     * @throws NullPointerException if values_p is null.
     */
    // GENERATED
    public void addAll(FaxModemDevParameterValuesTags values_p) {
        // Adds all tags from values_p; tags already present stay as they are.
        super.addAllUnsafe(values_p);
    }
    
    
    // GENERATED
    @Override
    public FaxModemDevParameterValuesTags capture() {
        // Builds a new read-only tag set from the current contents.
        return new FaxModemDevParameterValuesTags(this);
    }
}
