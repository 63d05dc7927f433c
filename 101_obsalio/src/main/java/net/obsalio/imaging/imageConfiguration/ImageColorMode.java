package net.obsalio.imaging.imageConfiguration;

/**
 * <p>Enumeration holding the values supported by the "ImageColorModeTag" tag.</p>
 *
 */
public enum ImageColorMode {

    /**
     * All colors to be converted to shade of gray
     */     
    OPTION_MONO_MODE,      

    /**
     * Data is converted to all colors.
     */     
    OPTION_COLOR_MODE,      

    /**
     * System automatically determines whether data is to be converted to monochrome or full color.
     */     
    OPTION_AUTO_MODE,      

    /**
     * Data is converted to a single color (cyan).
     */     
    OPTION_SINGLE_CYAN_MODE,

    /**
     * Data is converted to a single color (magenta).
     */
    OPTION_SINGLE_MAGENTA_MODE,

    /**
     * Data is converted to a single color (yellow).
     */
    OPTION_SINGLE_YELLOW_MODE, 

    /**
     * Data is converted to a single color (red).
     */
    OPTION_SINGLE_RED_MODE, 

    /**
     * Data is converted to a single color (green).
     */
    OPTION_SINGLE_GREEN_MODE, 

    /**
     * Data is converted to a single color (blue).
     */
    OPTION_SINGLE_BLUE_MODE, 

    /**
     * Data is converted to a double color (black and cyan).
     */
    OPTION_TWIN_BLACK_CYAN_MODE,     

    /**
     * Data is converted to a double color (black and magenta).
     */
    OPTION_TWIN_BLACK_MAGENTA_MODE, 

    /**
     * Data is converted to a double color (black and yellow).
     */
    OPTION_TWIN_BLACK_YELLOW_MODE, 

    /**
     * Data is converted to a double color (black and red).
     */
    OPTION_TWIN_BLACK_RED_MODE, 

    /**
     * Data is converted to a double color (black and green).
     */
    OPTION_TWIN_BLACK_GREEN_MODE, 

    /**
     * Data is converted to a double color (black and blue).
     */
    OPTION_TWIN_BLACK_BLUE_MODE, 

    /**
     * Data is converted to Warm mode.
     */
    OPTION_WARM_MODE, 

    /**
     * Data is converted to Cool mode.
     */
    OPTION_COOL_MODE, 

    /**
     * Data is converted to Sepia mode.
     */
    OPTION_SEPIA_MODE, 

    /**
     * Data is converted to Gray mode.
     */
    OPTION_GRAY_MODE 
}
