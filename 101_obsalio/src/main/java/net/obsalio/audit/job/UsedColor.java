package net.obsalio.audit.job;

/**
 * Values written for UsedColor is defined by XOA.
 * 
 */
public enum UsedColor {
    /**
     * All used colors were written as an image of colors other than monochrome.
     */
    Color,
    /**
     * All used colors were written as an image of monochromatic colors.
     */
    Mono,
    /**
     * All used colors were written as an image of colors and monochrome images.
     */
    Both
}
