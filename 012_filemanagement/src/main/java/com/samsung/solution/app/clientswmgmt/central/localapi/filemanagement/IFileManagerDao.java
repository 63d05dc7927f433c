/*
 * Persistence contract behind the file manager, mirroring its file operations. Unlike the manager,
 * getFileInfo here has no FileType argument, and there is no factory for file info objects and no
 * option lists. Content moves as an InputStream on add, update and read. Group listings can
 * include subgroups and be narrowed by an IQueryFilter.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.io.InputStream;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.framework.Version;

public interface IFileManagerDao {

    public void addNewFile(IFileInfo fileInfo, InputStream inputStream) throws FileManagerException;

    public void deleteFile(IFileInfo fileInfo) throws FileManagerException;

    public IFileInfo getFileInfo(String filename, Version version);

    public void updateFile(IFileInfo fileInfo, InputStream inputStream) throws FileManagerException;

    public List<IFileInfo> listAllFiles(long groupId);

    public IFileInfo getFileInfoByDbId(long fileInfoId);

    public IListingService getListingService();

    public InputStream getFileAsStream(IFileInfo fileInfo);

    public List<IFileInfo> getFilesForGroups(IFileGroup fileGroup);

    public ListWithTotal<IFileInfo> getFileListingForGroup(boolean includeSubGroups, long groupId, IQueryFilter queryFilter);
}
