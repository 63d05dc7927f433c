package net.obsalio.imaging.imageConfiguration;

/**
 * <p>Enumeration holding the values supported by the "ImageContinuousToneTag" tag.</p>
 *
 */
public enum ImageContinuousTone {

    /**
     * 1 bit image
     */ 
    eOneBit,

    /**
     * 8 bit image
     */ 
    eEightBit,        
    
    /**
     * 2 bit image
     */ 
    eTwoBit, 
    
    /**
     * 4 bit image
     */ 
    eFourBit

}
