/*
 * Mutable builder for a capability map. Here put associates a MediaBaseCharacteristic with a
 * capability of the key's C type and remove takes the entry out. Then capture turns the current
 * contents into a MediaBaseDescriptionCapability.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

public final class MediaBaseDescriptionCapabilityCreator extends ValueSetMapCreator {
    private static final long serialVersionUID = 1829437034113741639L;
    public MediaBaseDescriptionCapabilityCreator() {
        super();
    }
    /**
     * Seeded from an existing capability map by MediaBaseDescriptionCapability.uncapture.
     */
    MediaBaseDescriptionCapabilityCreator(final ValueSetMapBase other) {
        super(other);
    }
    @SuppressWarnings("unchecked")
    public <T, C> C get(final MediaBaseCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(final MediaBaseCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    /**
     * The value parameter is typed C, so the compiler rejects a capability of the wrong class for
     * the key, such as a PaperSizeCapability under MEDIA_COLOR_CHAR.
     */
    @SuppressWarnings("unchecked")
    public <T, C> void put(final MediaBaseCharacteristic<T, C> tag, final C value) {
        super.putUnsafe(tag, value);
    }
    /**
     * Returns whatever removeUnchecked yields for the key, typed as the key's capability class.
     */
    @SuppressWarnings("unchecked")
    public <T, C> C remove(final MediaBaseCharacteristic<T, C> tag) {
        return super.removeUnchecked(tag);
    }
    /**
     * Merges through the base class's putAllUnsafe; only a MediaBaseDescriptionCapability is
     * accepted here.
     */
    public void putAll(MediaBaseDescriptionCapability values) {
        super.putAllUnsafe(values);
    }
    /**
     * Creates a MediaBaseDescriptionCapability containing all of the tags /
     * values pairs from this MediaBaseDescriptionCapabilityCreator.
     */
    @Override
    public MediaBaseDescriptionCapability capture() {
        return new MediaBaseDescriptionCapability(this);
    }
}
