/*
 * Answers whether a tag of the three characteristic kinds is present. Each overload narrows the
 * key type and calls the shared base method. MediaSelectionTagsCreator.capture() makes instances,
 * and uncapture() turns one back into a creator.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSet;
import net.obsalio.types.support.ValueTagSetBase;

public final class MediaSelectionTags extends ValueTagSet {

    private static final long serialVersionUID = 1314614101217086737L;

    /**
     * Package-private, so instances come only from code in this package, such as
     * MediaSelectionTagsCreator.capture().
     */
    MediaSelectionTags(
            final ValueTagSetBase main) {
        super(main);
    }
    
    public <T,C> boolean containsTag(
            final MediaBaseCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    @Override
    public MediaSelectionTagsCreator uncapture() {
        return new MediaSelectionTagsCreator(this);
    }
    
}
