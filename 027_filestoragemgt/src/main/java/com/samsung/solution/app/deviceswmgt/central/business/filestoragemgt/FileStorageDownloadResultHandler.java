/*
 * Handles incoming file-storage repository messages by uploading the file they carry through the
 * file storage management service. Each message becomes a FileStorageInfo that holds only the file
 * name, and this is passed with the repository name and file to uploadFile.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageRepositoryMessage;

import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class FileStorageDownloadResultHandler implements IHandler<FileStorageRepositoryMessage> {
    private LogService logService;
    private IFileStorageManagement iFileStorageManagement;

    public FileStorageDownloadResultHandler(LogService logService, IFileStorageManagement iFileStorageManagement) {
        this.logService = logService;
        this.iFileStorageManagement = iFileStorageManagement;
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, FileStorageRepositoryMessage message) {
        this.logService.log(LogService.LOG_DEBUG, "request" + message.getFileName());
        FileStorageInfo info = new FileStorageInfo();
        info.setFileName(message.getFileName());
        // Any exception from the upload is logged with the file name and swallowed, so onMessage
        // returns normally and the sender is not told of the failure.
        try {
            iFileStorageManagement.uploadFile(message.getRepositoryName(), message.getFile(), info);
        } catch(Exception e) {
            this.logService.log(LogService.LOG_ERROR, "upload failed for " + message.getFileName(), e);
        }
    }
}
