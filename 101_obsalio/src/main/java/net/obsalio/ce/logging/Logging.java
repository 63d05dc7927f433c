package net.obsalio.ce.logging;

import java.util.Arrays;
import java.util.IllegalFormatException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Debug log of the device applications. A message has a level: 10000 (detail), 20000, 30000 and 40000
 * (error); it is written when its level is at least the current log level.
 */
public final class Logging {

    private static final Logger LOG = LoggerFactory.getLogger(Logging.class);

    private static final int LEVEL_DETAIL = 10000;

    private static final int LEVEL_INFO = 20000;

    private static final int LEVEL_ERROR = 40000;

    private Logging() {
    }

    /**
     * Returns the current log level: 10000 when detail messages are written, 20000 when only informative
     * ones and errors are, 40000 when only errors are.
     */
    public static int getCurrentLogLevel() {
        if (LOG.isDebugEnabled()) {
            return LEVEL_DETAIL;
        }
        if (LOG.isInfoEnabled()) {
            return LEVEL_INFO;
        }
        return LEVEL_ERROR;
    }

    /**
     * Writes a message made with {@link String#format(String, Object...)} when its level is at least the
     * current log level.
     */
    public static void printv(int level, String format, Object... args) {
        if (level < getCurrentLogLevel()) {
            return;
        }
        String message;
        try {
            message = String.format(format, args);
        } catch (IllegalFormatException e) {
            message = format + " " + Arrays.toString(args);
        }
        if (level >= LEVEL_ERROR) {
            LOG.error(message);
        } else if (level >= LEVEL_INFO) {
            LOG.info(message);
        } else {
            LOG.debug(message);
        }
    }

    /**
     * Writes a message like {@link #printv(int, String, Object...)}.
     */
    public static void printPcc(int level, String format, Object... args) {
        printv(level, format, args);
    }
}
