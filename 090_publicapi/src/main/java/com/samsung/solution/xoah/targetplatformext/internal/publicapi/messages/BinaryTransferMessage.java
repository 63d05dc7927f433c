/*
 * Wraps an InputStream as the payload of a message. The message neither reads nor closes the
 * stream, so that is left to whoever takes it out.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

import java.io.InputStream;

/**
 * Carries the binary content of a file between central and a site.
 */
public class BinaryTransferMessage extends AbstractMessage {

    private InputStream binaryInputStream;

    public InputStream getBinaryInputStream() {
        return binaryInputStream;
    }

    public void setBinaryInputStream(InputStream binaryInputStream) {
        this.binaryInputStream = binaryInputStream;
    }

    @Override
    public String toString() {
        // Appends the stream object's own toString, not its bytes, so logging the message does not
        // consume the stream.
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        buffer.append(", binaryInputStream: ");
        buffer.append(binaryInputStream);
        return buffer.toString();
    }
}
