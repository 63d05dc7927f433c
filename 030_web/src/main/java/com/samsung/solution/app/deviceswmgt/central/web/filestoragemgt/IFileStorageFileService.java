/*
 * Declares the web layer's file storage operations: listing files with a total, loading group data
 * and ids for a listing setting, fetching one file by id, deleting files by id and
 * `setFileIDValue`. Every method may throw `FileStorageMessageException`.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageGroup;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface IFileStorageFileService {

    public List<FileStorageGroup> getGroups(Long ids) throws FileStorageMessageException;



    /**
     * `FileStoragePrintController` calls this with the print request's settings and uses only the
     * list part of the result.
     */
    public ListWithTotal<FileStorageDTO> getFileStorageList(ListSettings settings) throws FileStorageMessageException;

    /**
     * Ids are `Integer` here, while `loadIds` returns `Long` values, so callers convert between
     * the two.
     */
    public String deleteFiles(List<Integer> ids) throws FileStorageMessageException;

    public ArrayList<String> setFileIDValue(Long id, String valueofFileId) throws FileStorageMessageException;

    public List<Long> loadIds(ListSettings settings) throws FileStorageMessageException;

    public FileStorageDTO getFileStorageById(int id)throws FileStorageMessageException;
}
