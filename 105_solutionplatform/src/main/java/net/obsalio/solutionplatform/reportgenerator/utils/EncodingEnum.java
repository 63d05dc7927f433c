package net.obsalio.solutionplatform.reportgenerator.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.input.BOMInputStream;

/**
 * Encodings a CSV report can be read and written in, each with its byte order mark.
 */
public enum EncodingEnum {

    UTF8(ByteOrderMark.UTF_8),
    UTF16LE(ByteOrderMark.UTF_16LE),
    UTF16BE(ByteOrderMark.UTF_16BE);

    private final ByteOrderMark bom;

    private EncodingEnum(ByteOrderMark bom) {
        this.bom = bom;
    }

    public Charset getCharset() {
        return Charset.forName(bom.getCharsetName());
    }

    /**
     * @return a stream that skips this encoding's byte order mark when the input starts with it
     */
    public InputStream wrap(InputStream inputStream) {
        return new BOMInputStream(inputStream, false, bom);
    }

    /**
     * @return a stream that writes this encoding's byte order mark before the first byte written
     */
    public OutputStream wrap(OutputStream outputStream) {
        return new FilterOutputStream(outputStream) {
            private boolean bomWritten;

            @Override
            public void write(int b) throws IOException {
                writeBom();
                out.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                writeBom();
                out.write(b, off, len);
            }

            @Override
            public void flush() throws IOException {
                writeBom();
                out.flush();
            }

            private void writeBom() throws IOException {
                if (!bomWritten) {
                    bomWritten = true;
                    out.write(bom.getBytes());
                }
            }
        };
    }
}
