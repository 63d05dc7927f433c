package net.obsalio.mfptypes.images;

/**
 * Describes positioning of subsampled color components
 */
public enum ImageYCBCRPositioning {
	/**
	 * Constant order fixes ordinal values.
	 */
	IYCBCR_POSITION_CENTERED,
	IYCBCR_POSITION_COSITED

}
