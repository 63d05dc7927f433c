package net.obsalio.imaging.imageConverter;

/**
 * Contract for an image converter backend. Results come back as Boolean objects, so they may be
 * null.
 */
public interface ImageConverterInterface
{
    ImageConverterInterface getInstance();


    ImageConverterType getImageConverterType();

    Boolean setConfiguration(ImageConverterConfiguration IC_Config);  //setup transcoding or scaling, ..


    Boolean getConversion(ImageConverterConfiguration IC_Config);   // executes conversion and retrieves the result


    Boolean closeConversion(); // terminates conversion


    // use it to activate the  whole configuration
    Boolean processConfiguration(ImageConverterConfiguration IC_Config);
 
    ImageConverterConfiguration getConfiguration();
		

    /**
     * The capability queries below report which operations this backend supports.
     */
    Boolean isJpegTranscoder();                               // encoder and decoder capabilities
    Boolean isJbigTranscoder();
    Boolean isT4Decoder();
    Boolean isT4Encoder();
    Boolean isRotateCapable();                         // rotation
    Boolean isScaleCapable();                   // raster scaling capabilities
    Boolean isShiftCapable();                   // shift
    Boolean isAutoCenterCapable();              // autocenter
    Boolean isHafltoningCapable();              // halftone
    Boolean isSplitCapable();                   // split
    Boolean isMergeCapable();                    // merge
    Boolean isFontRenderingCapable();                 
}
