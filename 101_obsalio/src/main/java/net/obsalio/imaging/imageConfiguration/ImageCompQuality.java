package net.obsalio.imaging.imageConfiguration;

/**
 * <p>Enumeration holding the values supported by the "ImageCompressionQualityTag" tag.</p>
 *
 */
public enum ImageCompQuality {

    /**
     * High compression quality for data
     */ 
    OPTION_HIGH_COMP,

    /**
     * Mid compression quality for data
     */ 
    OPTION_MID_COMP,        

    /**
     * Low compression quality for data
     */ 
    OPTION_LOW_COMP
}
