/*
 * Serves application files by forwarding every add, update, delete, lookup and listing call
 * unchanged to an injected file DAO. Platform lists (operating systems, bit types, languages) come
 * from static FileInfoXMLParser methods called with the ApplicationData key. Both collaborators
 * arrive through the constructor, so an instance can be used as soon as it is built. The only
 * logic of its own is in getFileInfo, which refuses a lookup whose file type is set to anything
 * other than ApplicationFile.
 */
package com.samsung.solution.app.clientswmgmt.central.services.filemanagement;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.ApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.FileInfoXMLParser;

import java.io.InputStream;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

public class ApplicationFileManager implements IFileManager {
    private LogService logService;
    /**
     * Target of every file storage and query call; set once in the constructor and never
     * reassigned in this class.
     */
    private IFileManagerDao applicationFileManagerDao;

    public ApplicationFileManager(LogService logService, IFileManagerDao applicationFileManagerDao) {
        this.logService = logService;
        this.applicationFileManagerDao = applicationFileManagerDao;
    }

    @Override
    public void addNewFile(IFileInfo fileInformation, InputStream fileInputStream) throws FileManagerException {
        applicationFileManagerDao.addNewFile(fileInformation, fileInputStream);
    }

    @Override
    public void deleteFile(IFileInfo driverFileInfo) throws FileManagerException {
        applicationFileManagerDao.deleteFile(driverFileInfo);
    }

    @Override
    public IFileInfo getFileInfo(String fileName, Version version, FileType fileType) {
        // A null fileType is let through as if it were ApplicationFile; any other value, for
        // example FileType.DriverFile, is logged as an error and answered with null without the
        // DAO being queried.
        if(fileType != null && fileType != FileType.ApplicationFile){
            logService.log(LogService.LOG_ERROR, "ApplicationFileManager.getFileInfo Invalid FileType! FileType must be \"ApplicationFile\"");
            return null;
        }
        // The DAO lookup takes only name and version, so the type check above is the only place
        // the file type is used.
        return applicationFileManagerDao.getFileInfo(fileName, version);
    }

    @Override
    public void updateFile(IFileInfo fileInformation, InputStream fileInputStream) throws FileManagerException {
        applicationFileManagerDao.updateFile(fileInformation, fileInputStream);
    }

    /**
     * Builds a new ApplicationFileInfo on each call without touching the DAO.
     */
    @Override
    public IApplicationFileInfo instanceFileInfo() {
        return new ApplicationFileInfo();
    }

    /**
     * Only writes an info log line; no state is prepared here.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "ApplicationFileManager initialized...");
    }

    @Override
    public String[] getSupportedOperatingSystem() {
        // The ApplicationData key tells the static parser which file type to answer for;
        // DriverFileManager calls the same three methods with DriverData instead.
        return FileInfoXMLParser.getSupportedOperatingSystems(FileInfoXMLParser.FileTypeEnum.ApplicationData);
    }

    @Override
    public String[] getOperatingSystemBitTypes() {
        return FileInfoXMLParser
                .getOperatingSystemBitTypes(FileInfoXMLParser.FileTypeEnum.ApplicationData);
    }

    @Override
    public String[] getSupportedLanguages() {
        return FileInfoXMLParser
                .getSupportedLanguages(FileInfoXMLParser.FileTypeEnum.ApplicationData);
    }

    @Override
    public List<IFileInfo> listAllFiles(long groupId) {
        return applicationFileManagerDao.listAllFiles(groupId);
    }

    @Override
    public IFileInfo getFileInfoByDbId(long fileId) {
        return applicationFileManagerDao.getFileInfoByDbId(fileId);
    }

    @Override
    public IListingService getListingService() {
        return applicationFileManagerDao.getListingService();
    }

    @Override
    public InputStream getFileAsStream(IFileInfo file) {
        return applicationFileManagerDao.getFileAsStream(file);
    }

    @Override
    public List<IFileInfo> getFilesForGroups(IFileGroup groupInformation) {
        return applicationFileManagerDao.getFilesForGroups(groupInformation);
    }

    /**
     * All three arguments reach the DAO unchanged, so whether files of subgroups are included is
     * decided there from listFilesFromSubGroups.
     */
    @Override
    public ListWithTotal<IFileInfo> getFileListingForGroup(boolean listFilesFromSubGroups, long groupId, IQueryFilter qry) {
        return applicationFileManagerDao.getFileListingForGroup(listFilesFromSubGroups, groupId, qry);
    }
}
