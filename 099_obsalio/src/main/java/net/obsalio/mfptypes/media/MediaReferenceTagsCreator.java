/*
 * Collects tags keyed by MediaBaseCharacteristic or MediaReferenceCharacteristic and turns them
 * into a MediaReferenceTags through capture(). Each typed overload only narrows which key types
 * callers may pass, then hands the key to the matching ValueTagSetCreator method, so all overloads
 * work on the one tag set the base class holds.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class MediaReferenceTagsCreator extends ValueTagSetCreator {
    
    private static final long serialVersionUID = -4151071138084389765L;

    public MediaReferenceTagsCreator() {
    }

    /**
     * Package-private, so only code in this package can seed a creator from an existing
     * ValueTagSetBase; the public constructor above starts empty.
     */
    MediaReferenceTagsCreator(
            final ValueTagSetBase main) {
        super(main);
    }
    
    public <T,C> boolean containsTag(
            final MediaBaseCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    public <T,C> void add(
            final MediaBaseCharacteristic<T,C> key) {
        super.addUnsafe(key);
    }
    
    public <T,C> boolean remove(
            final MediaBaseCharacteristic<T,C> key) {
        return super.removeUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    public <T,C> void add(
            final MediaReferenceCharacteristic<T,C> key) {
        super.addUnsafe(key);
    }
    
    public <T,C> boolean remove(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.removeUnchecked(key);
    }
    
    
    public void addAll(
            final MediaReferenceTags main) {
        super.addAllUnsafe(main);
    }
    
    /**
     * Narrows the inherited return type to MediaReferenceTags by passing this creator to its
     * constructor.
     */
    @Override
    public MediaReferenceTags capture() {
        return new MediaReferenceTags(this);
    }
    
}
