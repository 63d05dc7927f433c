package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on the File Storage Server's files. Both methods report module failures as
 * FileStorageMessageException.
 */
public interface IFileStorageServer {

    /**
     * Remove file at the File Storage Server
     *
     * @param fileIDs
     *            file IDs.
     * @throws FileStorageMessageException
     *             The exception of the Font/Form/Macro module
     */

    String removeFiles(List<Integer> fileIDs) throws FileStorageMessageException;

    /**
     * Set File IDs
     *
     * @param id
     *            targeted server.
     * @throws FileStorageMessageException
     *             The exception of the Font/Form/Macro module
     */

    ArrayList<String> setFileID(Long id, String repo) throws FileStorageMessageException;
}
