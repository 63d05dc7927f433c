package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt;

import com.samsung.dpd.sopapi.storage.FileInformation;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageUtils;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSFileUtilsResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.StringTokenizer;

public class FileStorageUtils implements IFileStorageUtils {

	public FileInformation.Type convertType(String type){
		
		FileInformation.Type rtn = null;
		// type must not be null. Names not listed map to UNKNOWN rather than failing.
		if(type.equals("PS_FONT")){
			rtn = FileInformation.Type.PS_FONT;
		}else if(type.equals("PS_FORM")){
			rtn = FileInformation.Type.PS_FORM;
		}else if(type.equals("PCL_FONT")){
			rtn = FileInformation.Type.PCL_FONT;
		}else if(type.equals("PCL_MACRO")){
			rtn = FileInformation.Type.PCL_MACRO;
		}else{
			rtn = FileInformation.Type.UNKNOWN;
		}		
		return rtn;		
	}

	public FileInformation.Type convertTypeUI(String type) {
		FileInformation.Type rtn = null;
		// Same mapping as convertType, but keyed by the display labels.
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
	
	/**
	 * parseForm
	 * 
	 * parse a file - pcl font, pcl macro, PostScript form or PostScript font
	 * 
	 * @param data
	 *            - data to be parsed
	 * 
	 * @return Returns a FSFileUtilsResult - result object.
	 */
	public FSFileUtilsResult parseForm(byte[] data, int dataSize) {
		FSFileUtilsResult result;
		int index = 0;
		while (index < dataSize) {
			// ESC * c
			if (inBounds(data, dataSize, index + 2)
					&& data[index] == 27
					&& data[index + 1] == 42
					&& data[index + 2] == 99) {

				// This branch has no continue, so after a failed font parse the same index is also
				// tested for ESC ) s and ESC & f.
				result = callParseFont(data, dataSize, index + 3);
				index = index + result.getIndex();
				if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
					return result;
				}
			}
			// ESC ) s
			if (inBounds(data, dataSize, index + 2)
					&& data[index] == 27
					&& data[index + 1] == 41
					&& data[index + 2] == 115) {

				result = callParseFontWithoutID(data, dataSize, index + 3);
				index = index + result.getIndex() + 1;
				if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
					return result;
				}
				continue;
			}

			// ESC & f
			if (inBounds(data, dataSize, index + 2)
					&& data[index] == 27
					&& data[index + 1] == 38
					&& data[index + 2] == 102) {

				result = callParseMacro(data, dataSize, index + 3);
				index = index + result.getIndex() + 1;
				if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
					return result;
				}
				continue;
			}

