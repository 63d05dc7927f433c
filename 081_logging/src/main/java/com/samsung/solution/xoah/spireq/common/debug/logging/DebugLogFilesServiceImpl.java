package com.samsung.solution.xoah.spireq.common.debug.logging;

import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.IDebugLogFilesService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.solutionplatform.utils.OsgiUtils;
import net.obsalio.solutionplatform.utils.ZipUtils;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

/**
 * The debug log files service: log4j file appenders in the log folder of the install area
 * ({@code <install area>/logs}), the custom loggers that set themselves up with them, and a zip of
 * the log folder.
 */
public class DebugLogFilesServiceImpl implements IDebugLogFilesService {

    private static final String LOG_FOLDER = "logs";

    private final Map<Logger, Runnable> customLoggers = new LinkedHashMap<Logger, Runnable>();

    /** The folder the appenders write to. */
    public File getLogFolder() {
        return new File(OsgiUtils.getTargetPlatformPath(), LOG_FOLDER);
    }

    /**
     * A file appender named after the bundle, writing {@code fileName} in the log folder at
     * {@code level} and above; rolling at {@code rollingMaxFileSize} bytes with
     * {@code rollingBackupCount} backups when a size is given, and writing through a buffer of
     * {@code asyncBufferSize} bytes when a size above 0 is given (the result is a FileAppender, so
     * it buffers in itself rather than in a log4j AsyncAppender).
     */
    @Override
    public FileAppender createFileAppender(String bundleSymbolicName, String fileName, Level level,
            Layout appenderLayout, Long rollingMaxFileSize, Integer rollingBackupCount, Integer asyncBufferSize) {
        FileAppender appender;
        if (rollingMaxFileSize != null) {
            RollingFileAppender rolling = new RollingFileAppender();
            rolling.setMaximumFileSize(rollingMaxFileSize);
            if (rollingBackupCount != null) {
                rolling.setMaxBackupIndex(rollingBackupCount);
            }
            appender = rolling;
        }
        else {
            appender = new FileAppender();
        }
        appender.setName(bundleSymbolicName);
        appender.setFile(new File(getLogFolder(), fileName).getAbsolutePath());
        appender.setAppend(true);
        appender.setThreshold(level);
        appender.setLayout(appenderLayout);
        if (asyncBufferSize != null && asyncBufferSize > 0) {
            appender.setBufferedIO(true);
            appender.setBufferSize(asyncBufferSize);
        }
        appender.activateOptions();
        return appender;
    }

    /** Remembers the action and runs it now; {@link #restoreCustomLoggers()} runs it again. */
    @Override
    public void registerCustomLogger(Logger logger, Runnable action) {
        synchronized (customLoggers) {
            customLoggers.put(logger, action);
        }
        action.run();
    }

    @Override
    public void restoreCustomLoggers() {
        synchronized (customLoggers) {
            for (Runnable action : customLoggers.values()) {
                action.run();
            }
        }
    }

    /** Zips the files of the log folder (with its subfolders) into a temporary file, with 106's ZipUtils. */
    @Override
    public File archiveAllAvailableLogFiles() throws IOException {
        File zipFile = File.createTempFile("logs", ".zip");
        List<String> files = new ArrayList<String>();
        addFiles(getLogFolder(), files);
        ZipUtils.zipFiles(files.toArray(new String[0]), zipFile.getPath());
        return zipFile;
    }

    private static void addFiles(File folder, List<String> files) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    addFiles(child, files);
                } else {
                    files.add(child.getPath());
                }
            }
        }
    }
}
