/*
 * Builds a MediaSelectionCapability. Callers put, get, test and remove capability values of type C
 * under keys of the three characteristic kinds, then call capture(). Every overload narrows the
 * key type and forwards to the matching ValueSetMapCreator method, so all keys share one map.
 * putAll merges an existing MediaSelectionCapability.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class MediaSelectionCapabilityCreator extends ValueSetMapCreator {

    private static final long serialVersionUID = -4621896490615247591L;

    /**
     * Starts with no entries; the package-private constructor below starts from an existing
     * ValueSetMapBase instead.
     */
    public MediaSelectionCapabilityCreator() {
    }

    MediaSelectionCapabilityCreator(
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
    
    /**
     * The value is typed C, so the compiler only accepts a value that matches the key's capability
     * class before putUnsafe stores it.
     */
    public <T,C> void put(
            final MediaBaseCharacteristic<T,C> key,
            final C value) {
        super.putUnsafe(key, value);
    }
    
    /**
     * Returns the removed value as type C; what comes back for a key that is not present is
     * decided by removeUnchecked.
     */
    public <T,C> C remove(
            final MediaBaseCharacteristic<T,C> key) {
        return super.removeUnchecked(key);
    }
    
    
    public <T,C> C get(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.getUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    public <T,C> void put(
            final MediaReferenceCharacteristic<T,C> key,
            final C value) {
        super.putUnsafe(key, value);
    }
    
    public <T,C> C remove(
            final MediaReferenceCharacteristic<T,C> key) {
        return super.removeUnchecked(key);
    }
    
    
    public <T,C> C get(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.getUnchecked(key);
    }
    
    public <T,C> boolean containsTag(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.containsTagUnchecked(key);
    }
    
    /**
     * For MEDIA_LOGICAL_SIZE_RANGE_CHAR, C is GenericCapability, so passing a
     * MediaLogicalSizeRange here does not compile.
     */
    public <T,C> void put(
            final MediaSelectionCharacteristic<T,C> key,
            final C value) {
        super.putUnsafe(key, value);
    }
    
    public <T,C> C remove(
            final MediaSelectionCharacteristic<T,C> key) {
        return super.removeUnchecked(key);
    }
    
    
    /**
     * Accepts only a MediaSelectionCapability, so what is merged comes from an object of this same
     * map type.
     */
    public void putAll(
            final MediaSelectionCapability main) {
        super.putAllUnsafe(main);
    }
    
    /**
     * Narrows the inherited return type by handing this creator to MediaSelectionCapability's
     * package-private constructor.
     */
    @Override
    public MediaSelectionCapability capture() {
        return new MediaSelectionCapability(this);
    }
    
}
