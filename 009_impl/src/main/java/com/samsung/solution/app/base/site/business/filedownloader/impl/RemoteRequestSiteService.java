/*
 * Fetches a repository file from the site whose host id is central and stores it on local disk.
 * downloadRepositoryFile sends the file info through the injected requester and waits for the
 * binary reply. It then uses the private helpers to write the reply's stream into a uniquely named
 * file under the working directory's tmp_download folder. Any caught communication, interruption,
 * timeout or I/O failure is printed and yields null, as does a reply with no stream.
 */
package com.samsung.solution.app.base.site.business.filedownloader.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BinaryTransferMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.io.IOUtils;

public class RemoteRequestSiteService implements IRemoteRequestSiteService {

	/**
	 * Name of the system property whose value is the parent of the download folder; the folder
	 * path is that value plus tmp_download.
	 */
	private static final String PARENT_DIR_DOWNLOAD = "user.dir";
	private static final String TEMP_DIR_DOWNLOAD = "tmp_download";
	private static final String CENTRAL = "central";

    private IRequester<ICentralRepositoryFileInfo, BinaryTransferMessage> firmwareDownloadRequester;
    private IXoaSiteConnectionSetting centralConnectionSetting;

    public RemoteRequestSiteService(IRequester<ICentralRepositoryFileInfo, BinaryTransferMessage> requester) {

    	this.firmwareDownloadRequester = requester;

        // source connection setting
        this.centralConnectionSetting = new IXoaSiteConnectionSetting() {
            @Override
            public String getHostId() {
                return CENTRAL;
            }
        };
	}

	@Override
	public File downloadRepositoryFile(ICentralRepositoryFileInfo message) {

		boolean result = false;
		File file =  null;
		InputStream binaryInputStream = null;

        // Sending binary transfer message request to central
		try {

            IReply<BinaryTransferMessage> reply = this.firmwareDownloadRequester.sendRequest(this.centralConnectionSetting,
                    message);

			// Waits for the reply; each exception caught below leaves result false, so the method
			// returns null.
			BinaryTransferMessage binaryTransferMessage = reply.get();
			binaryInputStream = binaryTransferMessage.getBinaryInputStream();

            // A reply without a stream leaves result false, so null is returned.
            if(null != binaryInputStream) {

            	createDownloadFolderIfNotExists();

				// Generation download file path
            	String fileName = generateFileName(message.getFileName(), message.getFileVersion());
                file = new File(fileName);

                // Copy received file content to local file
                if (!file.exists()) {
                	copyDataToFile(binaryInputStream, file);
                	result = true;
                } else {
					// Try overwrite existing file
					if (file.delete()) {
						copyDataToFile(binaryInputStream, file);
						result = true;
					} else {
						file = null;
					}
				}
            }
        } catch (CommunicationException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The input stream is closed here on every path, because copyDataToFile closes only
			// its output stream; clearing file means callers get null whenever no copy completed.
			IOUtils.closeQuietly(binaryInputStream);

			if (!result) {
				file = null;
			}
		}

		return file;
	}

	private String generateFileName(String name, String version) {
		String randomUuid = UUID.randomUUID().toString();

		// For name fw and version 1.2 this gives the user.dir value, then tmp_download, then
		// fw_1.2_ plus a random UUID and the suffix .cached.
		return getDownloadFolderName() + File.separator + name + "_" + version + "_" + randomUuid + ".cached";
	}

	private String getDownloadFolderName() {
		return System.getProperty(PARENT_DIR_DOWNLOAD) + File.separator + TEMP_DIR_DOWNLOAD;
	}

	private void createDownloadFolderIfNotExists() {

		File downloadFolder = new File(getDownloadFolderName());

		if(!downloadFolder.exists()) {
			// mkdir creates only the last level, so the directory named by user.dir must already
			// exist.
			downloadFolder.mkdir();
		}
	}

	private void copyDataToFile(InputStream srcInputStream, File dstFile) throws IOException {

		OutputStream binaryOutputStream = null;
		try {
			binaryOutputStream = new FileOutputStream(dstFile);
			// Copies until the source ends; an IOException propagates to downloadRepositoryFile,
			// which then returns null.
			IOUtils.copy(srcInputStream, binaryOutputStream);
		} finally {
			IOUtils.closeQuietly(binaryOutputStream);
		}
	}
}
