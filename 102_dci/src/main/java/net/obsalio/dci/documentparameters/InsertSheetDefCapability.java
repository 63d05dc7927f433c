/*
 * Capability counterpart of InsertSheetDef, giving one capability per field.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.mfptypes.media.MediaReferenceWithSubstitutionCapabilities;
import net.obsalio.types.support.StructuredDataType;

public final class InsertSheetDefCapability extends StructuredDataType {
    private static final long serialVersionUID = 29825444064320117L;
    /**
     * The sheet position and the count share the ItemPositiveNumberCapability type, although
     * InsertSheetDef itself stores them as unchecked ints.
     */
    public final ItemPositiveNumberCapability beforeSheetNumberCapabilities;
    public final ItemPositiveNumberCapability countCapabilities;
    public final MediaReferenceWithSubstitutionCapabilities mediaCapabilities;
    /**
     * All three capabilities are required; the asserts check this only when assertions are
     * enabled, so with them off a null is stored and any later read of that field returns null.
     */
    public InsertSheetDefCapability(ItemPositiveNumberCapability beforeSheetNumberCapabilities_p, ItemPositiveNumberCapability countCapabilities_p, MediaReferenceWithSubstitutionCapabilities mediaCapabilities_p) {
        assert beforeSheetNumberCapabilities_p != null : "beforeSheetNumberCapabilities is not optional";
        this.beforeSheetNumberCapabilities = beforeSheetNumberCapabilities_p;
        assert countCapabilities_p != null : "countCapabilities is not optional";
        this.countCapabilities = countCapabilities_p;
        assert mediaCapabilities_p != null : "mediaCapabilities is not optional";
        this.mediaCapabilities = mediaCapabilities_p;
    }
}
