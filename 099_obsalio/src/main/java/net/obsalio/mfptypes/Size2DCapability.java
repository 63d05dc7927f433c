/*
 * Describes which sizes are accepted in two dimensions by holding one UniversalSizeValueCapability
 * for width and another for height, so each axis is described separately; Size2D holds the
 * matching values.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.UniversalSizeValueCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * Provides capabilities for size in two dimensions.
 */
public final class Size2DCapability extends StructuredDataType {
    private static final long serialVersionUID = -7071870752430208303L;

    public final UniversalSizeValueCapability wCapabilities;

    public final UniversalSizeValueCapability hCapabilities;

    public Size2DCapability(
        UniversalSizeValueCapability wCapabilities_p,
        UniversalSizeValueCapability hCapabilities_p) {
        // Neither capability may be null, but each assert runs only when assertions are enabled,
        // so without -ea a null is stored.
        assert wCapabilities_p != null: "wCapabilities is not optional";
        this.wCapabilities = wCapabilities_p;

        assert hCapabilities_p != null: "hCapabilities is not optional";
        this.hCapabilities = hCapabilities_p;
    }

}
