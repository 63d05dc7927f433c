package net.obsalio.imaging.imageConfiguration;

/**
 * <p>Image font color value used by the {@link ImageFontOpt}.</p>
 *
 */
public enum ImageFontColor {

    /**
     * Red color of font
     */ 
    IMAGE_FONT_RED,

    /**
     * Green color of font
     */ 
    IMAGE_FONT_GREEN,        
    
    /**
     * Blue color of font
     */
    IMAGE_FONT_BLUE,

    /**
     * Cyan color of font
     */ 
    IMAGE_FONT_CYAN,        
    
    /**
     * Magenta color of font
     */
    IMAGE_FONT_MAGENTA,

    /**
     * Yellow color of font
     */ 
    IMAGE_FONT_YELLOW,        
    
    /**
     * White color of font
     */
    IMAGE_FONT_WHITE,

    /**
     * Black color of font
     */ 
    IMAGE_FONT_BLACK,        
    
    /**
     * gray1 color of font
     */ 
    IMAGE_FONT_GRAY1,        
    
    /**
     * gray2 color of font
     */ 
    IMAGE_FONT_GRAY2        
}
