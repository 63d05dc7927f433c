package net.obsalio.imaging.imageConfiguration;

/**
 * <p>Image font size value used by the {@link ImageFontOpt}.</p>
 *
 */
public enum ImageFontSize {

    /**
     * Several font sizes
     */ 
    FONT_SIZE_1,

    /**
     * Several font sizes
     */ 
    FONT_SIZE_2,        
    
    /**
     * Several font sizes
     */ 
    FONT_SIZE_3,

    /**
     * Several font sizes
     */ 
    FONT_SIZE_4,        
    
    /**
     * Several font sizes
     */ 
    FONT_SIZE_5,        
    
    /**
     * Several font sizes
     */ 
    FONT_SIZE_6,        

    /**
     * Several font sizes
     */ 
    FONT_SIZE_7,        
    
    /**
     * Several font sizes
     */ 
    FONT_SIZE_8,        
    
    /**
     * Several font sizes
     */ 
    FONT_SIZE_9,        
    
    /**
     * Several font sizes
     */ 
    FONT_SIZE_10,        
    
    /**
     * Several font sizes
     */ 
    FONT_SIZE_11,        
    
    /**
     * Several font sizes
     */ 
    FONT_SIZE_12        
}
