package net.obsalio.imaging.imageConfiguration;

import java.util.ArrayList;

import net.obsalio.types.support.StructuredDataType;

/**
 * <p>Image structire to store values for text2image converters.
 * The {@link ImageFontOpt} is used by the {@link ImageConfigurationTag#IMAGE_TEXT2PIC_TAG}.
 * Holds five values.</p>
 */
public final class ImageFontOpt extends StructuredDataType {
	
	private static final long serialVersionUID = 5629057465448935214L;

    /**
     * The source strings.
     */ 
    public final ArrayList<String> sourceStrings;

    /**
     * This defines the color of the text drawn on the picture.
     */ 
    public final ImageFontColor color;

    /**
     * The size of the text drawn on the picture.
     */        
    public final ImageFontSize size;
    
    /**
     * This defines the gradation of the text drawn on the on the picture.
     */ 
    public final ImageFontGradation gradation;        
    
    /**
     * This defines a rotation to apply to the text.
     */
    public final ImageRotateDegree rotate;        
    
    public ImageFontOpt(ArrayList<String> source_p, ImageFontColor color_p, ImageFontSize size_p,
    					ImageFontGradation grad_p, ImageRotateDegree rotate_p) {
        // The list is stored as passed, not copied. The field is final, but the caller can still
        // change the list's contents. Null arguments are accepted for every field.
        sourceStrings = source_p;
        color = color_p;
        size = size_p;
        gradation = grad_p;
        rotate = rotate_p;
    }
}
