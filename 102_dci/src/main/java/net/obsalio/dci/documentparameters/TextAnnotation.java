/*
 * Carries custom annotation text as one final StringWithLocale.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.StringWithLocale;

/**
 * Custom text contents.
 */
public final class TextAnnotation extends AnnotationContent {
    private static final long serialVersionUID = 459206681722342524L;
    public final StringWithLocale text;
    public TextAnnotation(StringWithLocale _svr_text) {
        super();
        // The check is enforced only when assertions are enabled.
        assert _svr_text != null : "text is not optional";
        this.text = _svr_text;
    }
}
