package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;

import java.util.List;
import java.util.Map;

/**
 * Persistence access for stored files and the file storage server. Method names such as
 * saveFileStroage, deleteFileStroage and the floder parameter are spelled as they stand here, and
 * callers must use these exact spellings. getFileStorageDetail is overloaded: the Long form looks
 * a file up by ID and the String form by file name. isExistFile looks a file up by its hash, so
 * two files with the same hash are treated as one. getFileStorageList and getFileStorageListTotal
 * take the same arguments, so passing the same values gives a page and its matching count.
 */
public interface IFileStorageRepositoryInfo {

    /**
     * Add File Storage
     *
     * @param name file name.
     * @param floder floder.
     * @param type type.
     * @param size file size.
     * @param hash hash of the file.
     * @return fileStorageInfo object
     * @throws FileStorageException The exception thrown by the file storage module.
     */

    FileStorageInfo saveFileStroage(String name, String floder, String type, long size, String hash)
                    throws FileStorageException;

    /**
     * Delete File Storage
     *
     * @param fileId file id.
     * @throws FileStorageException The exception thrown by the file storage module.
     */

    String deleteFileStroage(String fileId) throws FileStorageException;

    /**
     * Update File Storage
     *
     * @param filename file name.
     * @param fileid file id.
     * @throws FileStorageException The exception thrown by the file storage module.
     */

    boolean updateFileId(String filename, Long fileid) throws FileStorageException;
    /**
     * Get File Storage Detail By ID
     *
     * @param fileid file id.
     * @return fild File Storage Model
     */

    FileStorageInfo getFileStorageDetail(Long fileid);

    /**
     * Get File Storage Detail By file name
     *
     * @param filename file name.
     * @return FileStorage Model
     */
    FileStorageInfo getFileStorageDetail(String filename);
    /**
     * Get list of File Storage
     *
     * @param offset, sortname, first, end, sort, scheduleOk.
     * @return List of File Storage Model
     */

    List<FileStorageInfo> getFileStorageList(String offset, String sortname, int first, int end, String sort,
                    boolean scheduleOk);

    /**
     * Get total of File Storage
     *
     * @param offset, sortname, first, end, sort, scheduleOk.
     * @return Integer
     */
    int getFileStorageListTotal(String offset, String sortname, int first, int end, String sort, boolean scheduleOk);

    /**
     * Get total count of File Storage
     *
     * @return Integer
     */

    int getFileStorageListCnt(String estimate);

    /**
     * Check File is exist or not
     *
     * @param fileHash file hash
     * @return File Storage Model
     */
    FileStorageInfo isExistFile(String fileHash);

    /**
     * Collect information of file storage server
     *
     * @return Map<String, String>
     */
    Map<String, String> getServerInformation();

    /**
     * Check exist value
     *
     * @param key key value
     * @param valueData value data
     * @return boolean
     */
    boolean isExistValue(String key, Long valueData);

    /**
     * Check duplicated id
     *
     * @param userid userid
     * @return boolean
     */
    boolean isExistDuplicateID(String userid, String dpdid, String hostname);


}
