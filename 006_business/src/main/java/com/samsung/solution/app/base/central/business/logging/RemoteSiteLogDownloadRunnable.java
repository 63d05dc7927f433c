/*
 * Downloads a remote site's debug log archive into a new numbered zip file in a local directory,
 * and records progress in a status object that callers read through the getters. The constructor
 * sets the status to waiting. run first checks the site's connected flag through the listing
 * service, then sends a DOWNLOAD request tagged with a random id, waits for the reply stream and
 * copies it into the file. Failures after the connection check are turned into status codes
 * instead of being thrown, and a DELETE request with the same id follows. resultFile is assigned
 * inside run, so getResultFile returns null until a file has been created.
 */
package com.samsung.solution.app.base.central.business.logging;

import com.samsung.solution.app.base.central.localapi.logging.RemoteSiteLogDownloadStatus;
import com.samsung.solution.app.base.common.business.logging.SiteDebugLogMessageCode;
import com.samsung.solution.app.base.common.business.logging.SiteLogFilesRequest;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Performs log file downloading from remote site, from defined connection setting.
 */
public class RemoteSiteLogDownloadRunnable implements Runnable {
    /**
     * Upper bound on the numbered names createLocalFile tries, so suffixes 0 to 9999 are tried
     * before it gives up.
     */
    private static final int TEMP_ATTEMPTS = 10000;

    private static final Logger logger = Logger.getLogger(RemoteSiteLogDownloadRunnable.class);

    private final IRequester<SiteLogFilesRequest, InputStream> siteDebugLogFilesRequester;
    private final IListingManagerService listingManagerService;
	private final RemoteSiteLogDownloadStatus downloadStatus;
	private final IXoaSite xoaSite;
	private final File resultDirectory;
	private final String remoteSiteId;
	/**
	 * Not final because run assigns it. It stays set even when the download fails after creation,
	 * so it may then point at an empty or partly written file.
	 */
	private File resultFile;

	public RemoteSiteLogDownloadRunnable(IRequester<SiteLogFilesRequest, InputStream> siteDebugLogFilesRequester,
			IListingManagerService listingManagerService, IXoaSite xoaSite, File resultDirectory) {
		this.siteDebugLogFilesRequester = siteDebugLogFilesRequester;
		this.listingManagerService = listingManagerService;
		this.xoaSite = xoaSite;
		this.resultDirectory = resultDirectory;
		// Without a connection setting there is no host id, so the status is built without the
		// site.
		if (xoaSite != null && xoaSite.getConnectionSetting() != null) {
			remoteSiteId = xoaSite.getConnectionSetting().getHostId();
			downloadStatus = new RemoteSiteLogDownloadStatus(xoaSite);
		} else {
			remoteSiteId = null;
			downloadStatus = new RemoteSiteLogDownloadStatus();
		}

		setStatus(SiteDebugLogMessageCode.WaitForStart);
	}

	private void setStatus(SiteDebugLogMessageCode messageCode) {
		downloadStatus.setMessageCodeId(messageCode.getMessageCodeId());
	}

