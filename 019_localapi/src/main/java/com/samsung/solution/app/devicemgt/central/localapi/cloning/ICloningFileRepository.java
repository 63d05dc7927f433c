package com.samsung.solution.app.devicemgt.central.localapi.cloning;

import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

/**
 * Storage of cloning files: the settings data taken from a device or uploaded, by device model.
 */
public interface ICloningFileRepository {

    void add(String deviceModel, String fileName, String fileType, Calendar date, InputStream fileContent);

    /**
     * A page of the files of the model that match the search and filter, sorted by the named field
     * in the given direction.
     */
    List<CloningFileInfo> getAll(String deviceModel, String search, String filter, int start, int limit, String sort,
            String dir);

    long getAllTotal(String deviceModel, String search, String filter);

    void removeFile(Long id);

    List<CloningFileInfo> getFilesInfo(List<Long> fileIds);

    List<String> getAvailableDeviceModels(Long managedDomainResourceId);
}
