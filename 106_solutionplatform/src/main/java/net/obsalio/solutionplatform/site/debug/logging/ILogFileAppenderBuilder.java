package net.obsalio.solutionplatform.site.debug.logging;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public interface ILogFileAppenderBuilder {

    /**
     * Builds a file appender for one bundle; the rolling size, backup count and async buffer size
     * are boxed, so callers may pass null for them.
     */
    public FileAppender createFileAppender(String bundleSymbolicName, String fileName, Level level,
                                                  Layout appenderLayout, Long rollingMaxFileSize,
                                                  Integer rollingBackupCount, Integer asyncBufferSize);


    /**
     * Register a logger which needs to be flushed and restarted over and over
     * again.
     * @param logger Logger which needs periodic action.
     * @param action Runnable that is executed for each logger.
     */
    public void registerCustomLogger(Logger logger, Runnable action);
}
