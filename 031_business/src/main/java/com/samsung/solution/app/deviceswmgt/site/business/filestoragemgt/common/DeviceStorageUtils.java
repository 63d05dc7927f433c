package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common;

import com.samsung.dpd.sopapi.storage.FileInformation;

/**
 * Maps the file type names carried in storage messages onto the SOPAPI file type enum used by
 * device storage calls.
 */
public class DeviceStorageUtils {

	/** 
	* @Title: convertType 
	* @Description: Convert the file type name to the SOPAPI file type 
	* @param String type 
	* @return FileInformation.Type
	*/
	public static FileInformation.Type convertType(String type){
		FileInformation.Type rtn = null;
		// Matching is exact and case-sensitive, and a null type throws NullPointerException here;
		// any unmatched name falls through to UNKNOWN.
		if(type.equals("PS Font")){
			rtn = FileInformation.Type.PS_FONT;
		}else if(type.equals("PS Form")){
			rtn = FileInformation.Type.PS_FORM;
		}else if(type.equals("PCL Font")){
			rtn = FileInformation.Type.PCL_FONT;
		}else if(type.equals("PCL Macro")){
			rtn = FileInformation.Type.PCL_MACRO;
		}else{
			rtn = FileInformation.Type.UNKNOWN;
		}
		return rtn;
	}
	
}
