/*
 * Gathers debug logs from two places. For remote sites, it lists the host and device site managers
 * and creates one download task per site, each writing into a RemoteSiteLogs directory under the
 * working directory. It hands these tasks to a WaitThread on a small pool and returns a
 * LogFilesFuture at once, so callers can poll the statuses and isDone. The WaitThread runs all
 * downloads in parallel and then marks the future done. For the central manager, it takes the
 * archive produced by the debug log service and adds OSGi configuration logs, the install log,
 * wrapper logs and crash reports into it through a zip file system.
 */
package com.samsung.solution.app.base.central.business.logging;

import com.samsung.solution.app.base.central.localapi.logging.IDebugLogFilesRegistry;
import com.samsung.solution.app.base.central.localapi.logging.ILogFilesFuture;
import com.samsung.solution.app.base.central.localapi.logging.RemoteSiteLogDownloadStatus;
import com.samsung.solution.app.base.common.business.logging.SiteDebugLogMessageCode;
import com.samsung.solution.app.base.common.business.logging.SiteLogFilesRequest;
import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.IDebugLogFilesService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.ext.log.LogException;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSite;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

public class DebugLogFilesRegistry implements IDebugLogFilesRegistry {
	private static final String SOLUTION_INSTALL_LOG = "SolutionInstall.log";

	private static final String OSGI_PATH ="OSGI";
	private static final String OSGI_LOGS_PATH = OSGI_PATH + "/configuration";
	private static final String LOGS_GLOB = "*.log";

	private static final String WRAPPER_PATH = "wrapper";
	private  static final String WRAPPER_GLOB = "SolutionWrapper.log*";

	private static final String CRASH_REPORTS_GLOB="hs_err_pid*.log";
	private static final String CRASHREPORTS_PATH = "crashreports";

	private static final String REMOTE_SITE_DIRECTORY_NAME = "RemoteSiteLogs";
	
	private static class LogFilesFuture implements ILogFilesFuture {
		private static final Logger logger = Logger.getLogger(LogFilesFuture.class.getName());
		
		/**
		 * Holds the status object that each action returned when this future was built; the list
		 * is filled once and not rebuilt here.
		 */
		private final List<RemoteSiteLogDownloadStatus> statuses;
		// The actions hold the result files
		private final List<RemoteSiteLogDownloadRunnable> actions;
		
		/**
		 * Set by the wait thread and read by callers on other threads.
		 */
		private volatile boolean done = false;

		public LogFilesFuture(final List<RemoteSiteLogDownloadRunnable> actions) {
			this.actions = actions;
			statuses = new ArrayList<>();
			for (final RemoteSiteLogDownloadRunnable downloadAction : actions) {
				statuses.add(downloadAction.getDownloadStatus());
			}
		}
		
		@Override
		public List<RemoteSiteLogDownloadStatus> getCurrentStatus() {
			return statuses;
		}
		
		@Override
		public List<File> getDownloadedFiles() {
			final List<File> downloadedFiles = new ArrayList<>();
			for (final RemoteSiteLogDownloadRunnable action : actions) {
				if (action.getResultFile() != null && action.getResultFile().exists()) {
					downloadedFiles.add(action.getResultFile());
				} else {
					logger.error(action.getRemoteSiteId() + ": Cannot find result file");
				}
			}
			return downloadedFiles;
		}
		
		@Override
		public boolean isDone() {
			return done;
		}
		
		private void setDone(final boolean done) {
			this.done = done;
		}
	}
	
	private static class WaitThread implements Runnable {

		private final List<RemoteSiteLogDownloadRunnable> downloadActions;
		private final LogFilesFuture logFilesFuture;
		
		public WaitThread(final List<RemoteSiteLogDownloadRunnable> downloadActions) {
			this.downloadActions = downloadActions;
			logFilesFuture = new LogFilesFuture(downloadActions);
		}
		
