/*
 * Wraps one required Size2D as the dimensions of a paper size. The field is final and cannot be
 * reassigned.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class PaperSize extends StructuredDataType {

    public PaperSize(Size2D dimensions) {
        assert dimensions != null : "dimensions is not optional";
        this.dimensions = dimensions;
    }

    public final Size2D dimensions;

    private static final long serialVersionUID = -4166822799378384709L;
}
