/*
 * Describes custom text annotation support through one final StringWithLocaleCapability field.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.StringWithLocaleCapability;

/**
 * Custom text content capabilities.
 */
public final class TextAnnotationCapability extends AnnotationContentCapabilityBase {
    private static final long serialVersionUID = -5726231120976127252L;
    public final StringWithLocaleCapability textCapabilities;
    public TextAnnotationCapability(StringWithLocaleCapability _svr_textCapabilities) {
        super();
        // Asserted only under -ea; without that, a null is kept.
        assert _svr_textCapabilities != null : "textCapabilities is not optional";
        this.textCapabilities = _svr_textCapabilities;
    }
}
