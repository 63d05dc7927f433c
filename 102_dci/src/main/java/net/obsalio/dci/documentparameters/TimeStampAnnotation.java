/*
 * Marks annotation content as a timestamp, adding no fields of its own.
 */
package net.obsalio.dci.documentparameters;

/**
 * Timestamp content.
 */
public final class TimeStampAnnotation extends AnnotationContent {
    private static final long serialVersionUID = 3510618822559716516L;
}
