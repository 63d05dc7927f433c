package net.obsalio.solutionplatform.utils.csv;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * The Class CsvReader.
 *
 */
public class CsvReader {

    /** The csv reader. */
    private final com.csvreader.CsvReader csvReader;

    /**
     * Instantiates a new csv reader.
     *
     * @param fileName the file name
     * @param delimiter the delimiter
     * @param charset the charset
     * @throws FileNotFoundException the file not found exception
     */
    public CsvReader(String fileName, char delimiter, Charset charset) throws FileNotFoundException {
        // Delegates every call to the wrapped com.csvreader.CsvReader, so callers depend on this
        // class rather than on that library type directly.
        this.csvReader = new com.csvreader.CsvReader(fileName, delimiter, charset);
    }

    /**
     * Instantiates a new csv reader.
     *
     * @param fileName the file name
     * @param delimiter the delimiter
     * @throws FileNotFoundException the file not found exception
     */
    public CsvReader(String fileName, char delimiter) throws FileNotFoundException {
        // Without a charset argument, the library picks the charset used to decode the file.
        this.csvReader = new com.csvreader.CsvReader(fileName, delimiter);

    }

    /**
     * Instantiates a new csv reader.
     *
     * @param fileName the file name
     * @throws FileNotFoundException the file not found exception
     */
    public CsvReader(String fileName) throws FileNotFoundException {
        // Delimiter and charset are both left to the library's defaults in this form.
        this.csvReader = new com.csvreader.CsvReader(fileName);

    }

    /**
     * Instantiates a new csv reader.
     *
     * @param reader the reader
     * @param delimiter the delimiter
     */
    public CsvReader(Reader reader, char delimiter) {
        // Reading from a Reader means characters are already decoded, so no charset is taken here.
        this.csvReader = new com.csvreader.CsvReader(reader, delimiter);

    }

    /**
     * Instantiates a new csv reader.
     *
     * @param reader the reader
     */
    public CsvReader(Reader reader) {
        this.csvReader = new com.csvreader.CsvReader(reader);
    }

    /**
     * Instantiates a new csv reader.
     *
     * @param inputStream the input stream
     * @param delimiter the delimiter
     * @param charset the charset
     */
    public CsvReader(InputStream inputStream, char delimiter, Charset charset) {
        // The stream is decoded with the given charset, and fields are split on the given
        // delimiter.
        this.csvReader = new com.csvreader.CsvReader(inputStream, delimiter, charset);
    }

    /**
     * Instantiates a new csv reader.
     *
     * @param inputStream the input stream
     * @param charset the charset
     */
    public CsvReader(InputStream inputStream, Charset charset) {
        this.csvReader = new com.csvreader.CsvReader(inputStream, charset);
    }

    /**
     * Gets the capture raw record.
     *
     * @return the capture raw record
     */
    public boolean getCaptureRawRecord() {
        // Reports whether raw record capture is on; getRawRecord depends on this setting.
        return this.csvReader.getCaptureRawRecord();
    }

    /**
     * Gets the headers.
     *
     * @return the headers
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public String[] getHeaders() throws IOException {
        // Returns the headers set by readHeaders or setHeaders.
        return this.csvReader.getHeaders();
    }

    /**
     * Gets the values.
     *
     * @return the values
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public String[] getValues() throws IOException {
        // Returns the fields of the record most recently read by readRecord.
        return this.csvReader.getValues();
    }

    /**
     * Sets the text qualifier.
     *
     * @param textQualifier the text qualifier
     */
    public void setTextQualifier(char textQualifier) {
        this.csvReader.setTextQualifier(textQualifier);
    }

    /**
     * Sets the use comments.
     *
     * @param useComments the use comments
     */
    public void setUseComments(boolean useComments) {
        this.csvReader.setUseComments(useComments);
    }

    /**
     * Skip line.
     *
     * @return true, if successful
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public boolean skipLine() throws IOException {
        // Skips a whole physical line without parsing it as a record.
        return this.csvReader.skipLine();
    }

    /**
     * Sets the comment.
     *
     * @param comment the comment
     */
    public void setComment(char comment) {
        this.csvReader.setComment(comment);
    }

    /**
     * Gets the value at the given column index.
     *
     * @param index the index
     * @return the string
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public String get(int index) throws IOException {
        // Column index is zero-based and refers to the current record.
        return this.csvReader.get(index);
    }

    /**
     * Gets the value of the given header.
     *
     * @param headerName the header name
     * @return the string
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public String get(String headerName) throws IOException {
        // Looks up the column through the header list, so headers must have been read or set
        // first.
        return this.csvReader.get(headerName);
    }

    /**
     * Gets the use comments.
     *
     * @return the use comments
     */
    public boolean getUseComments() {
        return this.csvReader.getUseComments();
    }

    /**
     * Sets the escape mode.
     *
     * @param escapeMode the escape mode
     * @throws IllegalArgumentException
     *             the illegal argument exception
     */
    public void setEscapeMode(int escapeMode) throws IllegalArgumentException {
        this.csvReader.setEscapeMode(escapeMode);
    }

    /**
     * Gets the raw record.
     *
     * @return the raw record
     */
    public String getRawRecord() {
        // Only holds data when raw record capture is enabled.
        return this.csvReader.getRawRecord();
    }

    /**
     * Gets the skip empty records.
     *
     * @return the skip empty records
     */
    public boolean getSkipEmptyRecords() {
        return this.csvReader.getSkipEmptyRecords();
    }

