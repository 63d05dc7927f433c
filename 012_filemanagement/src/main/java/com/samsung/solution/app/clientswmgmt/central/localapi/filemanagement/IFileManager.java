/*
 * Service contract for adding, replacing, deleting, locating and streaming files and their
 * IFileInfo metadata. Writes take the content as an InputStream and can fail with
 * FileManagerException. Reads return metadata by name, OSGi Version and FileType, by database id,
 * by group, or as a ListWithTotal narrowed by an IQueryFilter. It also supplies option lists for
 * operating system, bit type and language.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.io.InputStream;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.framework.Version;

public interface IFileManager {

    /**
     * Its constant names are the values the file info classes return from getFileType().
     */
    public enum FileType {
        ApplicationFile,
        DriverFile,
        Sitemanager
    };

    public void addNewFile(IFileInfo fileInfo, InputStream inputStream) throws FileManagerException;

    public void deleteFile(IFileInfo fileInfo) throws FileManagerException;

    public IFileInfo getFileInfo(String filename, Version version, FileType fileType);

    public void updateFile(IFileInfo fileInfo, InputStream inputStream) throws FileManagerException;

    public IFileInfo instanceFileInfo();

    public String[] getSupportedOperatingSystem();

    public String[] getOperatingSystemBitTypes();

    public String[] getSupportedLanguages();

    public List<IFileInfo> listAllFiles(long groupId);

    public IFileInfo getFileInfoByDbId(long fileInfoId);

    public IListingService getListingService();

    public InputStream getFileAsStream(IFileInfo fileInfo);

    public List<IFileInfo> getFilesForGroups(IFileGroup fileGroup);

    public ListWithTotal<IFileInfo> getFileListingForGroup(boolean includeSubGroups, long fileGroupId, IQueryFilter filter);
}
