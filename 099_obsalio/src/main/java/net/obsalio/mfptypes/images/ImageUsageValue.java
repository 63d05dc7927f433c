package net.obsalio.mfptypes.images;

/**
 * Intended usage of an image.
 */
public enum ImageUsageValue {
	/**
	 * Constant order fixes ordinal values, so reordering alters ordinal-based use.
	 */
	IUV_FOR_FAX,
	IUV_FOR_PRINT,
	IUV_FOR_STORE
}