    /**
     * Gets the safety switch.
     *
     * @return the safety switch
     */
    public boolean getSafetySwitch() {
        return this.csvReader.getSafetySwitch();
    }

    /**
     * Parses the given content.
     *
     * @param content the content
     * @return the com.csvreader.CsvReader
     */
    public static com.csvreader.CsvReader parse(String content) {
        // Returns the library reader rather than this wrapper, so the caller works with the
        // library type directly.
        return com.csvreader.CsvReader.parse(content);
    }

    /**
     * Gets the delimiter.
     *
     * @return the delimiter
     */
    public char getDelimiter() {
        return this.csvReader.getDelimiter();
    }

    /**
     * Sets the skip empty records.
     *
     * @param skipEmptyRecords the skip empty records
     */
    public void setSkipEmptyRecords(boolean skipEmptyRecords) {
        this.csvReader.setSkipEmptyRecords(skipEmptyRecords);
    }

    /**
     * Gets the use text qualifier.
     *
     * @return the use text qualifier
     */
    public boolean getUseTextQualifier() {
        return this.csvReader.getUseTextQualifier();
    }

    /**
     * Gets the column count.
     *
     * @return the column count
     */
    public int getColumnCount() {
        return this.csvReader.getColumnCount();
    }

    /**
     * Gets the header.
     *
     * @param index the index
     * @return the header
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public String getHeader(int index) throws IOException {
        return this.csvReader.getHeader(index);
    }

    /**
     * Sets the use text qualifier.
     *
     * @param useTextQualifier the use text qualifier
     */
    public void setUseTextQualifier(boolean useTextQualifier) {
        this.csvReader.setUseTextQualifier(useTextQualifier);
    }

    /**
     * Gets the comment.
     *
     * @return the comment
     */
    public char getComment() {
        return this.csvReader.getComment();
    }

    /**
     * Sets the capture raw record.
     *
     * @param captureRawRecord the capture raw record
     */
    public void setCaptureRawRecord(boolean captureRawRecord) {
        this.csvReader.setCaptureRawRecord(captureRawRecord);
    }

    /**
     * Sets the record delimiter.
     *
     * @param recordDelimiter the record delimiter
     */
    public void setRecordDelimiter(char recordDelimiter) {
        this.csvReader.setRecordDelimiter(recordDelimiter);
    }

    /**
     * Gets the trim whitespace.
     *
     * @return the trim whitespace
     */
    public boolean getTrimWhitespace() {
        return this.csvReader.getTrimWhitespace();
    }

    /**
     * Gets the current record.
     *
     * @return the current record
     */
    public long getCurrentRecord() {
        // Returns the number of the current record, counted by the library.
        return this.csvReader.getCurrentRecord();
    }

    /**
     * Gets the record delimiter.
     *
     * @return the record delimiter
     */
    public char getRecordDelimiter() {
        return this.csvReader.getRecordDelimiter();
    }

    /**
     * Sets the delimiter.
     *
     * @param delimiter the delimiter
     */
    public void setDelimiter(char delimiter) {
        this.csvReader.setDelimiter(delimiter);
    }

    /**
     * Gets the escape mode.
     *
     * @return the escape mode
     */
    public int getEscapeMode() {
        return this.csvReader.getEscapeMode();
    }

    /**
     * Read record.
     *
     * @return true, if successful
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public boolean readRecord() throws IOException {
        // Returns false once there are no more records; get and getValues read the record loaded
        // here.
        return this.csvReader.readRecord();
    }

    /**
     * Skip record.
     *
     * @return true, if successful
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public boolean skipRecord() throws IOException {
        // Advances past one record without exposing its values.
        return this.csvReader.skipRecord();
    }

    /**
     * Sets the headers.
     *
     * @param headers the new headers
     */
    public void setHeaders(String[] headers) {
        this.csvReader.setHeaders(headers);
    }

    /**
     * Read headers.
     *
     * @return true, if successful
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public boolean readHeaders() throws IOException {
        // Usually called once, before the first readRecord, so that the first row becomes the
        // headers.
        return this.csvReader.readHeaders();
    }

    /**
     * Sets the trim whitespace.
     *
     * @param trimWhitespace the new trim whitespace
     */
    public void setTrimWhitespace(boolean trimWhitespace) {
        this.csvReader.setTrimWhitespace(trimWhitespace);
    }

    /**
     * Gets the header count.
     *
     * @return the header count
     */
    public int getHeaderCount() {
        return this.csvReader.getHeaderCount();
    }

    /**
     * Sets the safety switch.
     *
     * @param safetySwitch the new safety switch
     */
    public void setSafetySwitch(boolean safetySwitch) {
        this.csvReader.setSafetySwitch(safetySwitch);
    }

    /**
     * Close.
     */
    public void close() {
        // Releases the underlying file or stream; the wrapper holds no other state of its own.
        this.csvReader.close();
    }

    /**
     * Gets the text qualifier.
     *
     * @return the text qualifier
     */
    public char getTextQualifier() {
        return this.csvReader.getTextQualifier();
    }

    /**
     * Gets the index.
     *
     * @param headerName
     *            the header name
     * @return the index
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public int getIndex(String headerName) throws IOException {
        // Maps a header name to its column index using the headers already loaded.
        return this.csvReader.getIndex(headerName);
    }

    /**
     * Checks if is qualified.
     *
     * @param columnIndex
     *            the column index
     * @return true, if is qualified
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public boolean isQualified(int columnIndex) throws IOException {
        // Tells whether the column's value was enclosed by the text qualifier in the current
        // record.
        return this.csvReader.isQualified(columnIndex);
    }

}
