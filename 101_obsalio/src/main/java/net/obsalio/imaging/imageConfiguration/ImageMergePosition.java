/*
 * Placements that an ImageMergeOpt carries in its position field.
 */
package net.obsalio.imaging.imageConfiguration;

public enum ImageMergePosition {

POSITION_LEFT_TOP,
POSITION_RIGTH_TOP,
POSITION_CENTER,
POSITION_LEFT_BOTTOM,
POSITION_RIGHT_BOTTOM;
	
}
