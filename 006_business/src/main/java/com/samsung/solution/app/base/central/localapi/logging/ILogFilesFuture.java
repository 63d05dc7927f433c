package com.samsung.solution.app.base.central.localapi.logging;

import java.io.File;
import java.util.List;

/**
 * Progress and result of a download of the log files of the remote site managers.
 */
public interface ILogFilesFuture {

    List<RemoteSiteLogDownloadStatus> getCurrentStatus();

    List<File> getDownloadedFiles();

    boolean isDone();
}
