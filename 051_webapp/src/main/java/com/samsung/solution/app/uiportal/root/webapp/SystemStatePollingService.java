package com.samsung.solution.app.uiportal.root.webapp;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.systemcontrol.ISystemControlService;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.io.FileUtils;

public class SystemStatePollingService {
	private static final String TEMP_FILE_NAME = "system_status.properties";

	private static final String FILE_ENCODING = "UTF-8";

	private static final String FILE_CONTENT = "web.available=true";

	private static ISystemControlService systemchecker = null;

	public SystemStatePollingService(ISystemControlService systemChecker) {
		SystemStatePollingService.systemchecker = systemChecker;
	}

	public void initialized() {
		PollingThread pollingThread = new PollingThread();
		Thread thread = new Thread(pollingThread);
		thread.start();
	}

	private static class PollingThread implements Runnable {
		Object lockObject = new Object();

		@Override
		public void run() {
			// Polls at most 18 times, waiting 30 seconds before each check, so it gives up after
			// about nine minutes without writing the file.
			for (int count = 0; count != 18; count++) {
				synchronized (lockObject) {
					try {
						// Nothing ever notifies this lock, so the wait always runs the full 30
						// seconds unless interrupted.
						lockObject.wait(30 * 1000);
					} catch (InterruptedException e) {
					}
				}

				boolean webUiAvailable = systemchecker.isWebUiAvailable();
				if (webUiAvailable) {
					File statusFile = createStatusFile();
					if (statusFile != null) {
						try {
							FileUtils.writeStringToFile(statusFile, FILE_CONTENT, FILE_ENCODING);
							// Stops polling once the status line is written; a failed write
							// retries on the next pass.
							return;
						} catch (IOException e) {
							// Move to the next loop
						}
					}
				}
			}
		}

		private static File createStatusFile() {
			File systemStatusFile = null;
			String targetPlatformDir = null;
			String isConsole = System.getProperties().getProperty("unithru.console");

			if (isConsole != null) {
				// console mode: use the working directory
				targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;
			} else {
				// otherwise use the OSGi install area
				targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
				if (targetPlatformDir != null) {
					try {
						URI uri = new URI(targetPlatformDir);
						// osgi.install.area is a URI string, so only its path part is kept as a
						// directory; an unescaped one is used with any file: prefix removed.
						targetPlatformDir = uri.getPath();
					} catch (URISyntaxException e) {
						if (targetPlatformDir.startsWith("file:")) {
							targetPlatformDir = targetPlatformDir.substring("file:".length());
						}
					}
				}
			}

			// A missing or blank location yields null, and the caller skips writing that pass.
			if (targetPlatformDir != null && targetPlatformDir.trim().length() > 0) {
				systemStatusFile = new File(targetPlatformDir.trim(), TEMP_FILE_NAME);

				if (systemStatusFile != null) {
					try {
						// Creates the file if absent; a failed touch still returns the File,
						// leaving the write to report errors.
						FileUtils.touch(systemStatusFile);
					} catch (IOException e) {
					}
				}
			}
			return systemStatusFile;
		}
	}
}
