/*
 * Marks timestamp annotation support, adding only a serialization ID.
 */
package net.obsalio.dci.documentparameters;

/**
 * Time stamp content capabilities.
 */
public final class TimeStampAnnotationCapability extends AnnotationContentCapabilityBase {
    private static final long serialVersionUID = -210568452905080106L;
}
