/*
 * Describes inserting sheets: a position given as a sheet number, a count, and a
 * MediaReferenceWithSubstitution for the media.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.media.MediaReferenceWithSubstitution;
import net.obsalio.types.support.StructuredDataType;

public final class InsertSheetDef extends StructuredDataType {
    private static final long serialVersionUID = -1458241969855122976L;
    public final int beforeSheetNumber;
    public final int count;
    public final MediaReferenceWithSubstitution media;
    /**
     * Both ints are stored unchecked, so a count of 0 or a negative sheet number is kept; only
     * media is asserted non-null.
     */
    public InsertSheetDef(int beforeSheetNumber_p, int count_p, MediaReferenceWithSubstitution media_p) {
        this.beforeSheetNumber = beforeSheetNumber_p;
        this.count = count_p;
        assert media_p != null : "media is not optional";
        this.media = media_p;
    }
}
