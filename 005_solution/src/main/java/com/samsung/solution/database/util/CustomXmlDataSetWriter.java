/*
 * Writes DbUnit flat XML datasets and drops characters that XML cannot hold from each row value.
 * row turns every non-null value into a string with DataType.asString, runs it through
 * filterXmlCharacters and passes the cleaned array to FlatXmlWriter.row. A value that cannot be
 * converted is passed on unchanged.
 */
package com.samsung.solution.database.util;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dbunit.dataset.DataSetException;
import org.dbunit.dataset.datatype.DataType;
import org.dbunit.dataset.datatype.TypeCastException;
import org.dbunit.dataset.xml.FlatXmlWriter;

public class CustomXmlDataSetWriter extends FlatXmlWriter {

	private char [] validEscapeCharacters = new char[] { 0x0009, 0x000A, 0x000D, 0x0026, 0x003C, 0x003E, 0x0022, 0x0027 };
	public CustomXmlDataSetWriter(OutputStream out, String encoding) throws UnsupportedEncodingException {
		super(out, encoding);		
	}

	@Override
	public void row(Object[] values) throws DataSetException {
		List<Object> list = null;
		// A null or empty array skips the loop and reaches super.row unchanged.
		if (values != null && values.length > 0) {
			list = new ArrayList<Object>(values.length);
			for (int index = 0; index < values.length; index++) {
				Object currentValue = values[index];
				try {
					if(currentValue != null){
						//attempt to convert to String value
						String value = DataType.asString(currentValue);
						//then find if there are some invalid XML characters in it
						currentValue = filterXmlCharacters(value);
					}
				}catch (TypeCastException typeCast) {
					System.out.println("CustomXmlDataSetWriter.row() Unable to type cast as string. Returning value as it is." +
							" Value=" + currentValue);
				}finally{
					// Adding in finally keeps the list aligned with the input. A cleaned string, a
					// null, or the original object after a failed cast each fills its own slot.
					list.add(currentValue);
				}
				
			}
		}
		// Check if any values modified
		if (list != null) {
			// Update values with the clean values
			values = list.toArray();
		}
		super.row(values);
	}
	
	public String filterXmlCharacters(String inputString) {
		final StringBuilder result = new StringBuilder();
		
		if (inputString != null && inputString.length() > 0) {
			final int length = inputString.length();
			for (int index = 0; index < length; index++) {
				final char c = inputString.charAt(index);
				
				//check if current character is in the list of escapable character
				List<char[]> escapeCharList = Arrays.asList(new char[][] {validEscapeCharacters});
				if (escapeCharList.contains(c)) {
					result.append(c);
				} else if (verifyXMLChar(c)) {
					result.append(c);
				}
				//else skip character: this is an invalid xml character
			}
		}

		return result.toString();
	}

	/**
	 * Accepts tab, LF, CR and the ranges 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Surrogate chars,
	 * 0xFFFE and 0xFFFF fall outside these and are rejected.
	 */
	private static final boolean verifyXMLChar(char ch) {
		boolean retval = false;
		switch (ch) {
		case 0x9:
		case 0xA:
		case 0xD:
			retval = true;
			break;
		default:
			retval = ((ch >= 0x20) && (ch <= 0xD7FF))
					|| ((ch >= 0xE000) && (ch <= 0xFFFD))
					|| ((ch >= 0x10000) && (ch <= 0x10FFFF));
		}

		return retval;
	}
}
