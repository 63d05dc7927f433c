package net.obsalio.imaging.imageConfiguration;

/**
 * <p>Enumeration holding the image merge modes.</p>
 *
 */
public enum ImageMergeMode {
	
	/**
     * Top
     */ 
    OPTION_TOP,

    /**
     * Trans
     */ 
    OPTION_TRANS,        
    
    /**
     * Bottom
     */ 
    OPTION_BOTTOM;        


}
