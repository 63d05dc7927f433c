/*
 * Static helpers that turn storage identifiers into text: resource ids 1 to 5 into type codes,
 * type codes into display labels and back, byte counts into KB or MB strings, action states into
 * labels, and counts into digits.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

public class FileStorageUtil {


	/**
	  * Get the fileType code for a resource id.
	  * @param Long resourceId -the resourceId to get the file type code.
	  * @return String
	  */
	public static String convertResourceIdToCode(Long resourceId)
	{
		String group = "ALL";
		
		// The Long is unboxed for each comparison, so a null id throws NullPointerException; an id
		// outside 1 to 5, such as 7, keeps the default "ALL".
		if(resourceId==1){group = "ALL";}
		else if(resourceId==2){group = "PS_FONT";}
		else if(resourceId==3){group = "PS_FORM";}
		else if(resourceId==4){group = "PCL_FONT";}
		else if(resourceId==5){group = "PCL_MACRO";}
				
		return group;
	}

	/**
	  * Get the description fileType.
	  * @param String fileType code -the fileType code to change the description.
	  * @return String
	  */
	public static String convertCodeToDesc(String type)
	{
		String rtnDesc="";
		// A null or unrecognised code returns the empty string.
		if(type!=null)
		{
			if(type.equals("ALL"))
			{
				rtnDesc= "All";
			}
			else if(type.equals("PS_FONT"))
			{
				rtnDesc= "PS Font";
			}
			else if(type.equals("PS_FORM"))
			{
				rtnDesc= "PS Form";
			}
			else if(type.equals("PCL_FONT"))
			{
				rtnDesc= "PCL Font";
			}
			else if(type.equals("PCL_MACRO"))
			{
				rtnDesc= "PCL Macro";
			}
		}

		return rtnDesc;
	}


	public static String convertDescToCode(String type)
	{
		String rtnCode;

		// Matching is exact and case-sensitive; any other label, including the empty string
		// returned by convertCodeToDesc for unknown codes, gives "UNKNOWN", and a null label
		// throws NullPointerException.
		if(type.equals("PS Font"))
		{
			rtnCode= "PS_FONT";
		}
		else if(type.equals("PS Form"))
		{
			rtnCode= "PS_FORM";
		}
		else if(type.equals("PCL Font"))
		{
			rtnCode= "PCL_FONT";
		}
		else if(type.equals("PCL Macro"))
		{
			rtnCode= "PCL_MACRO";
		}
		else if(type.equals("All"))
		{
			rtnCode= "ALL";
		}
		else{ rtnCode="UNKNOWN";}

		return rtnCode;
	}



	public static String convertByteToString(long value)
	{
	    	  String rtn = "";
	    	  // doubleValue holds the size in MB and longValue the size in KB; below 1024 KB
	    	  // (1,048,576 bytes) the KB form is used, so 512000 gives "500.00 KB" and 2097152
	    	  // gives "2.00 MB".
	    	  double doubleValue = (double)value/1024.0/1024.0;
	    	  double longValue = (double)value/1024.0;
	    	  if(longValue<1024){
	    	    // %.2f follows the default locale, so the decimal separator may be a comma.
	    	    rtn = String.format("%.2f",longValue)+" KB";
	    	  }
	    	  else{
	    	    rtn = String.format("%.2f",doubleValue)+" MB";
	    	  }
	    	    
	    	  return rtn;             
	}


	public static String convertResultToDesc(ActionStateEnum  code)
	{
    	
		String result = "";
	    
    	// A null or unlisted state gives the empty string; calling equals on the constant keeps a
    	// null code from throwing.
    	if ( ActionStateEnum.FAILED.equals(code))
        {
    		result = "Failed";
        }
        else if ( ActionStateEnum.IN_PROGRESS.equals(code))
        {
        	result =  "Progress";
        }
        else if ( ActionStateEnum.STOPPED.equals(code))
        {
        	result = "Stopped";
        }
        else if ( ActionStateEnum.SUCCEED.equals(code))
        {
        	result =  "Succeed";
        }
        else if ( ActionStateEnum.WAITING.equals(code))
        {
        	result =  "Waiting";
        }
    	
    	return result;
	}


	
	public static String convertFilesToString(long value)
	{
	    	  return String.valueOf(value).toString();
	}
	


}
