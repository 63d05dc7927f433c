/*
 * Serves driver files by forwarding add, update, delete, lookup and listing calls to a DAO, and
 * reads platform lists from FileInfoXMLParser with the DriverData key. Unlike
 * ApplicationFileManager, it takes only the log service in its constructor. The DAO must be
 * supplied through setDriverFileManagerDao before any forwarding method runs, or those methods
 * fail with a NullPointerException. getFileInfo is the one method that checks its input, rejecting
 * any file type other than DriverFile.
 */
package com.samsung.solution.app.clientswmgmt.central.services.filemanagement;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.FileInfoXMLParser;

import java.io.InputStream;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

public class DriverFileManager implements IFileManager {

    private LogService logService;

    /** Driver data Access Object. */
    private IFileManagerDao driverFileManagerDao;

    /**
     * Setter injection for the DAO; the field is read on every call, so a later call to this
     * setter redirects all following operations to the new DAO.
     */
    public void setDriverFileManagerDao(IFileManagerDao value) {
        this.driverFileManagerDao = value;
    }

    /**
     * Leaves driverFileManagerDao null until the setter is called.
     */
    public DriverFileManager(LogService logService) {
        this.logService = logService;
    }

    @Override
    public void addNewFile(IFileInfo fileInformation, InputStream fileInputStream) throws FileManagerException {
        driverFileManagerDao.addNewFile(fileInformation, fileInputStream);
    }

    @Override
    public void deleteFile(IFileInfo driverFileInfo) throws FileManagerException {
        driverFileManagerDao.deleteFile(driverFileInfo);
    }

    @Override
    public IFileInfo getFileInfo(String fileName, Version version, FileType fileType) {
        // A null fileType passes as though it were DriverFile; FileType.ApplicationFile, for
        // example, is logged as an error and answered with null, and the DAO is not queried.
        if(fileType != null && fileType != FileType.DriverFile){
            logService.log(LogService.LOG_ERROR, "DriverFileManager.getFileInfo Invalid FileType! FileType must be \"DriverFile\"");
            return null;
        }

        return driverFileManagerDao.getFileInfo(fileName, version);
    }

    @Override
    public void updateFile(IFileInfo fileInformation, InputStream fileInputStream) throws FileManagerException {
        driverFileManagerDao.updateFile(fileInformation, fileInputStream);
    }

    /**
     * Returns a new DriverFileInfo on every call and does not store it.
     */
    @Override
    public IDriverFileInfo instanceFileInfo() {
        return new DriverFileInfo();
    }

    /**
     * Logs an info line only; it does not check that the DAO has been set.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "DriverFileManager initialized...");
    }

    @Override
    public String[] getSupportedOperatingSystem() {
        // All three platform queries pass DriverData as the key to the matching static
        // FileInfoXMLParser method and return its array as is.
        return FileInfoXMLParser.getSupportedOperatingSystems(FileInfoXMLParser.FileTypeEnum.DriverData);
    }

    @Override
    public String[] getOperatingSystemBitTypes() {
        return FileInfoXMLParser.getOperatingSystemBitTypes(FileInfoXMLParser.FileTypeEnum.DriverData);
    }

    @Override
    public String[] getSupportedLanguages() {
        return FileInfoXMLParser.getSupportedLanguages(FileInfoXMLParser.FileTypeEnum.DriverData);
    }

    @Override
    public List<IFileInfo> listAllFiles(long groupId) {
        return driverFileManagerDao.listAllFiles(groupId);
    }

    @Override
    public IFileInfo getFileInfoByDbId(long fileId) {
        return driverFileManagerDao.getFileInfoByDbId(fileId);
    }

    @Override
    public IListingService getListingService() {
        return driverFileManagerDao.getListingService();
    }

    @Override
    public InputStream getFileAsStream(IFileInfo file) {
        return driverFileManagerDao.getFileAsStream(file);
    }

    @Override
    public List<IFileInfo> getFilesForGroups(IFileGroup groupInformation) {
        return driverFileManagerDao.getFilesForGroups(groupInformation);
    }

    /**
     * The subgroup flag, group id and query filter go to the DAO unchanged, and the list with its
     * total comes back exactly as the DAO builds it.
     */
    @Override
    public ListWithTotal<IFileInfo> getFileListingForGroup(boolean listFilesFromSubGroups, long groupId, IQueryFilter qry) {
        return driverFileManagerDao.getFileListingForGroup(listFilesFromSubGroups, groupId, qry);
    }
}
