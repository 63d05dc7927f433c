package net.obsalio.imaging;

import java.util.ArrayList;
import java.util.HashMap;

import net.obsalio.imaging.imageConfiguration.ImagePackage;

/**
 * Interface to register 2D Imaging listener.
 * 
 * 
 */
public interface XOA2DImagingListener {

	/** 
	 * Get notification, that the conversion has completed successfuly. 
	 */
	public void completedSuccessfuly(ArrayList<ImagePackage> output);
	
	
	/** 
	 * Get notification, that the conversion has completed with errors.
	 * 
	 * The error map can look like:
	 *  
	 *  key = converterID, value = preconditionError  
	 *  key = converterID, value = printJobError
	 *  
	 */
	public void completedWithErrors(ArrayList<ImagePackage> output, HashMap<String, Object> errors);

}
