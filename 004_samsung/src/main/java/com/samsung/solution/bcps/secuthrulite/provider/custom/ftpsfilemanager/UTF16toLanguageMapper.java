package com.samsung.solution.bcps.secuthrulite.provider.custom.ftpsfilemanager;

import java.util.HashMap;

import net.obsalio.ce.logging.Logging;

/**
 * Picks a code page from the first non-ASCII UTF-16 unit of a string. Only Hangul is mapped, to
 * cp949.
 */
public class UTF16toLanguageMapper {
	/**
	 * Each range is inclusive at both ends, since the checks test value < upper + 1.
	 */
	static final int HANGUL_LOWER_RANGE_1 =	0x1100;     // 4352
	static final int HANGUL_UPPER_RANGE_1 =	0x11FF;     // 4607
	
	static final int HANGUL_LOWER_RANGE_2 =	0x3130;     // 12592
	static final int HANGUL_UPPER_RANGE_2 = 0x318F;     // 12687
	
	static final int HANGUL_LOWER_RANGE_3 =	0xA960;     // 43360
	static final int HANGUL_UPPER_RANGE_3 =	0xA97F;     // 43391
	
	static final int HANGUL_LOWER_RANGE_4 =	0xAC00;     // 44032
	static final int HANGUL_UPPER_RANGE_4 =	0xD7AF;     // 55215
	
	static final int HANGUL_LOWER_RANGE_5 =	0xD7B0;     // 55216
	static final int HANGUL_UPPER_RANGE_5 =	0xD7FF;     // 55295
	
	static final int HANGUL_LOWER_RANGE_6 =	0x3200;     // 12800
	static final int HANGUL_UPPER_RANGE_6 =	0x322F;     // 12847
	
	static final HashMap<String, String> languageMap = new HashMap<String, String>();
	static{
		languageMap.put("hangul", "cp949");
	}
	
	  /**
	 * Converts the String to its Hex(Byte) value and look for the language
	 * range if it is not ASCII. Based on the language find the code page
	 * @param input text to inspect
	 * @return the code page name, or "UNKNOWN"/"unknown" if none is found
	 */
	public String getLanguageCodePageFromByteValue(String input){
	        try {
	        	String language="";
	        	boolean nonASCII=false;
	        	//UTF16 for Big endian - this will ensure that the returned byte array has
	        	//big endian value
	            byte[] byteArr = input.getBytes("UTF-16BE");  
	            // Each UTF-16BE unit becomes four hex digits, e.g. a unit of 0xAC00 gives "AC00".
	            String hex=printHex (byteArr);
	            //split language into individual 4 char bytes
	            String[] hexPairArr = pairBytes(hex);
	            int i=0;
	            for(i=0;i<hexPairArr.length;i++) {
	                boolean result = isASCII("0x"+hexPairArr[i] ); 
	                //Is a non ASCII and hence find the language byte range
	                if(!result){
	                	nonASCII=true;
	                	break;
	                }
	                
	            }
	            //Check for byte range only if found non-ASCII chars
	            if(nonASCII){
	            	// i stops at the first non-ASCII unit, and only that unit decides the
	            	// language. Surrogate halves fall outside every range and give "unknown".
	            	language = findTheLanguageFromRange (hexPairArr[i]);
	            }
	            // Empty or all-ASCII input leaves language as "", which is not in the map, so the
	            // result is "UNKNOWN". Lowercase "unknown" comes only from the exception path.
	            return getCodepageForLanguage(language);
	        } catch (Exception e) {
	        	Logging.printv(40000, "%s", new Object[]{"Exception getting codepage  " +e.getMessage()});
	        }
	        return "unknown";
	}
	
	private String findTheLanguageFromRange(String hexString)
	{
		String intValue ="0x"+hexString;
		// Integer.decode reads the "0x" prefix as hex, e.g. "0xAC00" gives 44032.
		int value= Integer.decode(intValue);
		if (HANGUL_LOWER_RANGE_1 <= value && value < (HANGUL_UPPER_RANGE_1 + 1)) {
				return "hangul";
	    }

	    else if (HANGUL_LOWER_RANGE_2 <= value && value < (HANGUL_UPPER_RANGE_2 + 1)) {
	    	return "hangul";
	    }
	    
	    else if (HANGUL_LOWER_RANGE_3 <= value && value < (HANGUL_UPPER_RANGE_3 + 1)) {
	    	return "hangul";
	    }
	    
	    else if (HANGUL_LOWER_RANGE_4 <= value && value < (HANGUL_UPPER_RANGE_4 + 1)) {
	    	return "hangul";
	    }
	    else if (HANGUL_LOWER_RANGE_5 <= value && value < (HANGUL_UPPER_RANGE_5 + 1)) {
	    	return "hangul";
	    }
	    else if (HANGUL_LOWER_RANGE_6 <= value && value < (HANGUL_UPPER_RANGE_6 + 1)) {
	    	return "hangul";
	    }
	    
	     return "unknown";
		
	}
	
	private boolean isASCII(String hexValue){
		int value= Integer.decode(hexValue);
		// A zero unit counts as non-ASCII because the test is value > 0.
		if( value > 0 && value <= 127 ) {
            return true;
		}
		return false;
	}
	
	private String getCodepageForLanguage(String language){
		String codePage = languageMap.get(language); 
		if(codePage !=null && codePage.length() >0)
		 return codePage;
		return "UNKNOWN";
	}
	
	private String printHex(byte[] data) {
    	StringBuffer stringBuffer = new StringBuffer("");
    	String resultString = null;
    	
    	for(int i= 0, count = data.length; i < count; ++i)
    		stringBuffer.append(String.format("%02X ", data[i]));

    	    resultString = stringBuffer.toString();
    	    // Logs the spaced form; the spaces are stripped afterwards so every unit is exactly
    	    // four characters.
    	    Logging.printv(10000, "%s", new Object[]{"hex value  "+ resultString});
    	    resultString= resultString.replace(" ", "");
    	    return resultString;
    	    
    	}
	private String[] pairBytes(String hexString){
		// The length is always a multiple of 4, since each char yields two bytes. Any remainder
		// would be dropped by the integer division.
		int arrLength = hexString.length()/4;
		String[] sArr = new String[arrLength];
		for(int i=0; i<arrLength;i++){
			sArr[i] = (String) hexString.subSequence(i*4, (i+1)*4);
		}
		return sArr;
	}
}
