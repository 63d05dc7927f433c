/*
 * Wraps another estimator, forwarding history calls to it unchanged and timing each estimation
 * request. After the wrapped estimator answers, a text block is built and appended as UTF-8 bytes
 * to estimator.log in the working directory: the current date, the elapsed milliseconds, the
 * result shown as a date, and the wrapped estimator's string form. I/O failures while opening or
 * writing the file are reported to the LogService rather than thrown, so the estimate is still
 * returned.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.estimator;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.estimator.IEstimator;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.osgi.service.log.LogService;

public class EstimatorLogDecorator implements IEstimator {
    private IEstimator estimator;
    private final LogService logger;
    
    public EstimatorLogDecorator(IEstimator estimator, LogService logger) {
        this.estimator = estimator;
        this.logger = logger;
    }

    @Override
    public void addMeasure(Calendar measurePoint, Long measureResult) {
        estimator.addMeasure(measurePoint, measureResult);
    }

    @Override
    public void cleanHistory() {
        estimator.cleanHistory();
    }

    @Override
    public Long getEstimationResult() {
        // Timing uses the monotonic nanoTime clock, and the conversion to milliseconds truncates,
        // so 1,999,999 ns is logged as 1 ms.
        long startTime = System.nanoTime();
        Long res = estimator.getEstimationResult();
        long endTime = System.nanoTime();
        logResult(prepareData(res, TimeUnit.MILLISECONDS.convert(endTime - startTime, TimeUnit.NANOSECONDS)));
        return res;
    }

    private void logResult(ByteBuffer buf) {
        FileOutputStream f = null;
        FileChannel fc = null;
        try {
            // The true flag opens in append mode, so each estimate adds a block after the earlier
            // ones instead of replacing the file.
            f = new FileOutputStream(new File("estimator.log"), true);
             fc = f.getChannel();
            // A channel write may take fewer bytes than remain, so the loop keeps writing until
            // the buffer is drained.
            while (buf.hasRemaining()) {
                fc.write(buf);
            }
        } catch (FileNotFoundException e) {
            logger.log(LogService.LOG_ERROR, "Can't create a output stream", e);
        } catch (IOException e) {
            logger.log(LogService.LOG_ERROR, "Can't write to channel", e);
        } finally {
            // The channel is closed before its stream; closeQuietly skips nulls, so this also
            // works when the stream could not be opened.
            closeQuietly(fc);
            closeQuietly(f);
        }
    }

    private ByteBuffer prepareData(Long res, long time) {
        StringBuilder sb = new StringBuilder();
        // The result is read as epoch milliseconds and printed as a date, or as the literal null;
        // the history part is whatever the wrapped estimator's toString yields.
        sb.append("\r\n")
        .append("estimate, date: ").append(new Date())
        .append("\r\n")
        .append("process time, ms: ").append(time)
        .append("\r\n")
        .append("esimate result: ")
        .append(res != null ? new Date(res) : "null")
        .append("\r\n")
        .append("history:\r\n").append(estimator)
        .append("\r\n");
        // Capacity starts at the character count and is resized to the UTF-8 byte count once the
        // text is encoded, since non-ASCII text takes more bytes than chars.
        ByteBuffer buf = ByteBuffer.allocate(sb.length());
        buf.clear();
        try {
            byte[] bytes = sb.toString().getBytes("UTF-8");
            buf = ByteBuffer.allocate(bytes.length);
            buf.put(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Flip sets the limit to the bytes written and the position to 0 for logResult; if
        // encoding fails, the first buffer holds nothing, so its limit becomes 0 and nothing is
        // written.
        buf.flip();
        return buf;
    }

    private void closeQuietly(Closeable f) {
        if (f != null) {
            try {
                f.close();
            } catch (IOException e) {
                // do nothing
            }
        }
    }
}
