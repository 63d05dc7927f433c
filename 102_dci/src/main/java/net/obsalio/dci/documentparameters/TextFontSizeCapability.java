/*
 * Holds the allowed font size range as two short bounds.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

/**
 * Text font size range capabilities.
 */
public final class TextFontSizeCapability extends StructuredDataType {
    private static final long serialVersionUID = 6464893872002867079L;
    public final short rangeLowBound;
    public final short rangeHighBound;
    public TextFontSizeCapability(short _svr_rangeLowBound,short _svr_rangeHighBound) {
        super();
        // Both bounds are stored unchecked, so nothing here requires the low bound to be at most
        // the high bound.
        this.rangeLowBound = _svr_rangeLowBound;
        this.rangeHighBound = _svr_rangeHighBound;
    }
}
