package com.samsung.solution.app.base.central.localapi.logging;

import java.io.File;
import java.io.IOException;

import net.obsalio.ext.types.AbstractBaseException;

/**
 * Collects the debug log files of the central server and of the remote site managers.
 */
public interface IDebugLogFilesRegistry {

    ILogFilesFuture receiveLogFilesFromRemoteSiteManagers() throws AbstractBaseException;

    File receiveLogFilesFromCentralManager() throws IOException;

    File getDownloadedRemoteSiteManagerFilesDirectory() throws IOException;
}
