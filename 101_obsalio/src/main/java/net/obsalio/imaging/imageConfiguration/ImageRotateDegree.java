/*
 * Four rotation steps; ImageConverterImageInfo starts watermarkRotate at ROTATE_DEGREE_0.
 */
package net.obsalio.imaging.imageConfiguration;

public enum ImageRotateDegree {

    ROTATE_DEGREE_0,
    ROTATE_DEGREE_90,
	ROTATE_DEGREE_180,
    ROTATE_DEGREE_270;
	
}