			index = index + 1;
		}

		// PCL detection runs first. Among PostScript files, one containing both FormType and
		// FontName is reported as a form.
		result = callParsePSForm(data);
		if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
			return result;
		}
		result = callParsePSFont(data);
		if (result.getStatus() == FSFileUtilsResult.StatusType.SUCCESS) {
			return result;
		}

		result = new FSFileUtilsResult();
		result.setStatus(FSFileUtilsResult.StatusType.FAIL);

		return result;
	}


	/**
	 * callParseFont
	 * 
	 * parses a pcl font
	 * 
	 * @param data
	 *            - data to be parsed
	 * 
	 * @param index
	 *            - begin index
	 * 
	 * @return FSFileUtilsResult
	 */
	public FSFileUtilsResult callParseFont(byte[] data, int dataSize, int index) {
		FSFileUtilsResult result = new FSFileUtilsResult();
		byte[] fontName = new byte[16];
		int i = 0;

		result.setType(FileInformation.Type.PCL_FONT);
		FSFileUtilsResult tempResult = callParseDigit(data, dataSize, index);

		if (tempResult.getStatus() == FSFileUtilsResult.StatusType.FAIL) {
			result.setStatus(FSFileUtilsResult.StatusType.FAIL);
			result.setStatusDescription("Invalid PCL font ID");
			return result;
		}
		result.setKey(tempResult.getTemp());
		index = tempResult.getIndex();

		while (index < dataSize) {
			// D ESC ) s
			if (inBounds(data, dataSize, index + 3)
					&& data[index] == 68
					&& data[index + 1] == 27
					&& data[index + 2] == 41
					&& data[index + 3] == 115) {
				// After the font ID, the parser looks for D ESC ) s, skips its byte count and
				// expects 'W'. The name is read from up to 16 bytes starting 49 bytes past the 'W'
				// and stops at the first NUL.
				tempResult = callParseDigit(data, dataSize, index + 4);
				index = tempResult.getIndex();
				if (inBounds(data, dataSize, index) && data[index] == 87) {
					i = 0;
					while (i < 16
							&& inBounds(data, dataSize, index + 49 + i)
							&& data[index + 49 + i] != 0) {
						fontName[i] = data[index + 49
								+ i];
						i++;
					}
					// Unfilled slots stay zero, and trim removes them along with any padding
					// spaces.
					String tempName = new String(fontName);
					result.setName(tempName.trim());
					result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
					return result;
				}
				continue;
			}
			index = index + 1;
		}
		result.setStatus(FSFileUtilsResult.StatusType.FAIL);
		result.setStatusDescription("Invalid PCL font name");
		return result;
	}

	/**
	 * callParseFontWithoutID
	 * 
	 * parses a pcl font that has no font ID
	 * 
	 * @param data
	 *            - data to be parsed
	 * 
	 * @return Returns a FSFileUtilsResult.
	 */
	public FSFileUtilsResult callParseFontWithoutID(byte[] data, int dataSize,
			int index) {
		FSFileUtilsResult result = new FSFileUtilsResult();
		byte[] fontName = new byte[16];
		int i = 0;

		result.setType(FileInformation.Type.PCL_FONT);
		result.setKey(0);
		FSFileUtilsResult tempResult = callParseDigit(data, dataSize, index);
		index = tempResult.getIndex();
		// Same name layout as callParseFont, but the key is always 0 because no ID precedes the
		// header.
		if (inBounds(data, dataSize, index) && data[index] == 87) {
			i = 0;
			while (i < 16
					&& inBounds(data, dataSize, index + 49 + i)
					&& data[index + 49 + i] != 0) {
				fontName[i] = data[index + 49 + i];
				i++;
			}
			String tempName = new String(fontName);
			result.setName(tempName.trim());
			result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
			return result;
		}
		result.setStatus(FSFileUtilsResult.StatusType.FAIL);
		result.setStatusDescription("Invalid PCL font name");
		return result;
	}

	/**
	 * callParseMacro
	 * 
	 * parses a pcl macro
	 * 
	 * @param data
	 *            - data to be parsed
	 * 
	 * @param index
	 *            - begin index
	 * 
	 * @return Returns a FSFileUtilsResult - result object.
	 */
	public FSFileUtilsResult callParseMacro(byte[] data, int dataSize, int index) {
		FSFileUtilsResult result = new FSFileUtilsResult();
		result.setType(FileInformation.Type.PCL_MACRO);
		FSFileUtilsResult tempResult = callParseDigit(data, dataSize, index);

		// IDs above 32767 are rejected. A successful callParseDigit guarantees index < dataSize,
		// so the reads below stay inside the data.
		if (tempResult.getStatus() == FSFileUtilsResult.StatusType.FAIL
				|| tempResult.getTemp() > 32767) {
			result.setStatus(FSFileUtilsResult.StatusType.FAIL);
			result.setStatusDescription("Invalid PCL macro ID");
			return result;
		}

		index = tempResult.getIndex();
		// 'Y' or 'y'
		if (data[index] == 89
				|| data[index] == 121) {
			result.setKey(tempResult.getTemp());
			result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
			return result;
		}

		// 'X' or 'x'
		if (data[index] == 88
				|| data[index] == 120) {
			result.setKey(-1);
			result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
			return result;
		}

		result.setStatus(FSFileUtilsResult.StatusType.FAIL);
		result.setStatusDescription("Invalid PCL macro ID");
		return result;
	}

	/**
	 * callParseDigit
	 * 
	 * parses a decimal number made of ASCII digits
	 * 
	 * @param data
	 *            - data to be parsed
	 * 
	 * @param index
	 *            - begin index
	 * 
	 * @return FSFileUtilsResult
	 */
	public FSFileUtilsResult callParseDigit(byte[] data, int dataSize, int index) {
		int digit = 0;
		FSFileUtilsResult result = new FSFileUtilsResult();
		// Stops at the first non-digit and reports its index. For "12W" this gives temp 12 with
		// index at 'W', and no digits at all gives 0 with SUCCESS. Running out of data before a
		// non-digit gives FAIL.
		while (index < dataSize) {
			if (data[index] < 48
					|| data[index] > 57) {

				result.setTemp(digit);
				result.setIndex(index);
				result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
				return result;

			} else {
				// Large digit runs wrap around int without any error.
				digit = digit * 10 + (data[index] - 48);
			}
			index = index + 1;
		}

		result.setIndex(index);
		result.setStatus(FSFileUtilsResult.StatusType.FAIL);

		return result;
	}

	/**
	 * callParsePSForm
	 * 
	 * parses a PostScript form
	 * 
	 * @param data
	 *            - data to be parsed
	 * 
	 * @return Returns a FSFileUtilsResult.
	 */
	private static FSFileUtilsResult callParsePSForm(byte[] data) {
		FSFileUtilsResult result = new FSFileUtilsResult();
		String strBuffer = new String(data);
		// '/' is a delimiter, so "/FormType" matches as "FormType".
		StringTokenizer st = new StringTokenizer(strBuffer, "/\r\n ");
		// The repeated '%' in the delimiter set acts as a single delimiter. The form name is the
		// token right after "Formname".
		StringTokenizer st2 = new StringTokenizer(strBuffer, "%%\r\n: ");
		String tmpStr;
		String tmpTrimmedStr;
		while (st.hasMoreTokens()) {
			tmpStr = st.nextToken();
			tmpTrimmedStr = tmpStr.trim();
			if (tmpTrimmedStr.compareTo("FormType") == 0) {
				result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
				result.setType(FileInformation.Type.PS_FORM);

				while (st2.hasMoreTokens()) {
					tmpStr = st2.nextToken();
					tmpTrimmedStr = tmpStr.trim();
					if (tmpTrimmedStr.compareTo("Formname") == 0) {
						result.setName(st2.nextToken());
					}
				}
				result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
				return result;
			}
		}
		result.setStatus(FSFileUtilsResult.StatusType.FAIL);
		return result;
	}

	/**
	 * callParsePSFont
	 * 
	 * parses a PostScript font
	 * 
	 * @param data
	 *            - data to be parsed
	 * 
	 * @return Returns a FSFileUtilsResult.
	 */
	private static FSFileUtilsResult callParsePSFont(byte[] data) {
		FSFileUtilsResult result = new FSFileUtilsResult();
		String strBuffer = new String(data);
		StringTokenizer st = new StringTokenizer(strBuffer, "/\r\n ");
		String tmpStr;
		String tmpTrimmedStr;

		while (st.hasMoreTokens()) {
			tmpStr = st.nextToken();
			tmpTrimmedStr = tmpStr.trim();
			if (tmpTrimmedStr.compareTo("FontName") == 0) {
				// The name is the token after FontName. For "/FontName /Abc def" it is "Abc".
				result.setName(st.nextToken());
				result.setType(FileInformation.Type.PS_FONT);
				result.setStatus(FSFileUtilsResult.StatusType.SUCCESS);
				return result;
			}
		}
		result.setStatus(FSFileUtilsResult.StatusType.FAIL);
		return result;
	}
	
	/**
	 * setFormKey
	 * 
	 * Sets the form key before it is sent down to the device.
	 * 
	 * @param data
	 *            The data
	 * @param newFormKey
	 *            Form Key
	 * @param orginalFormKey
	 *            - the original form key
	 * @param type
	 *            - PS_FONT, PS_FORM, PCL_FONT, PCL_MACRO
	 * @return InputStream
	 *            
	 */
	public InputStream setFormKey(byte[] data, String newFormKey, String orginalFormKey, String type, int dataSize){

		
		InputStream in = null;
		
		// Keys are parsed as Long and then cut to int. An original key above 0, or a font that
		// starts with its ID command ESC * c (also with ID 0), means the font already carries an
		// ID, which is replaced. Otherwise a new ID header is prepended. callParseFontWithoutID
		// reports key 0, so such fonts take the second branch. PS types leave the result null.
		if(type.equals("PCL_FONT") 
				&& (new Long(orginalFormKey).intValue() > 0
						|| (inBounds(data, dataSize, 2) && data[0] == 27 && data[1] == 42 && data[2] == 99))){
				
			in = callAssignFont( data, new Long(newFormKey).intValue(), dataSize);
		}else if(type.equals("PCL_FONT") 
				&& (new Long(orginalFormKey).intValue() <= 0)){
			
			in = callAssignFontWithoutID(data, new Long(newFormKey).intValue(), dataSize);
		}else if(type.equals("PCL_MACRO")){
			
			in = callAssignMacro(data, new Long(newFormKey).intValue(), dataSize);
		}		
		
		return in;
		
	}
	
	public InputStream callAssignFont(byte[] data, int newFormKey, int dataSize) {
		
		byte[] prefix = new byte[3];
		int index = 0;
		
		// ESC * c
		prefix[0] = 27;
		prefix[1] = 42;
		prefix[2] = 99;
		
		byte[] tempFormKey = this.intToHexBytes(newFormKey);				
		int tempFormKeySize = tempFormKey.length;
	
		// The output is ESC * c, the new key digits, then the data from the first 'D' onward. Any
		// bytes before that 'D' are dropped, so the array can end with unused zero bytes.
		byte[] newByteArray = new byte[dataSize +tempFormKeySize+3];
		
		//get the index of the data array = the first Delete Font char - 
		//may be more than one Delete Font char, take the first one
		while(inBounds(data, dataSize, index) && data[index] != 68){
			index = index + 1;
		}
		// Returns null when the data holds no 'D' at all.
		if(!inBounds(data, dataSize, index)){
			return null;
		}
			
		
		System.arraycopy(prefix, 0, newByteArray, 0, 3);
		System.arraycopy(tempFormKey, 0, newByteArray, 3, tempFormKeySize);		
		System.arraycopy(data, index, newByteArray, tempFormKeySize + 3, dataSize-index);		
	
		return new ByteArrayInputStream(newByteArray);
	}

	public InputStream callAssignFontWithoutID(byte[] data, int newFormKey, int dataSize) {
		
		byte[] prefix = new byte[3];
		byte[] suffix = new byte[1];
				
		// ESC * c <key> D
		prefix[0] = 27;
		prefix[1] = 42;
		prefix[2] = 99;
		suffix[0] = 68;
		
		byte[] tempFormKey = this.intToHexBytes(newFormKey);				
		int tempFormKeySize = tempFormKey.length;

		// Prepends ESC * c <key> D to the whole data, so the length is dataSize + digit count + 4.
		byte[] newByteArray = new byte[dataSize + tempFormKeySize + 4];
		
		System.arraycopy(prefix, 0, newByteArray, 0, 3);
		System.arraycopy(tempFormKey, 0, newByteArray, 3, tempFormKeySize);		
		System.arraycopy(suffix, 0, newByteArray, tempFormKeySize + 3, 1);
		System.arraycopy(data, 0, newByteArray, tempFormKeySize + 4, dataSize);

		return new ByteArrayInputStream(newByteArray);
	}
	
	public InputStream callAssignMacro(byte[] data, int newFormKey, int dataSize){
		
		int index = 0;
		
		// Holds ESC E ESC & f, up to nine key digits and 'Y'. The key digits are taken from
		// intToHexBytes.
		byte[] prefix = new byte[15];
		
		byte[] tempKey = this.intToHexBytes(newFormKey);				
				
		prefix[0] = 27; //escape
		prefix[1] = 69; //E
		prefix[2] = 27; //escape
		prefix[3] = 38; //&
		prefix[4] = 102; //f
		
		int i = 0;
		for(; i<tempKey.length;i++){
			prefix[5+i] = tempKey[i];
		}
		prefix[5+i] = 89; //Y
				
		//find the start of the macro definition (ESC & f 0 X)
		for(; index<dataSize;index++){
			if(inBounds(data, dataSize, index+4) &&
					data[index] == 27 && 
					data[index+1] == 38 && 
					data[index+2] == 102 && 
					data[index+3] == 48 && 
					(data[index+4] == 88 || 
					data[index+4] == 120)){
				
				// The copy places dataSize-index bytes at 6+i, so the array needs
				// 6+i+dataSize-index bytes. The second term is the larger one when the definition
				// starts at 0; the first keeps the result at least dataSize+5+i long.
				byte[] newByteArray = new byte[Math.max(dataSize + 5 + i, dataSize + 6 + i - index)];
				
				System.arraycopy(prefix, 0, newByteArray, 0, 5+i+1);		
				System.arraycopy(data, index, newByteArray, 6+i, dataSize-index);
				return new ByteArrayInputStream(newByteArray);
			}
		}

		return null;
	}
	
	/**
	 * Both limits are checked so that a dataSize larger than the array, or an index pushed past
	 * the end by a sub-parser, reads nothing instead of throwing.
	 */
	private static boolean inBounds(byte[] data, int dataSize, int index) {
		return index >= 0 && index < dataSize && index < data.length;
	}
	
	
	/**
	 * intToHexBytes
	 * 
	 * converts an integer into a byte array of its decimal ASCII digits
	 * 
	 * @param value
	 *            - integer to be converted
	 * 
	 * @return Returns a byte[] of the converted value.
	 */
	byte[] intToHexBytes(int value)
	{
		int tempValue = value;
		int index = 0;
		byte[] tempByteArray = new byte[11];	
		byte[] valueByteArray = new byte[11];	

		while(true)
		{		
			// Produces the decimal ASCII digits most significant first, e.g. 123 gives the bytes
			// '1','2','3'. The extra digit written after the loop is not part of the returned
			// length.
			if(tempValue/10 < 0 || tempValue == 0){
				break;
			}
			
			tempByteArray[index] = (byte) (tempValue%10 + 48);
			index++;
				
			tempValue = tempValue / 10;
		}
		tempByteArray[index] = (byte) (tempValue + 48);
		
		
		for(int i=0; i<index; i++)
		{
			valueByteArray[i] = tempByteArray[index-i-1];
		}
		
		byte[] retByteArray = new byte[index];
		System.arraycopy(valueByteArray, 0, retByteArray, 0, index);
		
		return retByteArray;

	}
	
	
}
