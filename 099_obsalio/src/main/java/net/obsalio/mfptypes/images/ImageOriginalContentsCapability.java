package net.obsalio.mfptypes.images;

import net.obsalio.types.support.StructuredDataType;

/**
 *  Defines the supported type(s) of originals. Also whether a single one or several (up to maxLength) types can be provided.
 */
public final class ImageOriginalContentsCapability extends StructuredDataType {

	private static final long serialVersionUID = -1553074601869707765L;

	public final int contentsMinLength;

	public final int contentsMaxLength;

	public final ImageOriginalContentsTypeCapability contentsCapabilities;


	public ImageOriginalContentsCapability(
			final int contentsMinLength_p,
			final int contentsMaxLength_p,
			final ImageOriginalContentsTypeCapability contentsCapabilities_p ) {
		super();
		// Neither length is range-checked here; a minimum above the maximum is not rejected.
		this.contentsMinLength = contentsMinLength_p;
		this.contentsMaxLength = contentsMaxLength_p;
		assert contentsCapabilities_p != null : "contentsCapabilities is not optional";
		this.contentsCapabilities = contentsCapabilities_p;		
	}
}
