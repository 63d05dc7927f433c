package net.obsalio.solutionplatform.utils.csv;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * The Class CsvWriter.
 *
 */
public class CsvWriter implements Closeable {

    /** The csv writer. */
    private final com.csvreader.CsvWriter csvWriter;

    /**
     * Instantiates a new csv writer.
     *
     * @param fileName the file name
     * @param delimiter the delimiter
     * @param charset the charset
     */
    public CsvWriter(String fileName, char delimiter, Charset charset) {
        // Every operation on this class is forwarded to the wrapped com.csvreader.CsvWriter.
        this.csvWriter = new com.csvreader.CsvWriter(fileName, delimiter, charset);
    }

    /**
     * Instantiates a new csv writer.
     *
     * @param fileName the file name
     */
    public CsvWriter(String fileName) {
        // The library's defaults are used for the delimiter and the charset here.
        this.csvWriter = new com.csvreader.CsvWriter(fileName);
    }

    /**
     * Instantiates a new csv writer.
     *
     * @param writer the writer
     * @param delimiter the delimiter
     */
    public CsvWriter(Writer writer, char delimiter) {
        // A Writer handles its own encoding, so this constructor takes no charset.
        this.csvWriter = new com.csvreader.CsvWriter(writer, delimiter);
    }

    /**
     * Instantiates a new csv writer.
     *
     * @param outputStream the output stream
     * @param delimiter the delimiter
     * @param charset the charset
     */
    public CsvWriter(OutputStream outputStream, char delimiter, Charset charset) {
        // Text is encoded with the given charset before it is written to the stream.
        this.csvWriter = new com.csvreader.CsvWriter(outputStream, delimiter, charset);
    }

    /**
     * Gets the delimiter.
     *
     * @return the delimiter
     */
    public char getDelimiter() {
        return this.csvWriter.getDelimiter();
    }

    /**
     * Sets the delimiter.
     *
     * @param delimiter the delimiter
     */
    public void setDelimiter(char delimiter) {
        this.csvWriter.setDelimiter(delimiter);
    }

    /**
     * Sets the text qualifier.
     *
     * @param textQualifier the text qualifier
     */
    public void setTextQualifier(char textQualifier) {
        this.csvWriter.setTextQualifier(textQualifier);
    }

    /**
     * Gets the text qualifier.
     *
     * @return the text qualifier
     */
    public char getTextQualifier() {
        return this.csvWriter.getTextQualifier();
    }

    /**
     * Write comment.
     *
     * @param commntText the commnt text
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public void writeComment(String commntText) throws IOException {
        // Writes a line that starts with the configured comment character.
        this.csvWriter.writeComment(commntText);
    }

    /**
     * Sets the record delimiter.
     *
     * @param recordDelimiter the record delimiter
     */
    public void setRecordDelimiter(char recordDelimiter) {
        this.csvWriter.setRecordDelimiter(recordDelimiter);
    }

    /**
     * Gets the comment.
     *
     * @return the comment
     */
    public char getComment() {
        return this.csvWriter.getComment();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.Closeable#close()
     */
    @Override
    public void close() {
        // Implementing Closeable lets this writer be used in try-with-resources; the library's
        // close flushes output and releases it.
        this.csvWriter.close();
    }

    /**
     * Sets the use text qualifier.
     *
     * @param useTextQualifier the use text qualifier
     */
    public void setUseTextQualifier(boolean useTextQualifier) {
        this.csvWriter.setUseTextQualifier(useTextQualifier);
    }

    /**
     * Gets the use text qualifier.
     *
     * @return the use text qualifier
     */
    public boolean getUseTextQualifier() {
        return this.csvWriter.getUseTextQualifier();
    }

    /**
     * Sets the comment.
     *
     * @param comment the comment
     */
    public void setComment(char comment) {
        this.csvWriter.setComment(comment);
    }

    /**
     * Write record.
     *
     * @param values the values
     * @param preserveSpace the preserve space
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public void writeRecord(String[] values, boolean preserveSpace) throws IOException {
        // The preserveSpace flag is passed unchanged to the library's own handling of leading and
        // trailing spaces.
        this.csvWriter.writeRecord(values, preserveSpace);
    }

    /**
     * Write.
     *
     * @param content the content
     * @param preserveSpaces the preserve spaces
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public void write(String content, boolean preserveSpaces) throws IOException {
        // Adds one field to the current record; the record only ends when endRecord is called.
        this.csvWriter.write(content, preserveSpaces);
    }

    /**
     * Write record.
     *
     * @param values the values
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public void writeRecord(String[] values) throws IOException {
        this.csvWriter.writeRecord(values);
    }

    /**
     * Gets the escape mode.
     *
     * @return the escape mode
     */
    public int getEscapeMode() {
        return this.csvWriter.getEscapeMode();
    }

    /**
     * Sets the escape mode.
     *
     * @param escapeMode the escape mode
     */
    public void setEscapeMode(int escapeMode) {
        this.csvWriter.setEscapeMode(escapeMode);
    }

    /**
     * Gets the record delimiter.
     *
     * @return the record delimiter
     */
    public char getRecordDelimiter() {
        return this.csvWriter.getRecordDelimiter();
    }

    /**
     * Replace.
     *
     * @param original the original
     * @param from the from
     * @param to the to
     * @return the string
     */
    public static String replace(String original, String from, String to) {
        // A static helper forwarded to the library, independent of any writer instance.
        return com.csvreader.CsvWriter.replace(original, from, to);
    }

    /**
     * End record.
     *
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public void endRecord() throws IOException {
        // Closes the current record by writing the record delimiter.
        this.csvWriter.endRecord();
    }

    /**
     * Gets the force qualifier.
     *
     * @return the force qualifier
     */
    public boolean getForceQualifier() {
        return this.csvWriter.getForceQualifier();
    }

    /**
     * Sets the force qualifier.
     *
     * @param forceQualifier the force qualifier
     */
    public void setForceQualifier(boolean forceQualifier) {
        // When set, every field is wrapped in the text qualifier, whether or not it needs it.
        this.csvWriter.setForceQualifier(forceQualifier);
    }

    /**
     * Write.
     *
     * @param content the content
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    public void write(String content) throws IOException {
        this.csvWriter.write(content);
    }

    /**
     * Flush.
     */
    public void flush() {
        // Pushes buffered output to the underlying target without closing it.
        this.csvWriter.flush();
    }

}