		@Override
		public void run() {
			try {
				DebugLogFilesRegistry.RUNNING_ACTIONS_COUNTER.incrementAndGet();
				
				// One thread per site, so every download starts at once. The list is never empty
				// here, because the caller throws before submitting an empty one.
				final ExecutorService executor = Executors.newFixedThreadPool(downloadActions.size());
				for (final RemoteSiteLogDownloadRunnable action : downloadActions) {
					executor.submit(action);
				}
				// Shutting down before the wait stops new tasks from being accepted and lets the
				// pool terminate once the submitted tasks end.
				executor.shutdown();
				executor.awaitTermination(180, TimeUnit.SECONDS);
				logFilesFuture.setDone(true);
			} catch (InterruptedException e) {
				// Restores the interrupt flag; done is not set, so callers keep seeing an
				// unfinished future.
				Thread.currentThread().interrupt();
			} finally {
				// Placed in finally so the count also drops when the wait is interrupted.
				DebugLogFilesRegistry.RUNNING_ACTIONS_COUNTER.decrementAndGet();
			}
		}
		
		public LogFilesFuture getLogFilesFuture() {
			return logFilesFuture;
		}
	}
	
	/**
	 * Counts the WaitThread runs currently in progress, across all instances.
	 */
	private static final AtomicInteger RUNNING_ACTIONS_COUNTER = new AtomicInteger();
	private final IRemoteUiPortalServiceExtension remoteUiPortalServiceExtension;
	private final IRequester<SiteLogFilesRequest, InputStream> siteDebugLogFilesRequester;
	private final IDebugLogFilesService debugLogFilesService;
	private final IListingManagerService listingManagerService;
	/**
	 * At most two collection requests wait at a time; further ones queue until a slot frees.
	 */
	private final ExecutorService waitThreadExecutor = Executors.newFixedThreadPool(2);

	public DebugLogFilesRegistry(
			final IDebugLogFilesService debugLogFilesService, 
			final IRemoteUiPortalServiceExtension remoteUiPortalServiceExtension, 
			final IListingManagerService listingManagerService,
			final IRequester<SiteLogFilesRequest, InputStream> siteDebugLogFilesRequester) {
		this.debugLogFilesService = debugLogFilesService;
		this.remoteUiPortalServiceExtension = remoteUiPortalServiceExtension;
		this.listingManagerService = listingManagerService;
		this.siteDebugLogFilesRequester = siteDebugLogFilesRequester;
	}

