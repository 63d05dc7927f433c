/*
 * Mutable description of one image in a conversion: format, color mode, tone, size, data source,
 * plane configuration, shift and merge options, bit depth, resolution and watermark rotation. copy
 * gives each instance its own planesConfig array and shares every other field.
 */
package net.obsalio.imaging.imageConverter;

import net.obsalio.imaging.imageConfiguration.ImageColorMode;
import net.obsalio.imaging.imageConfiguration.ImageContinuousTone;
import net.obsalio.imaging.imageConfiguration.ImageDataFormat;
import net.obsalio.imaging.imageConfiguration.ImageMergeOpt;
import net.obsalio.imaging.imageConfiguration.ImageRotateDegree;
import net.obsalio.imaging.imageConfiguration.ImageShiftOpt;
import net.obsalio.mfptypes.Resolution2D;
import net.obsalio.mfptypes.images.ImagePixelCt2D;
import net.obsalio.types.DataBlockReqList;

public class ImageConverterImageInfo{

	public ImageDataFormat format;
	public ImageColorMode colorMode;
	public ImageContinuousTone continuousTone;
	public ImagePixelCt2D imageSize;
	public DataBlockReqList source;
	/**
	 * Holds four ints by default; copy clones this array, so it must not be null when copy is
	 * called.
	 */
	public int[] planesConfig;
	public String description;
	public ImageShiftOpt shiftOptions;
	public ImageMergeOpt mergeOptions;
	public int bitsPerSample;
	public Resolution2D resolution;
	public ImageRotateDegree watermarkRotate;
	
	public ImageConverterImageInfo()
	{
		planesConfig = new int[4];
		watermarkRotate = ImageRotateDegree.ROTATE_DEGREE_0;
	}

	/**
	 * Every field except planesConfig is shared by reference. ImageShiftOpt and ImageMergeOpt have
	 * only final fields, so neither copy can reassign them. A change made inside the imageSize,
	 * source or resolution objects is seen by both copies.
	 */
	public ImageConverterImageInfo copy()
	{
		ImageConverterImageInfo info = new ImageConverterImageInfo();
		
		info.format = this.format;
		info.colorMode = this.colorMode;
		info.continuousTone = this.continuousTone;
		info.imageSize = this.imageSize;
		info.source = this.source;
		info.planesConfig = this.planesConfig.clone();
		info.description = this.description;
		info.shiftOptions = this.shiftOptions;
		info.mergeOptions = this.mergeOptions;
		info.bitsPerSample = this.bitsPerSample;
		info.resolution = this.resolution;
		info.watermarkRotate = this.watermarkRotate;
	
		return info;
	}
}
