package net.obsalio.mfptypes.images;

/**
 *  Enumeration for the differencing predictor option for the Compression schemes
 * Order of its values/allowed values aligned with corresponding TIFF's Predictor values.
 */
public enum ImagePredictor {

	/**
	 * The listed codes start at 1, so ordinal() is one less than the code, for example 0 for code
	 * 1.
	 */
	IPRED_NONE,         //1 = 0x1
	
	IPRED_HORIZONTAL_DIFFERENCING  //2 = 0x2
}
