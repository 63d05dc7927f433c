/*
 * Gives typed read access to a ValueMap whose keys are MediaBaseCharacteristic,
 * MediaReferenceCharacteristic or MediaSelectionCharacteristic. Each get returns the key's value
 * type T. Each overload only narrows the key type before calling the shared base method.
 * MediaSelectionCreator.capture() builds instances, and uncapture() turns one back into a creator
 * for editing.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public final class MediaSelection extends ValueMap {

    private static final long serialVersionUID = 1062531116070306483L;

    /**
     * Package-private, so instances come only from code in this package, such as
     * MediaSelectionCreator.capture().
     */
    MediaSelection(
            final ValueMapBase main) {
        super(main);
    }
    
    public <T,C> T get(
            final MediaBaseCharacteristic<T,C> key) {
        return super.getUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaBaseCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    public <T,C> T get(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.getUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    public <T,C> T get(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.getUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    @Override
    public MediaSelectionCreator uncapture() {
        return new MediaSelectionCreator(this);
    }
}
