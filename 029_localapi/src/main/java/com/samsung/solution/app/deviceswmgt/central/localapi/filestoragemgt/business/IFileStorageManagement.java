/*
 * Declares the file storage operations. There are three upload overloads: one takes a multipart
 * upload, one a file on disk, and one raw bytes with a prepared FileStorageInfo, and each reports
 * its outcome through FSOperationResult. It also declares removal by name, a call that takes a
 * name and an ID value and returns a byte array, and a lookup of a repository entry by file name.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSOperationResult;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import net.obsalio.software.repository.IRepositoryEntry;
import org.springframework.web.multipart.MultipartFile;

import java.io.File;

/**
 * Uploads, removes and re-identifies font, form and macro files in the file storage repository.
 */
public interface IFileStorageManagement {

    public FSOperationResult uploadFile(String repositoryName, MultipartFile file) throws Exception;

    public FSOperationResult uploadFile(String repositoryName, File file) throws Exception;

    /**
     * Unlike the other two overloads, here the caller supplies the metadata record together with
     * the content.
     */
    public FSOperationResult uploadFile(String repositoryName, byte[] file, FileStorageInfo info) throws Exception;

    public boolean removeFile(String name) throws FileStorageMessageException;

    public byte[] updateSetID(String name, String fileIDValue) throws Exception;

    public IRepositoryEntry getRepositoryDetail(String fileName) throws FileStorageMessageException;
}
