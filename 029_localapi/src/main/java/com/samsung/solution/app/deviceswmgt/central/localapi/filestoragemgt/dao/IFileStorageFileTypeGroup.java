package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileTypeGroups;

import java.util.List;

/**
 * Reads the file type tree used to group stored files.
 */
public interface IFileStorageFileTypeGroup {

    public List<FileTypeGroups> getFileTypeGroups(long parentFileTypeId);

    public boolean getFileTypeGroupChildren(long parentFileTypeId);

    public FileTypeGroups getFileTypeGroupInfo(long id);
}
