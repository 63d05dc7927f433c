/*
 * Read view of media characteristic values keyed by MediaBaseCharacteristic. Here get returns the
 * value typed by the key's T parameter, so get(MEDIA_SIZE_CHAR) yields a PaperSize. Instances come
 * from MediaBaseDescriptionCreator.capture, and uncapture goes back to a creator for changes.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.ValueMap;
import net.obsalio.types.support.ValueMapBase;

public final class MediaBaseDescription extends ValueMap {
    private static final long serialVersionUID = 1331882794105269944L;
    MediaBaseDescription(final ValueMapBase other) {
        super(other);
    }
    @SuppressWarnings("unchecked")
    public <T, C> T get(final MediaBaseCharacteristic<T, C> tag) {
        return super.getUnchecked(tag);
    }
    @SuppressWarnings("unchecked")
    public <T, C> boolean containsTag(final MediaBaseCharacteristic<T, C> tag) {
        return super.containsTagUnchecked(tag);
    }
    /**
     * Returns a MediaBaseDescriptionCreator containing all of the tags / values
     * pairs from this MediaBaseDescription.
     */
    @Override
    public MediaBaseDescriptionCreator uncapture() {
        return new MediaBaseDescriptionCreator(this);
    }
}
