/*
 * Downloads a repository file named by a file-storage message and reads it fully into memory. When
 * the message's file storage is "Enable", it uploads the bytes to the storage of the device at the
 * message's IP address, then reports SUCCEED or FAILED back to the site through the result sender.
 * run is the only entry point: the download outcome decides whether the upload branch or
 * sendFailureResult reports the result. Deletion of any downloaded file is attempted before the
 * run ends, and the completion listener is notified in the final block. message, logger,
 * resultSender, siteConnectionSetting and messageCodeServiceHelper come from the
 * FileStorageRunnableAction base class.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.install;

import com.samsung.dpd.sopapi.storage.DeviceStorage;
import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.FileStorageRunnableAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class InstallRunnableAction extends FileStorageRunnableAction<FileStorageMessage> {

    public InstallRunnableAction(FileStorageMessage msg, String clientId, IActionCompleteListener<FileStorageMessage> listener, IRemoteRequestSiteService remoteRequestSiteService, ISender<ResultMessage> resultSender, LogService logger, IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(msg, clientId, listener, remoteRequestSiteService, resultSender, logger, messageCodeServiceHelper);
    }

	public void run() {

		InputStream is = null;
		// Starts as FAILED, so any path that never reaches the SUCCEED assignment reports failure.
		StatusCodes codeResult = StatusCodes.FAILED;
		String errorMessageCode = null;

		File fileToDownload = null;

		try {
			// The message itself is handed over as the repository file description; a null return
			// takes the else branch at the bottom.
			fileToDownload = remoteRequestSiteService
					.downloadRepositoryFile((ICentralRepositoryFileInfo) message);

			// This branch sends the result message once the file is read; the outer catches send
			// it when the download or the read throws first.
			if (null != fileToDownload) {
				is = new FileInputStream(fileToDownload);
				// The whole file is buffered before the device is contacted, so a read failure
				// here reaches the outer IOException catch without any upload attempt.
				byte[] bytes = IOUtils.toByteArray(is);

				try {
					if (message.getFileStorage().equals("Enable")) {
						DeviceStorage deviceStorage = new DeviceStorage(
								InetAddress.getByName(message
										.getDeviceIpAddress()));

						// the stored file name is the part before the first '^'
						String[] fileName = message.getFileName().trim()
								.split("\\^");

						// For example, a name of "a.bin^7" is stored as "a.bin", and a name with
						// no '^' is sent whole after trimming.
						deviceStorage.sendFile(bytes, fileName[0]);

						codeResult = StatusCodes.SUCCEED;

					} else {
						// A storage value other than "Enable" skips the device entirely and
						// reports the uploading-failed code.
						codeResult = StatusCodes.FAILED;
						errorMessageCode = messageCodeServiceHelper
								.getMessageCode(
										"Error",
										"Severe",
										"filestoragemgt.uploading.permanent.file.failed");
					}

				} catch (UnknownHostException e1) {
					codeResult = StatusCodes.FAILED;
					errorMessageCode = messageCodeServiceHelper.getMessageCode(
							"Error", "Severe",
							"filestoragemgt.unkownhost");
					e1.printStackTrace();
				} catch (IOException e) {
					codeResult = StatusCodes.FAILED;
					errorMessageCode = messageCodeServiceHelper.getMessageCode(
							"Error", "Severe",
							"filestoragemgt.io.exception.occurred");
					e.printStackTrace();
				} catch (Exception e) {
					// Any other exception from the device step lands here, including unchecked
					// ones, and gets the uploading-failed code.
					codeResult = StatusCodes.FAILED;
					errorMessageCode = messageCodeServiceHelper.getMessageCode(
							"Error", "Severe",
							"filestoragemgt.uploading.permanent.file.failed");
					e.printStackTrace();
				} finally {

					// The file is deleted before the result is sent; the outer finally checks
					// exists(), so it does not warn a second time.
					if (!fileToDownload.delete()) {
						logger
								.log(LogService.LOG_WARNING,
										"File cannot be deleted.");
					}

					try {
						ResultMessage resultMessage = new ResultMessage();
						// The error code is attached only on failure, and only when a code was
						// obtained.
						if (StatusCodes.FAILED == codeResult
								&& null != errorMessageCode) {
							resultMessage.setErrorCode(errorMessageCode);
						}
						resultMessage.setCode(codeResult);
						resultMessage.setId(message.getId());
						// A CommunicationException here is printed and swallowed, so the stream
						// close and the outer finally still run.
						resultSender.send(siteConnectionSetting,
								resultMessage);
						logger.log(LogService.LOG_DEBUG,
								"FS install successfully");
					} catch (CommunicationException e) {
						e.printStackTrace();
					}

					// The stream is closed here; if an exception reaches the outer catches, the
					// outer finally closes it.
					if (null != is) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// A download that returns no file is reported as FAILED with no error code.
				sendFailureResult(null);
			}

		} catch (FileNotFoundException e) {
			// A failure here is reported to the site with this code, and the caller is also told
			// through onComplete.
			errorMessageCode = messageCodeServiceHelper.getMessageCode(
					"Warning", "Normal",
					"filestoragemgt.is.a.not.supported.key");
			e.printStackTrace();
			sendFailureResult(errorMessageCode);
		} catch (IOException e) {
			// Read failures from toByteArray arrive here; the FileNotFoundException catch above
			// must stay first because that exception is a subclass of IOException.
			errorMessageCode = messageCodeServiceHelper.getMessageCode(
					"Error", "Severe",
					"filestoragemgt.io.exception.occurred");
			e.printStackTrace();
			sendFailureResult(errorMessageCode);

		} finally {

			// The exists() check skips files the inner finally already removed.
			if (null != fileToDownload && fileToDownload.exists()
					&& !fileToDownload.delete()) {
				logger.log(LogService.LOG_WARNING, "File cannot be deleted.");
			}
			// closeQuietly ignores a null stream and close errors, so a second close after the
			// inner finally has no effect.
			IOUtils.closeQuietly(is);
			logger.log(LogService.LOG_DEBUG, "Finished");
			// Because this call sits in the finally block, the listener is told after success,
			// after caught failures, and when an unchecked exception propagates.
			completeListener.onComplete(message);
		}

	}

	/**
	 * Builds a FAILED result for the current message id, with the error code only when one is
	 * given. It sends the result over the site connection and swallows send errors, so the
	 * caller's finally still runs.
	 */
	private void sendFailureResult(String errorMessageCode) {
		try {
			ResultMessage resultMessage = new ResultMessage();
			if (null != errorMessageCode) {
				resultMessage.setErrorCode(errorMessageCode);
			}
			resultMessage.setCode(StatusCodes.FAILED);
			resultMessage.setId(message.getId());
			resultSender.send(siteConnectionSetting, resultMessage);
		} catch (CommunicationException e) {
			e.printStackTrace();
		}
	}

}
