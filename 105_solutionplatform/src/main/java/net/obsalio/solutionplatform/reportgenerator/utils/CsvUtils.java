/*
 * Static CSV helpers that take the separator, encoding and BOM flag from one configuration service
 * held in a static field. setConfigurationService must run before any other method, since every
 * other method reads that field and would throw NullPointerException while it is unset. Readers
 * and writers are built from the configured encoding, with the stream wrapped by that encoding
 * only when the BOM flag is on. prepareCsvResponse sets download headers on an HTTP response, and
 * outToStream turns one key-to-value map into a CSV record ordered by a given key sequence.
 */
package net.obsalio.solutionplatform.reportgenerator.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.obsalio.solutionplatform.reportgenerator.ICsvReportConfigurationService;
import net.obsalio.solutionplatform.utils.csv.CsvReader;
import net.obsalio.solutionplatform.utils.csv.CsvWriter;

@SuppressWarnings("PMD.TooManyMethods") // Tightly coupled few methods with support from data fields
public class CsvUtils {

  // CSV Header-related constants
  private static final String CONTENT_TYPE_CSV = "text/csv";

  private static final String HDR_NAME_CONTENT_DISPOSITION = "Content-Disposition";

  /**
   * Opens a quoted filename that FILE_EXTENSION closes; for name "sales" and 1234567 ms, the
   * division runs before concatenation, giving attachment;filename="sales1234.csv".
   */
  private static final String HDR_VALUE_ATTACHMENT = "attachment;filename=\"";

  private static final String FILE_EXTENSION = ".csv\"";

  private CsvUtils() {
  }

  /**
   * Shared by all callers in the class loader; replacing it changes the separator, encoding and
   * BOM behaviour for every later call.
   */
  private static ICsvReportConfigurationService configurationService;

  public static void setConfigurationService(final ICsvReportConfigurationService configurationService) {
    CsvUtils.configurationService = configurationService;
  }

  public static String getCsvDelimiter() {
    return configurationService.getSeparator();
  }

  public static char getCsvDelimiterChar() {
    // Only the first character of the configured separator is used, so "; " becomes ';' and an
    // empty separator throws StringIndexOutOfBoundsException.
    return getCsvDelimiter().charAt(0);
  }

  public static CsvReader createReader(final InputStream inputStream) {
    final EncodingEnum encoding = getEncoding();
    // The encoding is read once and used for both stream wrapping and the reader's charset;
    // getCharset() is called on it directly, so a null encoding fails here.
    return new CsvReader(getInputStream(inputStream, encoding), getCsvDelimiterChar(), encoding.getCharset());
  }

  /**
   * Wrap the stream with the encoding if BOM is enabled in the configuration
   *
   * @param inputStream
   *          to wrap
   * @param encoding
   *          provided by another source
   * @return same or wrapped
   */
  public static InputStream getInputStream(final InputStream inputStream, final EncodingEnum encoding) {
    // Both conditions are needed to wrap; with BOM off or no encoding, the caller's stream is
    // returned unchanged.
    if (configurationService.getBOM() && (encoding != null)) {
      return encoding.wrap(inputStream);
    }
    return inputStream;
  }

  public static CsvWriter createWriter(final OutputStream outputStream) {
    final EncodingEnum encoding = getEncoding();
    // Like createReader, it uses one encoding read for both wrapping and the charset, so the
    // wrapper and the writer always agree.
    return new CsvWriter(getOutputStream(outputStream, encoding), getCsvDelimiterChar(), encoding.getCharset());
  }

  /**
   * Wrap the stream with the encoding if BOM is enabled in the configuration
   *
   * @param outputStream
   *          to wrap
   * @param encoding
   *          provided by another source
   * @return same or wrapped
   */
  public static OutputStream getOutputStream(final OutputStream outputStream, final EncodingEnum encoding) {
    if (configurationService.getBOM() && (encoding != null)) {
      return encoding.wrap(outputStream);
    }
    return outputStream;
  }

  public static EncodingEnum getEncoding() {
    return configurationService.getEncoding();
  }

  public static void prepareCsvResponse(final HttpServletResponse response, final String name) {
    // The servlet API ignores setCharacterEncoding once the response writer has been obtained, so
    // call this method before writing the body.
    response.setCharacterEncoding(getEncoding().getCharset().toString());
    response.setContentType(CONTENT_TYPE_CSV);
    response.setHeader(HDR_NAME_CONTENT_DISPOSITION, HDR_VALUE_ATTACHMENT + name
        + Calendar.getInstance().getTimeInMillis() / 1000 + FILE_EXTENSION);
  }

  public static void outToStream(final Collection<String> keys, final Map<String, String> mappedValues,
      final CsvWriter csvWriter) throws IOException {
    // Values follow the order of keys, not of the map; for keys [a, b] and map {b="2"}, the record
    // is [null, "2"], since a missing key yields null.
    final List<String> values = new ArrayList<>();
    for (final String key : keys) {
      values.add(mappedValues.get(key));
    }
    csvWriter.writeRecord(values.toArray(new String[values.size()]));
  }
}
