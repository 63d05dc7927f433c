/*
 * Marks annotation content as a page number; it adds no fields to AnnotationContent.
 */
package net.obsalio.dci.documentparameters;

/**
 * Page number annotation content.
 */
public final class PageNumberAnnotation extends AnnotationContent {
    private static final long serialVersionUID = -5613861818335724086L;
}
