/*
 * Implements IFileManager for Sitemanager files by forwarding storage, lookup and listing calls to
 * an injected IFileManagerDao. The log service and DAO are set through setters, and they must be
 * set before any delegating or logging method runs. getFileInfo accepts only the Sitemanager file
 * type or null. The operating-system and bit-type lists are empty, and the supported languages
 * come from FileInfoXMLParser for the SmData type.
 */
package com.samsung.solution.app.clientswmgmt.central.services.filemanagement;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.SmFileInfo;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.FileInfoXMLParser;

import java.io.InputStream;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

/**
 * <br><b>filename:</b> SmFileManager.java
 *
 */
public class SmFileManager implements IFileManager {

    /**
     * Stays null until setLogService runs; initialized and the rejected branch of getFileInfo both
     * dereference it.
     */
    private LogService logService;

	/**
	 * Every file operation below goes to this DAO without extra checks, so it must be injected
	 * first.
	 */
	private IFileManagerDao smFileManagerDao;
	
    private final static String GROUP_ALL = "All";
    private final static String GROUP_GROUPED = "Grouped";
    private final static String GROUP_UN_GROUPED = "Ungrouped";
    
    /**
    * Will be called to init this object.
    */
    public void initialized() {
		// Requires logService to be set already.
		logService.log(LogService.LOG_INFO, "SmFileManager initialized...");
    }   

	public void setLogService(LogService logService) {
		this.logService = logService;
	}
	
	
	public void setSmFileManagerDao(IFileManagerDao smFileManagerDao) {
		this.smFileManagerDao = smFileManagerDao;
	}

	@Override
	public void addNewFile(final IFileInfo fileInfo, final InputStream file) throws FileManagerException {
		smFileManagerDao.addNewFile(fileInfo, file);
	}

	@Override
	public void deleteFile(IFileInfo fileInfo) throws FileManagerException {
		smFileManagerDao.deleteFile(fileInfo);
	}

	@Override
	public IFileInfo getFileInfo(String fileName, Version fileVersion, FileType type) {
		// A null type is treated as Sitemanager, so getFileInfo("a", v, null) reaches the DAO,
		// while any other type is logged and yields null.
		if(type == null || type == FileType.Sitemanager)
			return smFileManagerDao.getFileInfo(fileName,fileVersion);
		else
		{
			logService.log(LogService.LOG_ERROR,"SmFileManager.getFileInfo Invalid FileType! FileType must be \"Sitemanager\"");
			return null;
		}
	}

	@Override
	public void updateFile(IFileInfo fileInfo, InputStream file) throws FileManagerException {
		smFileManagerDao.updateFile(fileInfo,file);
	}

	@Override
	public ISmFileInfo instanceFileInfo() {
		// Returns a new, unsaved SmFileInfo; it reaches storage only when passed to addNewFile or
		// updateFile.
		return new SmFileInfo();
	}
        
    @Override
    public String[] getSupportedOperatingSystem()
    {
        // An empty array rather than null, so callers can iterate the result without a null check.
        return new String[]{};
    }
 
    @Override
    public String[] getOperatingSystemBitTypes()
    {
        return new String[]{};
    }
    
    @Override
    public String[] getSupportedLanguages()
    {
    	// Languages are read from the parser's SmData definition, not from the DAO.
    	return FileInfoXMLParser.getSupportedLanguages(FileInfoXMLParser.FileTypeEnum.SmData);
    }

	@Override
	public List<IFileInfo> listAllFiles(long managedDomainDbId)
	{
		// Files are selected by the managed domain's database id.
		return smFileManagerDao.listAllFiles(managedDomainDbId);
	}

	@Override
	public IFileInfo getFileInfoByDbId(long dbId) {
		return smFileManagerDao.getFileInfoByDbId(dbId);
	}

	@Override
	public IListingService getListingService() {
		return smFileManagerDao.getListingService();
	}

	@Override
	public InputStream getFileAsStream(IFileInfo fileInfo) 
	{
		return smFileManagerDao.getFileAsStream(fileInfo);			
	}

	@Override
	public List<IFileInfo> getFilesForGroups(IFileGroup fileGroup) {
		return smFileManagerDao.getFilesForGroups(fileGroup);
	}

	@Override
	public ListWithTotal<IFileInfo> getFileListingForGroup(boolean includeChildren, long parentGroupId,
			IQueryFilter filter) {
		// includeChildren, parentGroupId and the filter are passed to the DAO unchanged, and the
		// DAO's listing is returned as is.
		return smFileManagerDao.getFileListingForGroup( includeChildren, parentGroupId, filter );
	}
}
