package net.obsalio.imaging.imageConfiguration;

/**
 * <p>Enumeration holding the values supported by the "ImageDataFormatTag" tag.</p>
 *
 */
public enum ImageDataFormat {

    /**
     * MH compression scheme applied to data
     */ 
    OPTION_MH,     

    /**
     * MR compression scheme applied to data
     */ 
    OPTION_MR,        

    /**
     * MMR compression scheme applied to data
     */ 
    OPTION_MMR,        

    /**
     * Image data on 1 bit
     */ 
    OPTION_BITMAP,        

    /**
     * JBIG compression scheme applied to data
     */ 
    OPTION_JBIG,        

    /**
     * JPEG compression scheme applied to data
     */ 
    OPTION_JPEG,        

    /**
     * Image data in RGB format
     */ 
    OPTION_RGB,        

    /**
     * Image data in CMYK format
     */ 
    OPTION_CMYK,        

    /**
     * PNG compression scheme applied to data
     */ 
    OPTION_PNG,        

    /**
     * Run length compression applied to data
     */ 
    OPTION_RUN_LENGTH,        

    /**
     * HCT compression scheme applied to data
     */ 
    OPTION_HCT,        

    /**
     * LZW compression scheme applied to data
     */ 
    OPTION_LZW,        

    /**
     * JBIG multiband
     */ 
    OPTION_JBIG_MULTIBAND,        

    /**
     * JPEG multiband
     */ 
    OPTION_JPEG_MULTIBAND,        

    /**
     * JPEG Lab type
     */ 
    OPTION_JPEG_LABTYPE,       

    /**
     * Ignore image format
     */ 
    OPTION_FORMAT_IGNORE
}
