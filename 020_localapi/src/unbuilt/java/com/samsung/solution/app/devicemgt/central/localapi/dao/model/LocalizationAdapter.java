package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import com.ibm.icu.charset.CharsetProviderICU;
import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;
import com.samsung.solution.app.core.common.propertiesext.DeviceConsoleTextBinary;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Turns raw device console text into a String, choosing the charset from the bytes themselves.
 */
public class LocalizationAdapter {
    
    private static final String DEFAULT_CHARSET_NAME = "UTF8";
    private static final CharsetProviderICU charsetProviderICU = new CharsetProviderICU();
    
    /**
     * Prepare output based on localization type
     */
    public static String convertBytesToString(DeviceConsoleTextBinary consoleTextBinary) {
        if (consoleTextBinary == null) {
            return null;
        }
        byte[][] bytes = consoleTextBinary.getConsoleTextBytes();
        String localizationCharset = consoleTextBinary.getLocale();
        if (bytes != null && bytes.length != 0) {
            // Only the first line is used to detect the charset, and every line is decoded with
            // it. A later line in another encoding is decoded wrongly instead of raising an error.
            Charset cs = detectCharset(bytes[0], localizationCharset);
            StringBuilder resultBuffer = new StringBuilder();
            for (byte[] line: bytes) {
                resultBuffer.append(cs.decode(ByteBuffer.wrap(line)).toString());
                resultBuffer.append('\n');
            }
            //drop the trailing line break and strip null characters in the output
            return resultBuffer.length() > 0?resultBuffer.toString().substring(0, resultBuffer.length() - 1).replace('\0', ' '):""; 
        }
        // Returns null both for a null array and for an empty one, never an empty string.
        return null;
    }
    
    /**
	 * Attempts to match the textBytes to the appropriate Charset if possible, otherwise attempts to use the declared encoding charset
     * If both fail to return a valid charset, a default of UTF-8 is used
     * 
     * Using Unicode ICU library to detect the best charset match using probabilistic matching algorithm
     */
    private static Charset detectCharset(byte[] textBytes, String declaredEncoding) {
    	CharsetDetector cd = new CharsetDetector();
    	
    	cd.setText(textBytes);
    	
    	// Do not strip HTML and JavaScript. Just detect the charset
    	
    	// Set declared charset as hint to correctly identify ambiguous cases
        if (declaredEncoding != null) {
        	cd.setDeclaredEncoding(declaredEncoding);
        }
        
        CharsetMatch charsetMatch = cd.detect();
        
        Charset cs = null;
        
        // Confidence runs from 0 to 100. A weaker match falls through to the declared encoding.
        if (charsetMatch != null && charsetMatch.getConfidence() >= 90) {
        	cs = charsetProviderICU.charsetForName(charsetMatch.getName());
        }
        
        if (cs == null) {
        	//if CharsetDetector failed with sufficient confidence then try to use declared encoding
        	if (declaredEncoding != null) {
        		// An unknown declared name gives null here and falls through to the default,
        		// rather than throwing.
        		cs = charsetProviderICU.charsetForName(declaredEncoding);
        	}
        }
        
        if (cs == null) {
        	cs = charsetProviderICU.charsetForName(DEFAULT_CHARSET_NAME);
        }
        
        if (cs == null) {
        	cs = StandardCharsets.UTF_8;
        }
        
        return cs;
    }

}
