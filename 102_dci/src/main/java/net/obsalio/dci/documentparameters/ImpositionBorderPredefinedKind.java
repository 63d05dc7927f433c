package net.obsalio.dci.documentparameters;

/**
 * Fixed set of border styles; BK_NONE means no border is drawn.
 */
public enum ImpositionBorderPredefinedKind {
    /**
     * no border
     */
    BK_NONE,
    /**
     * simple line
     */
    BK_FULL_LINE,
    /**
     * dotted line
     */
    BK_DOTTED_LINE,
    /**
     * crossed line
     */
    BK_CROSSED_LINE;
}
