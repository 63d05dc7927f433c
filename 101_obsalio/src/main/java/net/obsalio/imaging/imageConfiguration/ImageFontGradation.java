package net.obsalio.imaging.imageConfiguration;

/**
 * <p>Image font gradation value used by the {@link ImageFontOpt}.</p>
 *
 */
public enum ImageFontGradation {

    /**
     * Font Level value: StrongLight
     */ 
    FONTLEVEL_StrongLight,

    /**
     * Font Level value: Light
     */ 
    FONTLEVEL_Light,        
    
    /**
     * Font Level value: Normal
     */
    FONTLEVEL_Normal,

    /**
     * Font Level value: Dark
     */ 
    FONTLEVEL_Dark,        
    
    /**
     * Font Level value: StrongDark
     */
    FONTLEVEL_StrongDark        
}
