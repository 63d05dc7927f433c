/*
 * Collects tags keyed by MediaBaseCharacteristic, MediaReferenceCharacteristic or
 * MediaSelectionCharacteristic and turns them into a MediaSelectionTags through capture(). The
 * add, remove and containsTag overloads only narrow the key type and forward to
 * ValueTagSetCreator, so every kind of key goes into one shared set. Tags hold keys only, with no
 * values.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueTagSetBase;
import net.obsalio.types.support.ValueTagSetCreator;

public final class MediaSelectionTagsCreator extends ValueTagSetCreator {
    
    private static final long serialVersionUID = -108197817515243935L;

    /**
     * Starts with no tags; the package-private constructor below is the one
     * MediaSelectionTags.uncapture() uses.
     */
    public MediaSelectionTagsCreator() {
    }

    MediaSelectionTagsCreator(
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
    
    /**
     * Returns the boolean from removeUnchecked; this layer adds no check of its own.
     */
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
    
    public <T,C> boolean containsTag(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    /**
     * The key type alone limits what can be added, since each overload passes its key unchanged to
     * addUnsafe.
     */
    public <T,C> void add(
            final MediaSelectionCharacteristic<T,C> key) {
        super.addUnsafe(key);
    }
    
    public <T,C> boolean remove(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.removeUnchecked(key);
    }
    
    /**
     * Accepts only a MediaSelectionTags, so tags are merged from a set of the same kind.
     */
    public void addAll(
            final MediaSelectionTags main) {
        super.addAllUnsafe(main);
    }
    
    /**
     * Narrows the inherited return type by handing this creator to MediaSelectionTags's
     * package-private constructor.
     */
    @Override
    public MediaSelectionTags capture() {
        return new MediaSelectionTags(this);
    }
    
}
