/*
 * Optional wrapper around an ImageScaleFactor2D. Unlike its sibling types, the constructor has no
 * assert, so value may be null.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public final class ImageScaleFactor2DOpt extends StructuredDataType {
    private static final long serialVersionUID = -5439727691390241156L;

    public final ImageScaleFactor2D value;

    public ImageScaleFactor2DOpt(
            ImageScaleFactor2D value_p) {
        value = value_p;
    }
}
