/*
 * Wraps an input stream and closes it itself as soon as any read returns a negative count, so
 * reaching end of data also closes the stream. After that, or after an explicit close, every read
 * returns -1 without touching the wrapped stream. isReading and isClosed let another party poll
 * whether the data has been fully consumed.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.getprintjob;

import java.io.IOException;
import java.io.InputStream;

import net.obsalio.ce.logging.Logging;

public class DCWInputStream extends InputStream{

    private final InputStream in;
    /**
     * Changes from false to true once, inside close, and is never reset.
     */
    private boolean closed;

    public DCWInputStream(InputStream in) {
        this.in = in;
    }

    public boolean isReading(){
        return !this.closed;
    }

    public boolean isClosed() {return this.closed;}

    /**
     * Every read result passes through here. A count of 0 or more is returned unchanged, so a
     * 512-byte read returns 512 and leaves the stream open; -1 closes the stream first and is then
     * returned.
     */
    private int getRead(int val) throws IOException {
        if (val < 0){
            Logging.printv(20000, "[DCWInputStream] val: %s , close itself immediately.", new Object[] {val});
            close();
        }
        return val;
    }

    @Override
    public int read() throws IOException {
        return this.closed ? -1 : getRead(in.read());
    }

    @Override
    public int read(byte[] b) throws IOException {
        return this.closed ? -1 : getRead(in.read(b));
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return this.closed ? -1 : getRead(in.read(b, off, len));
    }

    @Override
    public void close() throws IOException {
        // The guard makes close idempotent, so the wrapped stream is closed and logged only once,
        // even when both the end-of-stream path and a caller call close.
        if (!this.closed){
            this.closed = true;
            in.close();

            Logging.printv(20000, "[DCWInputStream] inputStream.close() called : %s", new Object[] { this.closed });
        }

    }
}
