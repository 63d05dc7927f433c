/*
 * Produces CSV downloads: prepareCsvResponse sets the charset, content type and attachment file
 * name on a servlet response, and each outToStream overload writes one CSV record to a stream.
 * Each record is built in a StringBuilder from fields escaped by commons-lang escapeCsv, joined by
 * commas, ended with the platform line separator and encoded as UTF-16LE, the charset the response
 * declares. When rows go to the response stream, prepareCsvResponse must run first, since headers
 * cannot change once the response is committed.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.export;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;

public class ExportUtils {

	private static final String CONTENT_TYPE_CSV = "text/csv";
	private static final String CHAR_ENCODING_UTF16_LE = "UTF-16LE";
	private static final String HDR_NAME_CONTENT_DISPOSITION = "Content-Disposition";
	private static final String HDR_VALUE_ATTACHMENT = "attachment;filename=";
	private static final String FILE_EXTENSION = ".csv\"";
	/**
	 * %n is the platform line separator, so line endings depend on the host.
	 */
	private static final String NEW_LINE = String.format("%n");
	private static final String COMMA_SEPARATOR = ",";
	
	public static void prepareCsvResponse(HttpServletResponse response, String name ) {
		
		response.setCharacterEncoding(CHAR_ENCODING_UTF16_LE);
		
		response.setContentType(CONTENT_TYPE_CSV);
		
		// file name gets the current time in seconds appended
		response.setHeader(HDR_NAME_CONTENT_DISPOSITION,  HDR_VALUE_ATTACHMENT + name + 
				Calendar.getInstance().getTimeInMillis() / 1000 + FILE_EXTENSION);
				
	}

	public static void outToStream( String[] strings, OutputStream outputStream ) throws 
	UnsupportedEncodingException, IOException {
		StringBuilder sb = new StringBuilder();
		// Example: {"a","b,c"} becomes a,"b,c"; escapeCsv quotes fields with commas, quotes or
		// line breaks and doubles inner quotes.
		for (int i=0; i<strings.length; i++) {
			if( i > 0 ){
				sb.append(COMMA_SEPARATOR);
			}
			sb.append(StringEscapeUtils.escapeCsv(strings[i]));
		}
		sb.append(NEW_LINE);
		// Encoding with UTF-16LE writes no byte-order mark, so each record's bytes can be appended
		// directly after earlier ones.
		outputStream.write(sb.toString().getBytes(CHAR_ENCODING_UTF16_LE));
	}

	
	public static void outToStream(Collection<String> keys, 
			Map<String, String> mappedValues,
			OutputStream outputStream ) throws UnsupportedEncodingException, IOException {
		
		StringBuilder sb = new StringBuilder();
		boolean isNotFirstRun = false;
		// Column order follows the iteration order of keys. A key missing from mappedValues yields
		// null and is written as an empty field.
		for(String key : keys){
			
			if( isNotFirstRun ){
				sb.append(COMMA_SEPARATOR);
			}
			String value = mappedValues.get(key);
			sb.append(value == null ? "" : StringEscapeUtils.escapeCsv(value));
			isNotFirstRun = true;
		}
		sb.append(NEW_LINE);
		outputStream.write(sb.toString().getBytes(CHAR_ENCODING_UTF16_LE));
	}

	/**
	 * Always writes exactly two fields, without the empty-field substitution the map overload
	 * applies to null values.
	 */
	public static void outToStream(String ipAddress, String serialNumber, OutputStream outputStream ) throws 
	UnsupportedEncodingException, IOException {
		
		StringBuilder sb = new StringBuilder();

		sb.append(StringEscapeUtils.escapeCsv(ipAddress));
		sb.append(COMMA_SEPARATOR);
		sb.append(StringEscapeUtils.escapeCsv(serialNumber));

		sb.append(NEW_LINE);
		outputStream.write(sb.toString().getBytes(CHAR_ENCODING_UTF16_LE));
	}

}
