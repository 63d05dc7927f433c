package net.obsalio.dci.documentparameters;

/**
 * Sheet interleave types.
 */
public enum SheetInterleaveType {
    /** Interleave blank sheets. */
    SIT_BLANK,
    /** Interleave duplicated sheets. */
    SIT_DUPLICATE,
    /** No interleave. */
    SIT_NONE;
}
