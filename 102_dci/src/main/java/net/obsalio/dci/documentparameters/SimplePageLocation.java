package net.obsalio.dci.documentparameters;

/**
 * Page location capability enumeration for implementations that do not require
 * support of the complexity PageLocation implies.
 */
public enum SimplePageLocation {
    /**
     * Nine fixed positions in a 3x3 grid, listed row by row from top to bottom.
     */
    SPL_TOP_LEFT,
    SPL_TOP_CENTER,
    SPL_TOP_RIGHT,
    SPL_CENTER_LEFT,
    SPL_CENTER_CENTER,
    SPL_CENTER_RIGHT,
    SPL_BOTTOM_LEFT,
    SPL_BOTTOM_CENTER,
    SPL_BOTTOM_RIGHT;
}
