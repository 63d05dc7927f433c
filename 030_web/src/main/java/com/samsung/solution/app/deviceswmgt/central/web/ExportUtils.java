/*
 * Builds CSV downloads: prepareCsvResponse sets the response headers, then each outToStream call
 * writes one row, so headers must be set before the first write commits the response. Rows are
 * encoded as UTF-16LE to match the declared charset, and no byte order mark is written here.
 */
package com.samsung.solution.app.deviceswmgt.central.web;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * CSV export utilities which includes prepare a HTTP response, stream CSV content to client.
 * 
 *
 */
public class ExportUtils {
	
	private static final String CONTENT_TYPE_CSV = "text/csv";
	private static final String CHAR_ENCODING_UTF16_LE = "UTF-16LE";
	private static final String HDR_NAME_CONTENT_DISPOSITION = "Content-Disposition";
	private static final String HDR_VALUE_ATTACHMENT = "attachment;filename=";
	private static final String FILE_EXTENSION = ".csv\"";
	/**
	 * %n gives the platform line separator, so rows end in CRLF on Windows and LF elsewhere.
	 */
	private static final String NEW_LINE = String.format("%n");
	private static final String COMMA_SEPARATOR = ",";
	
	public static void prepareCsvResponse(HttpServletResponse response, String name) {
		response.setCharacterEncoding(CHAR_ENCODING_UTF16_LE);
		response.setContentType(CONTENT_TYPE_CSV);
		// The time suffix is in whole seconds, e.g. name "devices" at 1700000000123 ms yields
		// devices1700000000 before the extension.
		response.setHeader(HDR_NAME_CONTENT_DISPOSITION, HDR_VALUE_ATTACHMENT + name + Calendar.getInstance().getTimeInMillis()/1000 + FILE_EXTENSION);
	}
	
	public static void outToStream(String[] strings, OutputStream outputStream) throws UnsupportedEncodingException, IOException {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < strings.length; i++){
			if(i > 0){
				sb.append(COMMA_SEPARATOR);
			}
			// escapeCsv wraps a field in quotes only when it holds a comma, quote or line break,
			// doubling any inner quotes.
			sb.append(StringEscapeUtils.escapeCsv(strings[i]));
		}
		sb.append(NEW_LINE);
		
		outputStream.write(sb.toString().getBytes(CHAR_ENCODING_UTF16_LE));
	}

	public static void outToStream(Collection<String> keys, Map<String, String> mappedValues, OutputStream outputStream) throws UnsupportedEncodingException, IOException {
		StringBuilder sb = new StringBuilder();
		boolean notFirst = false;
		for(String key : keys){
			if(notFirst) {
				sb.append(",");
			}

			String value = mappedValues.get(key);
			// A key missing from the map, or mapped to null, becomes an empty field, so the
			// columns still follow the order of keys.
			sb.append(value == null ? "" : StringEscapeUtils.escapeCsv(value));
			notFirst = true;
		}
		sb.append(NEW_LINE);
		
		outputStream.write(sb.toString().getBytes(CHAR_ENCODING_UTF16_LE));		
	}
}
