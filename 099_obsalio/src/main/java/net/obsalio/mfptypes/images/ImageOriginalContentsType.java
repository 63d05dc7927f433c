package net.obsalio.mfptypes.images;

/**
 *  Value of the item defining the type of content
 */
public enum ImageOriginalContentsType {
	
	/**
	 * Ordinal order follows declaration order; reordering changes the ordinals.
	 */
	IOCT_PHOTO,
	
	IOCT_LINE_ART,
	
	IOCT_TEXT
}
