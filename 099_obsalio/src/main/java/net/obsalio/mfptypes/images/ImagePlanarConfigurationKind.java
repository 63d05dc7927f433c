package net.obsalio.mfptypes.images;

/**
 *  Enumeration of the kinds of planar configuration types.: "chunky" or "planar".
 */
public enum ImagePlanarConfigurationKind {
	
	/**
	 * Chunky (or interleaved) means ABC,ABC
	 */
	IPCC_CHUNKY,
	
	/**
	 * Planar means AAA,BBB,CCC
	 */
	IPCC_PLANAR
}