	@Override
	public ILogFilesFuture receiveLogFilesFromRemoteSiteManagers() throws AbstractBaseException {
		try {
	        final File downloadResultDirectory = prepareDownloadResultDirectory();
			final List<RemoteSiteLogDownloadRunnable> downloadActions = instanceDownloadActions(downloadResultDirectory);
			if (downloadActions.isEmpty()) {
				final IMessageCode messageCode = remoteUiPortalServiceExtension.getRegisteredMessageCode(SiteDebugLogMessageCode.NoRemoteSiteManagers.getMessageCodeId());
		    	throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, getMessageCodeFormat(messageCode));
			} 
				
			final WaitThread waitThread = new WaitThread(downloadActions);
			waitThreadExecutor.submit(waitThread);
			
			return waitThread.getLogFilesFuture();
		} catch (ListingException e) {
			throw e;
		} catch (IOException e) {
			final IMessageCode messageCode = remoteUiPortalServiceExtension.getRegisteredMessageCode(SiteDebugLogMessageCode.LocalError.getMessageCodeId());
	    	throw new LogException(messageCode, LogException.LogExceptionCode.Unknown, getMessageCodeFormat(messageCode), e);
		}
	}

	/**
	 * Returns null for a null code; otherwise formats the message with no arguments.
	 */
	private String getMessageCodeFormat(final IMessageCode messageCode) {
		if (messageCode == null) {
			return null;
		}
		
		return messageCode.getMessageFormat().format(ArrayUtils.EMPTY_OBJECT_ARRAY);
	}
	
	/**
	 * Builds one download task per matching site, and all of them share the same requester,
	 * listing manager and result folder.
	 */
	private List<RemoteSiteLogDownloadRunnable> instanceDownloadActions(final File resultFolder) throws ListingException {
		final IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
		final IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		final List<Object> criteriaList = new ArrayList<Object>();
		// Only site managers of type Host or Device are asked for their logs (the type as the sites register: "host", "device").
		criteriaList.add(restrictionFactory.in(ISiteManagerPropertyIds.TYPE.getId(), 
				Arrays.asList(ISiteManager.SiteManagerType.Host.name().toLowerCase(),
						ISiteManager.SiteManagerType.Device.name().toLowerCase())));
		final Iterator<IXoaSite> siteIterator = listingService.getIterator(criteriaList);
		 
		final List<RemoteSiteLogDownloadRunnable> downloadActions = new ArrayList<>();		
		while (siteIterator.hasNext()) {
			downloadActions.add(new RemoteSiteLogDownloadRunnable(siteDebugLogFilesRequester, listingManagerService, siteIterator.next(), resultFolder));
		}
		return downloadActions;
	}
	
	/**
	 * The name is relative, so it resolves against the process working directory. The result of
	 * mkdir is not checked; the isDirectory test catches both a failed creation and a plain file
	 * with that name.
	 */
	private File prepareDownloadResultDirectory() throws IOException {
        final File result = new File(REMOTE_SITE_DIRECTORY_NAME);
        if (!result.exists()) {
        	result.mkdir();
        }
        if (!result.isDirectory()) {
        	throw new IOException("Log File Download directory is not a directory");
        }
        
        return result;
	}

	@Override
	public File receiveLogFilesFromCentralManager() throws IOException {
		// The returned File is the same archive the service produced, with the extra logs added
		// into it.
		return addAdditionalLogFiles(debugLogFilesService.archiveAllAvailableLogFiles());
	}

	@Override
	public File getDownloadedRemoteSiteManagerFilesDirectory() throws IOException {
		return prepareDownloadResultDirectory();
	}
	
	private File addAdditionalLogFiles(final File zipFile) throws IOException {
		// Passing a null class loader selects the installed zip provider. Closing the file system
		// at the end of the block writes the added entries back into the archive.
		try (FileSystem zip = FileSystems.newFileSystem(zipFile.toPath(), (ClassLoader) null)) {
			collectFiles(Paths.get(OSGI_LOGS_PATH), zip.getPath(OSGI_PATH) , LOGS_GLOB, false);
			
			final Path workDirPath = Paths.get("");
			// Here the glob is a plain file name, so only SolutionInstall.log is matched, and it
			// lands at the archive root.
			collectFiles(workDirPath, zip.getPath(""), SOLUTION_INSTALL_LOG, false);
			collectFiles(workDirPath, zip.getPath(WRAPPER_PATH), WRAPPER_GLOB, false);
			// The whole working directory tree is searched for crash reports, and every match is
			// flattened into one crashreports folder. Files with the same name replace earlier
			// ones.
			collectFiles(workDirPath, zip.getPath(CRASHREPORTS_PATH), CRASH_REPORTS_GLOB, true);
		}
		return zipFile;
	}
	

	/**
	 * In recursive mode, baseDir and each directory below it are listed separately with the glob;
	 * otherwise only baseDir is listed. A baseDir that does not exist makes the listing throw,
	 * which ends the whole archive update with an IOException.
	 */
	private static void collectFiles(final Path baseDir, final Path dest, final String glob, final boolean recursive) throws IOException {
		
		List<Path> locations = new ArrayList<Path>();
		
		if(recursive){
			Files.walkFileTree(baseDir, new SimpleFileVisitor<Path>() {
			    @Override
			    public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException {
			        locations.add(dir);
			        return FileVisitResult.CONTINUE;
			    }
			});
		}
		else{
			locations.add(baseDir);
		}

		
		// Inside the zip, "OSGI" becomes "/OSGI" and the empty path becomes "/"; the root already
		// exists, so no directory is created for it.
		final Path destPath = dest.toAbsolutePath();
		
		for(final Path location : locations){
			try (DirectoryStream<Path> paths = Files.newDirectoryStream(location, glob)) {
				for (final Path path : paths) {
					// The destination folder is created only when a first match is found, so
					// groups with no matching files add no empty folder to the archive.
					if (Files.notExists(destPath)) {
						Files.createDirectory(destPath);
					}
					// The name is passed as a string because a path from the default file system
					// cannot be resolved against a zip path directly.
					Files.copy(path, destPath.resolve(path.getFileName().toString()), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}

	}
}
