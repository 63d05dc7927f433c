/*
 * Builds a MediaSelection. Callers put, get, test and remove values of type T under keys of the
 * three characteristic kinds, then call capture(). Each overload narrows the key type and forwards
 * to the matching ValueMapCreator method, so all keys share one map. putAll merges an existing
 * MediaSelection, and MediaSelection.uncapture() reopens a captured map as a creator.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMapBase;
import net.obsalio.types.support.ValueMapCreator;

public final class MediaSelectionCreator extends ValueMapCreator {

    private static final long serialVersionUID = 4407763993648498745L;

    /**
     * Starts with no entries; the package-private constructor below is what
     * MediaSelection.uncapture() calls.
     */
    public MediaSelectionCreator() {
    }

    MediaSelectionCreator(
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
    
    /**
     * The value is typed T, so the compiler only accepts a value that matches the key's value
     * class.
     */
    public <T,C> void put(
            final MediaBaseCharacteristic<T,C> key,
            final T value) {
        super.putUnsafe(key, value);
    }
    
    /**
     * Returns the removed value as type T; the result for a key that is not present is decided by
     * removeUnchecked.
     */
    public <T,C> T remove(
            final MediaBaseCharacteristic<T,C> key) {
        return super.removeUnchecked(key);
    }
    
    
    public <T,C> T get(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.getUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    public <T,C> void put(
            final MediaReferenceCharacteristic<T,C> key,
            final T value) {
        super.putUnsafe(key, value);
    }
    
    public <T,C> T remove(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.removeUnchecked(key);
    }
    
    
    public <T,C> T get(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.getUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    /**
     * For MEDIA_LOGICAL_SIZE_RANGE_CHAR, T is MediaLogicalSizeRange, so only such a value compiles
     * here; a GenericCapability for that key goes in MediaSelectionCapabilityCreator.
     */
    public <T,C> void put(
            final MediaSelectionCharacteristic<T,C> key,
            final T value) {
        super.putUnsafe(key, value);
    }
    
    public <T,C> T remove(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.removeUnchecked(key);
    }
    
    
    /**
     * Accepts only a MediaSelection, so entries are merged from a map of the same kind.
     */
    public void putAll(
            final MediaSelection main) {
        super.putAllUnsafe(main);
    }
    
    /**
     * Narrows the inherited return type by handing this creator to MediaSelection's
     * package-private constructor.
     */
    @Override
    public MediaSelection capture() {
        return new MediaSelection(this);
    }
    
}
