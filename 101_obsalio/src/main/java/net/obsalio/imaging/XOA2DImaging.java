package net.obsalio.imaging;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.imaging.imageConfiguration.ImageConfiguration;
import net.obsalio.imaging.imageConfiguration.ImagePackage;
import net.obsalio.imaging.imageConfiguration.ImageSourceSet;
import net.obsalio.imaging.imageConverter.ImageConverterInterface;
import net.obsalio.mfptypes.images.ImageDescription;
import net.obsalio.types.DataBlockReqList;

/**
 * This imaging interface makes it possible to create image source data, to specify an image converter, to convert data with specified attributes, and to 
 * finally get the converted data with some image features (height in pixels, width in pixels, depth in bit, ...) and so on.<p>
 *
 * The caller can register a listener to be notified about the conversion result.
 * 
 */
public interface XOA2DImaging {
	
	/**
	 * Converter input type "Image representation".
	 */
	public static final String IMAGE_REPRESENTATION = "Image representation";
	
	/**
	 * Converter input type "Image description".
	 */
	public static final String IMAGE_DESCRIPTION = "Image description";
	
	/**
	 * Converter input type "Image file".
	 */
	public static final String IMAGE_REFERENCE = "Image file";
	
	/**
	 * Converter input type "Raw image CMYK".
	 */
	public static final String IMAGE_BITMAP_CMYK = "Raw image CMYK";

	
	/** Makes it possible to obtain an instance of the image converter manager. */
	public XOA2DImaging getInstance();
	
	
	/** 
	 * Inputs an image source for rendering, the image source is an array of DataBlockReqLists, the converter ID selects the converter.
	 */
	public Boolean setImageSource(ArrayList<DataBlockReqList> source, ImageConfiguration configuration, String converterID);
	
	
	/** 
	 * Inputs an image source for rendering, the image source is an array of DataBlockReqLists, the image description specifies this image source.
	 */
	public Boolean setImageSource(ArrayList<DataBlockReqList> source, ImageConfiguration configuration, ImageDescription description);
	
	
	/** 
	 * Inputs an image source for rendering, the image source is one DataBlockReqList, the converter ID selects the converter.
	 */
	public Boolean setImageSource(DataBlockReqList source, ImageConfiguration configuration, String converterID);
	
	
	/** 
	 * Inputs an image source for rendering, the image source is one DataBlockReqList, the image description specifies the image attributes.
	 */	
	public Boolean setImageSource(DataBlockReqList source, ImageConfiguration configuration, ImageDescription description);
	
	
	/** 
	 * Inputs an image source given by its URL for rendering.
	 */
	public Boolean setImageSource(String url, ImageConfiguration configuration, String converterID);
	
	
	/** 
	 * Gets the output for one input image.
	 */
	public ArrayList<ImagePackage> getTarget(DataBlockReqList block, ImageConfiguration configuration);
	
	
	/** 
	 * Gets the output for one input image.
	 */
	public ArrayList<ImagePackage> getTarget(String filename, ImageConfiguration configuration);
	
	
	/** 
	 * Gets the outputs for the last inserted source data.
	 */
	public ArrayList<ImagePackage> getTarget(ImageConfiguration configuration);
	
	
	/** 
	 * Gets the outputs for the given source sets.
	 */
	public ArrayList<ImagePackage> getTarget(ArrayList<ImageSourceSet> sourceSet, ImageConfiguration configuration);
	
	
	/** 
	 * Closes the converter.
	 */
	public Boolean closeConverter();
	
	
	/** 
	 * Adds a listener for the data conversion.
	 */
	public void addListener(XOA2DImagingListener listener);
	
	
	/** 
	 * Removes a listener for the data conversion.
	 */
	public void removeListener(XOA2DImagingListener listener);
		
	/**
	 * Returns all available image converters. 
	 * @return List of image converters
	 */
	List<ImageConverterInterface> getImageConverters();
			
}
