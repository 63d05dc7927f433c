/*
 * Fixed set of four sample format kinds referenced by ImageSampleFormat.
 */
package net.obsalio.mfptypes.images;

public enum ImageSampleFormatValue {
	ISFV_UNSIGNED,
	ISFV_SIGNED2_COMPLEMENT,
	ISFV_IEEE_FLOATING,
	ISFV_UNDEFINED;
}