	@Override
	public void run() {
		// Reads the listing service's current copy of the site rather than the held instance, so a
		// site that disconnected after construction is skipped.
		if (checkRemoteSiteDisconnected()) {
			logger.info("Download log files. Remote Site " + remoteSiteId + " is disconnected. Skipping");
			setStatus(SiteDebugLogMessageCode.RemoteSiteDisconnected);
			return;
		}

		setStatus(SiteDebugLogMessageCode.InProgress);
		logger.info("Download log files. Requesting " + remoteSiteId);
		FileOutputStream localFileStream = null;
		InputStream remoteSiteStream = null;
		// The same id ties the DOWNLOAD request to the DELETE request sent in finally.
		String requestId = UUID.randomUUID().toString();
		IXoaSiteConnectionSetting siteConnectionSetting = xoaSite.getConnectionSetting();
		try {
			String remoteSiteName = xoaSite.getPropertyValue(ISiteManagerPropertyIds.DISPLAY_NAME);
			if (remoteSiteName == null) {
				remoteSiteName = remoteSiteId;
			}

			// The file is created before any request is sent, so running out of names surfaces as
			// an IOException and a CommunicationError status.
			resultFile = createLocalFile(resultDirectory, remoteSiteName);
			SiteLogFilesRequest request = new SiteLogFilesRequest(SiteLogFilesRequest.Request.DOWNLOAD, requestId);
			// send request to download remote logs
			remoteSiteStream = siteDebugLogFilesRequester.sendRequest(siteConnectionSetting, request).get();
			logger.info("Download log files. Received reply from " + remoteSiteId);

			// A null stream means the remote side failed; the created file is left in place but no
			// path is recorded.
			if (remoteSiteStream == null) {
				setStatus(SiteDebugLogMessageCode.RemoteError);
				logger.error("Download log files. Error. Null response came. Looks like there is an error on remote site. " + remoteSiteId);
			} else {
				// download remote logs to local file
				localFileStream = new FileOutputStream(resultFile);
				int copiedBytes = IOUtils.copy(remoteSiteStream, localFileStream);

				logger.info("Download log files. Copied to local file stream bytes " + copiedBytes);

				setStatus(SiteDebugLogMessageCode.Downloaded);
				// The path is recorded only on success, so a status carrying a file path implies a
				// complete copy.
				downloadStatus.setFilePath(resultFile.getAbsolutePath());
			}
		} catch (InterruptedException e) {
			logger.error("Download log files. Error for " + remoteSiteId, e);
			setStatus(SiteDebugLogMessageCode.CommunicationError);
			// Restores the interrupt flag that was cleared when the exception was thrown, so the
			// owning thread can still see it.
			Thread.currentThread().interrupt();
		} catch (TimeoutException e) {
			logger.error("Download log files. Error for " + remoteSiteId, e);
			setStatus(SiteDebugLogMessageCode.CommunicationError);
		} catch (CommunicationException e) {
			logger.error("Download log files. Error for " + remoteSiteId, e);
			setStatus(SiteDebugLogMessageCode.CommunicationError);
		} catch (IOException e) {
			logger.error("Download log files. Error for " + remoteSiteId, e);
			setStatus(SiteDebugLogMessageCode.CommunicationError);
		} finally {
			// closeQuietly is used because either stream is still null when the failure happened
			// before it was opened.
			IOUtils.closeQuietly(remoteSiteStream);
			IOUtils.closeQuietly(localFileStream);
			try {
				SiteLogFilesRequest request = new SiteLogFilesRequest(SiteLogFilesRequest.Request.DELETE, requestId);
				// The reply to the DELETE request is not waited on; only a CommunicationException
				// raised while sending is logged.
				siteDebugLogFilesRequester.sendRequest(siteConnectionSetting, request);
			} catch (CommunicationException e) {
				logger.error("Download log files. Error for " + remoteSiteId, e);
			}
		}
	}

	private File createLocalFile(File resultDirectory, String remoteSiteName) throws IOException {
		String fileNamePart = remoteSiteName + "-";
		// createNewFile checks and creates in one step, so an existing name moves on to the next
		// index, e.g. with "Site-0.zip" and "Site-1.zip" present it returns "Site-2.zip".
		for (int i = 0; i < TEMP_ATTEMPTS; i++) {
			File file = new File(resultDirectory, fileNamePart + i + ".zip");
			if (file.createNewFile()) {
				return file;
			}
		}
		throw new IOException("Failed to create file within " + TEMP_ATTEMPTS + " attempts (tried " +
				fileNamePart + "0 to " + fileNamePart + (TEMP_ATTEMPTS - 1) + ')');
	}

	private boolean checkRemoteSiteDisconnected() {
		IListingService<IXoaSite> listingService = this.listingManagerService.getService(IXoaSite.class.getName());
		IXoaSite site = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), xoaSite.getResourceId());
		// Boolean.TRUE.equals treats a missing or non-Boolean CONNECTED value as disconnected.
		return !Boolean.TRUE.equals(site.getPropertyValue(ISiteManagerPropertyIds.CONNECTED));
	}

	public RemoteSiteLogDownloadStatus getDownloadStatus() {
		return downloadStatus;
	}

	public File getResultFile() {
		return resultFile;
	}

	public String getRemoteSiteId() {
		return remoteSiteId;
	}
}
