/*
 * Capability for URI-based annotation content, holding a required URICapability for the uri field;
 * it extends AnnotationContentCapabilityBase rather than StructuredDataType directly.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.URICapability;

public final class ImageFromURIAnnotationCapability extends AnnotationContentCapabilityBase {
    private static final long serialVersionUID = 8731360766093345737L;
    public final URICapability uriCapabilities;
    public ImageFromURIAnnotationCapability(URICapability uriCapabilities_p) {
        assert uriCapabilities_p != null : "uriCapabilities is not optional";
        this.uriCapabilities = uriCapabilities_p;
    }
}
