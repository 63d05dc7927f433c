/*
 * Maps the same three characteristic kinds as MediaSelection, but to capability values: each get
 * returns the key's second type parameter C, not the value type T. The overloads narrow the key
 * type and delegate to the shared ValueSetMap methods. MediaSelectionCapabilityCreator.capture()
 * makes instances, and uncapture() goes back to a creator.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMap;
import net.obsalio.types.support.ValueSetMapBase;

public final class MediaSelectionCapability extends ValueSetMap {

    private static final long serialVersionUID = 5022322202925524095L;

    MediaSelectionCapability(
            final ValueSetMapBase main) {
        super(main);
    }
    
    
    public <T,C> C get(
            final MediaBaseCharacteristic<T,C> key) {
        return super.getUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaBaseCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    
    public <T,C> C get(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.getUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    
    /**
     * For MEDIA_LOGICAL_SIZE_RANGE_CHAR, C is GenericCapability, so this returns a
     * GenericCapability and not a MediaLogicalSizeRange.
     */
    public <T,C> C get(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.getUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    /**
     * Passes this map to the creator's package-private constructor so it can be edited and
     * captured again.
     */
    @Override
    public MediaSelectionCapabilityCreator uncapture() {
        return new MediaSelectionCapabilityCreator(this);
    }
    
}
