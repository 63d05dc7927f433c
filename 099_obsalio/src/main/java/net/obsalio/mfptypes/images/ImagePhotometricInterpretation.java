package net.obsalio.mfptypes.images;

/**
 *  Enumeration for the Tag_PhotometricInterpretation
 * Order of its values/allowed values aligns with corresponding TIFF's PhotometricInterpretation 
 */
public enum ImagePhotometricInterpretation {

	/**
	 * 0 is white
	 */
	IPI_WHITE_IS_ZERO,     //0 = 0x0
	
	/**
	 * 0 is black
	 */
	IPI_BLACK_IS_ZERO,     //1 = 0x1
	
	IPI_RGB,               //2 = 0x2
	
	IPI_RGB_PALETTE,       //3 = 0x3
	
	/**
	 * "Transparency Mask"
	 */
	IPI_TRANSPARENCY_MASK, //4 = 0x4
	
	IPI_CMYK,              //5 = 0x5
	
	/**
	 * Y = Luminance (brightness), 
	 * Cb-Cr = Chrominance (color), 
	 * Values in the Cb-Cr range from -128 to +127
	 */
	IPI_Y_CB_CR,               //6 = 0x6
	
	/**
	 * The trailing codes skip 7, so from here on ordinal() is one less than the listed code, for
	 * example 7 for code 8.
	 */
	IPI_CIE_LAB,           //8 = 0x08
	
	IPI_ICCCIE_LAB         //9 = 0x09
}
