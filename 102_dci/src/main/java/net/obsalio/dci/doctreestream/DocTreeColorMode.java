package net.obsalio.dci.doctreestream;

/**
 * 
 * This enum describes the colour mode of the document tree stream.
 * 
 */
public enum DocTreeColorMode
{
    /**
     * Monochrome black
     */
    DTCM_MONO_BLACK,

    /**
     * Color
     */
    DTCM_COLOR;
}
