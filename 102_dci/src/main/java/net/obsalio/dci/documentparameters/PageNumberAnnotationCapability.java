/*
 * Marks page number annotation support; it adds nothing to AnnotationContentCapabilityBase except
 * a serialization ID.
 */
package net.obsalio.dci.documentparameters;

/**
 * Page number annotation capabilities.
 */
public final class PageNumberAnnotationCapability extends AnnotationContentCapabilityBase {
    private static final long serialVersionUID = 8941739803596231687L;
}
