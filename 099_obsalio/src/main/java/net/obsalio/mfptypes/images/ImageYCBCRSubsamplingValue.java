/*
 * Three subsampling levels that ImageYCBCRSubsampling uses for each direction.
 */
package net.obsalio.mfptypes.images;

public enum ImageYCBCRSubsamplingValue {
	IYCBCR_SUBSAMPLE_EQUAL,
	IYCBCR_SUBSAMPLE_HALF,
	IYCBCR_SUBSAMPLE_QUARTER
}
