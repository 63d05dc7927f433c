/*
 * Holds two length bounds and one InsertSheetDefCapability that together describe insertion sheet
 * definition lists.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

/**
 * Insertion sheet definition list capabilities.
 */
public final class InsertSheetDefListCapability extends StructuredDataType {
    private static final long serialVersionUID = -2492113274304730752L;
    public final int defsMinLength;
    public final int defsMaxLength;
    public final InsertSheetDefCapability defsCapabilities;
    public InsertSheetDefListCapability(int _svr_defsMinLength,int _svr_defsMaxLength,InsertSheetDefCapability _svr_defsCapabilities) {
        super();
        // The bounds are stored without checks, so a minimum above the maximum or a negative value
        // is kept as given.
        this.defsMinLength = _svr_defsMinLength;
        this.defsMaxLength = _svr_defsMaxLength;
        // Without assertions enabled, a null is stored here.
        assert _svr_defsCapabilities != null : "defsCapabilities is not optional";
        this.defsCapabilities = _svr_defsCapabilities;
    }
}
