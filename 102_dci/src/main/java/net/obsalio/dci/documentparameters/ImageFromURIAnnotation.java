/*
 * Annotation content given by a URI, stored as a required URIValue; a null is rejected only when
 * assertions are enabled.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.URIValue;

public final class ImageFromURIAnnotation extends AnnotationContent {
    private static final long serialVersionUID = 7532569642562513330L;
    public final URIValue uri;
    public ImageFromURIAnnotation(URIValue uri_p) {
        assert uri_p != null : "uri is not optional";
        this.uri = uri_p;
    }
}
