/*
 * Mutable settings for one image conversion: lists of input, output and merge image descriptions,
 * shared options, and the converter that runs them. The constructor creates the three lists empty.
 * copy builds a second configuration whose lists can be changed without affecting this one.
 */
package net.obsalio.imaging.imageConverter;

import java.util.ArrayList;

import net.obsalio.imaging.imageConfiguration.ImageCompQuality;
import net.obsalio.imaging.imageConfiguration.ImageFontOpt;
import net.obsalio.imaging.imageConfiguration.ImageRotateDegree;
import net.obsalio.imaging.imageConfiguration.ImageShiftOpt;
import net.obsalio.imaging.imageConfiguration.ImageSplitOptions;
import net.obsalio.mfptypes.images.ImagePixelCt2D;

public class ImageConverterConfiguration{

	public ArrayList<ImageConverterImageInfo> inputImages;
	public ArrayList<ImageConverterImageInfo> outputImages;
	public ArrayList<ImageConverterImageInfo> mergeImages;
	public ImageShiftOpt shiftOptions;
	public ImageFontOpt fontOptions;
	public ImageSplitOptions splitOptions;
	public ImageCompQuality jpegQuality;
	public ImageRotateDegree rotateDegree;
	public Integer scaleRatio;
	public ImagePixelCt2D  canvasSize;
	public ImageConverterInterface converter;
	
	public ImageConverterConfiguration()
	{
		inputImages = new ArrayList<ImageConverterImageInfo>();
		outputImages = new ArrayList<ImageConverterImageInfo>();
		mergeImages = new ArrayList<ImageConverterImageInfo>();
	}
	
	/**
	 * Input and output entries are copied one by one through ImageConverterImageInfo.copy.
	 * jpegQuality, rotateDegree, scaleRatio, canvasSize, fontOptions and converter are shared by
	 * reference. shiftOptions, its canvasSize, and splitOptions must all be non-null, or this
	 * throws NullPointerException.
	 */
	public ImageConverterConfiguration copy()
	{
		ImageConverterConfiguration config = new ImageConverterConfiguration();
		
		for(ImageConverterImageInfo image:inputImages){
			config.inputImages.add(image.copy());
		}
		
		for(ImageConverterImageInfo image:outputImages){
			config.outputImages.add(image.copy());
		}
		// The new merge list holds the same entry objects, so a change inside a merge entry shows
		// in both configurations; a null list stays null.
		if(mergeImages != null)
			config.mergeImages.addAll(mergeImages);
		else
			config.mergeImages = null;
		
		config.jpegQuality = this.jpegQuality;
		config.rotateDegree = this.rotateDegree;
		config.scaleRatio = this.scaleRatio;
		config.canvasSize = this.canvasSize;
		config.fontOptions = this.fontOptions;
		config.shiftOptions =  new ImageShiftOpt(this.shiftOptions.w, this.shiftOptions.h, new ImagePixelCt2D(this.shiftOptions.canvasSize.w, this.shiftOptions.canvasSize.h), this.shiftOptions.autoCenter);
		config.splitOptions = new ImageSplitOptions(this.splitOptions.doSplit, this.splitOptions.discardSize);
		config.converter = this.converter;
		
		return config;
	}

}
