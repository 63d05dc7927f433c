/*
 * Writes CSV exports. prepareCsvResponse sets the UTF-16LE encoding, the text/csv type and an
 * attachment filename, and should run before any row is written. Each outToStream call then writes
 * one row: it escapes each field, joins the fields with commas, adds the platform line separator
 * and writes the row as UTF-16LE bytes.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export.file;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Helpers for writing CSV export responses encoded as UTF-16LE.
 */
public class ExportUtils {

    private static final String CONTENT_TYPE_CSV = "text/csv";
    private static final String CHAR_ENCODING_UTF16_LE = "UTF-16LE";
    private static final String HDR_NAME_CONTENT_DISPOSITION = "Content-Disposition";
    private static final String HDR_VALUE_ATTACHMENT = "attachment;filename=";
    private static final String FILE_EXTENSION = ".csv\"";
    /**
     * Platform-dependent line separator, so rows end with "\r\n" on Windows and "\n" elsewhere.
     */
    private static final String NEW_LINE = String.format("%n");
    private static final String COMMA_SEPARATOR = ",";

    public static void prepareCsvResponse(HttpServletResponse response, String name) {
        response.setCharacterEncoding(CHAR_ENCODING_UTF16_LE);
        response.setContentType(CONTENT_TYPE_CSV);
        // The filename is the name followed by whole epoch seconds, so a name "apps" at
        // 1700000000123 ms gives "apps1700000000".
        response.setHeader(HDR_NAME_CONTENT_DISPOSITION, new StringBuilder(
                HDR_VALUE_ATTACHMENT).append(name)
                .append(Calendar.getInstance().getTimeInMillis() / 1000L)
                .append(FILE_EXTENSION).toString());
    }

    public static void outToStream(String[] strings, OutputStream outputStream)
            throws UnsupportedEncodingException, IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            // A comma goes before every field except the first, so {"a","b"} becomes "a,b".
            if (i > 0) {
                sb.append(COMMA_SEPARATOR);
            }
            // escapeCsv wraps values containing a comma, quote or line break in quotes and doubles
            // inner quotes, so a"b becomes "a""b".
            sb.append(StringEscapeUtils.escapeCsv(strings[i]));
        }
        sb.append(NEW_LINE);
        outputStream.write(sb.toString().getBytes(
                ExportUtils.CHAR_ENCODING_UTF16_LE));
    }

    public static void outToStream(Collection<String> keys,
            Map<String, String> mappedValues, OutputStream outputStream)
            throws UnsupportedEncodingException, IOException {
        StringBuilder sb = new StringBuilder();
        boolean haveSeparator = false;
        // The iteration order of keys sets the column order.
        for (String key : keys) {
            if (haveSeparator) {
                sb.append(COMMA_SEPARATOR);
            }
            String value = mappedValues.get(key);
            // A missing key or a null value becomes an empty field, so the column count stays
            // aligned.
            sb.append(value == null ? "" : StringEscapeUtils.escapeCsv(value));
            haveSeparator = true;
        }
        sb.append(NEW_LINE);
        outputStream.write(sb.toString().getBytes(
                ExportUtils.CHAR_ENCODING_UTF16_LE));
    }
}
