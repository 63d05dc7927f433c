package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export;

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
  /**
   * The same charset must be used for the header, for getBytes, and for the BOM the controllers
   * write first.
   */
  private static final String CHAR_ENCODING_UTF16_LE = "UTF-16LE";
  private static final String HDR_NAME_CONTENT_DISPOSITION = "Content-Disposition";
  private static final String HDR_VALUE_ATTACHMENT = "attachment;filename=";
  /**
   * Closes the quote that the controllers' FILE_NAME values open.
   */
  private static final String FILE_EXTENSION = ".csv\"";

  /**
   * Line separator of the server platform, so rows end in CRLF or LF depending on the host.
   */
  private static final String NEW_LINE = String.format("%n");
  private static final String COMMA_SEPARATOR = ",";

  /**
   * Sets CSV content type, encoding and attachment file name on the response.
   * 
   * @param response
   * @param fileNamePrefix
   */
  public static void prepareCsvResponse(HttpServletResponse response, String fileNamePrefix) {

    response.setCharacterEncoding(CHAR_ENCODING_UTF16_LE);
    response.setContentType(CONTENT_TYPE_CSV);
    // File name ends in the current epoch seconds, for example prefix plus 1700000000 plus .csv.
    response.setHeader(HDR_NAME_CONTENT_DISPOSITION,
        HDR_VALUE_ATTACHMENT + fileNamePrefix + Calendar.getInstance().getTimeInMillis() / 1000
            + FILE_EXTENSION);
  }

  /**
   * Writes one CSV line of the given strings.
   * 
   * @param strings
   * @param outputStream
   * @throws UnsupportedEncodingException
   * @throws IOException
   */
  public static void outToStream(String[] strings, OutputStream outputStream)
      throws UnsupportedEncodingException, IOException {

    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < strings.length; i++) {
      if (i > 0) {
        sb.append(COMMA_SEPARATOR);
      }

      // escapeCsv quotes a value that holds a comma, a quote or a line break.
      sb.append(StringEscapeUtils.escapeCsv(strings[i]));
    }
    sb.append(NEW_LINE);
    outputStream.write(sb.toString().getBytes(CHAR_ENCODING_UTF16_LE));
  }

  /**
   * Writes one CSV line of the values mapped to the given keys.
   * 
   * @param keys
   * @param mappedValues
   * @param outputStream
   * @throws UnsupportedEncodingException
   * @throws IOException
   */
  public static void outToStream(Collection<String> keys, Map<String, String> mappedValues,
      OutputStream outputStream)
      throws UnsupportedEncodingException, IOException {

    StringBuilder sb = new StringBuilder();

    boolean notFirst = false;
    for (String key : keys) {
      if (notFirst) {
        sb.append(COMMA_SEPARATOR);
      }

      // A key missing from mappedValues gives null, which is written as an empty field.
      String value = mappedValues.get(key);
      sb.append(value == null ? "" : StringEscapeUtils.escapeCsv(value));

      notFirst = true;
    }
    sb.append(NEW_LINE);
    outputStream.write(sb.toString().getBytes(CHAR_ENCODING_UTF16_LE));
  }
}
