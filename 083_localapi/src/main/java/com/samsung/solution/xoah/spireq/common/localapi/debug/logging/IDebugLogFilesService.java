package com.samsung.solution.xoah.spireq.common.localapi.debug.logging;

import java.io.File;
import java.io.IOException;

import net.obsalio.solutionplatform.site.debug.logging.ILogFileAppenderBuilder;

/**
 * Interface to declare basic functions for debug log files appender service. These functions are builders
 * for File Appender definitions, moreover it declares operations to archive all log files and to
 * restore custom loggers.
 */
public interface IDebugLogFilesService extends ILogFileAppenderBuilder {

    /**
     * Runs archive service in order to create an archived package of all available log files.
     *
     * @return {@code File} archivedZipped file - an archive that contains all log files archived
     * @throws IOException thrown in case archiving fails
     */
    File archiveAllAvailableLogFiles() throws IOException;

    /**
     * Restores custom loggers from their custom configurations (see
     * {@link Log4JConfiguration}).
     */
    void restoreCustomLoggers();

}
