package com.samsung.solutions.migration.logging;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import org.apache.log4j.FileAppender;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Static state is shared by every instance, so the last constructed appender sets the log file
 * name, queue and stop flag used by the single background thread.
 */
public class LogAppenderImpl extends FileAppender {

	private static final String WRITE_LOCK_FILE_NAME = "write.lck";
	private static final String READ_LOCK_FILE_NAME = "read.lck";

	private static String logFileName;
	private static Queue<LoggingEvent> loggingEvents;
	private static File writeLockFile = new File(WRITE_LOCK_FILE_NAME);
	private static File readLockFile = new File(READ_LOCK_FILE_NAME);
	private static Thread thread;
	private static volatile boolean terminateAppenderThread;

	public LogAppenderImpl() {
		logFileName = fileName;
		// Bounded to 1024 events; offer() in subAppend drops new events once the queue is full.
		loggingEvents = new ArrayBlockingQueue<>(1024);
		terminateAppenderThread = false;
	}

	public void setTerminateAppenderThread(boolean value) {
		terminateAppenderThread = value;
	}

	@Override
	protected void subAppend(LoggingEvent loggingEvent) {
		// Events are only queued here; the background thread writes them, so a log call never
		// waits for file I/O.
		loggingEvents.offer(loggingEvent);
		setFile(fileName);
		// One writer thread per class; a thread that has finished is never restarted, since
		// start() on it throws.
		if ((thread == null)) {
			LoggingThread loggingThread = new LoggingThread();
			thread = new Thread(loggingThread);
		}

		if (!thread.isAlive()) {
			thread.start();
		}
	}

	public void deleteLogFileOnStartup() {
		File logFile = new File(getFile());

		if (logFile.exists()) {
			// Try to delete existing logfile. If fail, it must be deleted manually
			if (logFile.delete()) {
				System.out.println("LogAppenderImpl deleteLogFileOnStartup() Log file deleted successfully!");
			} else {
				System.out.println("LogAppenderImpl deleteLogFileOnStartup() Unable to delete log file. It must be deleted manually!");
			}
		}
	}

	private class LoggingThread implements Runnable {
		@Override
		public void run() {
			int loggingCount = 0;
			Object loggingEvent = null;
			Object lock = new Object();
			do {
				/* Log up to 10 queued events per pass */
				while (loggingCount < 10) {
					loggingCount++;
					// peek leaves the event queued; appendTofile removes it only after a
					// successful write, so a failed write is retried on a later pass.
					if ((loggingEvent = loggingEvents.peek()) != null) {
						// While the read lock file exists, nothing is written and the event stays
						// queued.
						if (!readLockFile.exists()) {
							appendTofile((LoggingEvent) loggingEvent);
						} else {
							System.out.println("LogAppenderImpl LoggingThread run() Read lock file exists. Will not log until deleted by installer.");
						}
					} else {
						break;
					}
				}

				loggingCount = 0;
				// A full batch whose last event was written leaves another event (or none) at the
				// head; then the next batch follows at once, so the writer keeps up with the log.
				boolean fullBatch = loggingEvent != null && loggingEvents.peek() != loggingEvent;
				synchronized (lock) {
					try {
						// The write lock file marks a write in progress; it is removed once each
						// batch is done.
						if (writeLockFile.exists()) {
							try {
								writeLockFile.delete();
							} catch (Exception e) {
								// ignore
							}
						}
						// Waits up to 10 seconds once the queue is drained, a write failed or the
						// read lock file exists; nothing calls notify on this local lock.
						if (!fullBatch) {
							lock.wait(10000);
						}
					} catch (InterruptedException e) {
						// ignore
					}
				}

			} while (!(terminateAppenderThread && (loggingEvents.size() == 0)));
		}
	}

	private void appendTofile(LoggingEvent loggingEvent) {
		try {
			// Created before writing so another process can see a write is under way.
			writeLockFile.createNewFile();

			// Reopens the file for each event and closes it afterwards, so the file is never held
			// open between writes.
			activateOptions();
			super.subAppend(loggingEvent);
			closeWriter();

			loggingEvents.poll();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
