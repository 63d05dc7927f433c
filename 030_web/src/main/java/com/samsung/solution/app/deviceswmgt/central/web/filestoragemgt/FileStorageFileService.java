/*
 * Serves the web layer's file storage screens by turning repository and server results into UI
 * models. getGroups builds tree nodes from file type groups, each with a file count for its group.
 * getFileStorageList and getFileStorageById map stored file records into FileStorageDTO objects,
 * and loadIds reuses the list query to collect only record ids. Deletion and file ID updates go
 * straight to the file storage server. Each public operation wraps any exception from its work in
 * a FileStorageMessageException that carries the same severe internal-error message code and keeps
 * the original exception as its cause.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageServer;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageFileTypeGroup;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileTypeGroups;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils.FileStorageUtil;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageGroup;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

public class FileStorageFileService implements IFileStorageFileService {
	protected LogService logService;
	private IFileStorageRepositoryInfo iFileStorageRepositoryInfo;
	private IFileStorageFileTypeGroup iFileStorageFileTypeGroup;
	private IFileStorageServer iFileStorageServer;
	private IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Prints a start marker or a null marker to standard output, depending only on whether a
	 * LogService was injected; nothing else is set up here.
	 */
	public void initialized() {
		if(logService != null){
			System.out.println("================================================ \u00a2\u00be FileStorageFileService Start");
		} else {
			System.out.println("================================================ \u00a2\u00bd FileStorageFileService Null");
		}
	}

	/**
	 * Stores the collaborators as given, with no null checks, so a missing one surfaces only when
	 * a method first uses it.
	 */
	public FileStorageFileService(
			LogService logService,			
			IFileStorageRepositoryInfo iFileStorageRepositoryInfo,
			IFileStorageFileTypeGroup iFileStorageFileTypeGroup,
			IFileStorageServer iFileStorageServer,
			IMessageCodeManagerService messageCodeManagerService) {
		this.logService = logService;
		this.iFileStorageRepositoryInfo = iFileStorageRepositoryInfo; 
		this.iFileStorageFileTypeGroup = iFileStorageFileTypeGroup;
		this.iFileStorageServer = iFileStorageServer;
		this.messageCodeManagerService = messageCodeManagerService;
	}
	
	/**
	 * Builds one tree node per file type group returned for the id. For each group it makes two
	 * more repository calls, one asking whether the group has children and one counting files of
	 * the group's type code, so n groups cost 2n + 1 calls.
	 */
	@Override
	public List<FileStorageGroup> getGroups(Long id) throws FileStorageMessageException
	{
		List<FileStorageGroup> ui = new ArrayList<FileStorageGroup>();
		try {
			List<FileTypeGroups> groups = iFileStorageFileTypeGroup.getFileTypeGroups(id);
			FileStorageGroup list;
			for(FileTypeGroups group : groups){
					list = new FileStorageGroup();
					boolean hasChildren = iFileStorageFileTypeGroup.getFileTypeGroupChildren(group.getId()) ;
					// An empty children list is attached only to nodes that have children; leaf
					// nodes get no children list set here.
					if (hasChildren) {
						list.setChildren(new ArrayList<FileStorageGroup>());
					}
					list.setId(group.getId());
					// The group's description becomes the display name, while its type code fills
					// both description and type; the same code is also what the file count below
					// is queried by.
					list.setName(group.getFileTypeDescription());
					list.setDescription(group.getFileTypeCode());				
					list.setParentId(group.getParentFileTypeId());
					list.setHasChildren(hasChildren);
					list.setIsBranch(hasChildren);
					list.setType(group.getFileTypeCode());
					list.setTotalCount(iFileStorageRepositoryInfo.getFileStorageListCnt(group.getFileTypeCode()));
					ui.add(list);
			}
		} catch (Exception e) {
			// Any failure in the lookups or counts is reported as the generic severe internal
			// error, with the original exception kept as the cause.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}		
		
		return ui;
	}


	/**
	 * Returns one page of stored files as DTOs, together with a total from a separate count query
	 * that receives the same arguments.
	 */
	@Override
	public ListWithTotal<FileStorageDTO> getFileStorageList(ListSettings listSettings)
			throws FileStorageMessageException 
	{
		List<FileStorageInfo> lists = null;
		List<FileStorageDTO> files = new ArrayList<FileStorageDTO>();
		int total = 0;
		
		// A filter takes priority: when set, it is read as a type description and turned into a
		// code; otherwise the resource id is turned into one. Both conversions run before the try
		// block, so an exception from them is not wrapped.
		String group = (listSettings.getFilter() != null) ? FileStorageUtil.convertDescToCode(listSettings.getFilter()) : FileStorageUtil.convertResourceIdToCode(listSettings.getResourceId());
		try {
			lists = iFileStorageRepositoryInfo.getFileStorageList(group, listSettings.getSearch(), listSettings.getPageNumber(), listSettings.getPageSize(), listSettings.getOrderColumn(), listSettings.getAscending());
			total = iFileStorageRepositoryInfo.getFileStorageListTotal(group, listSettings.getSearch(), listSettings.getPageNumber(), listSettings.getPageSize(), listSettings.getOrderColumn(), listSettings.getAscending());
		    // If the repository returns null, the page is empty, but the separately fetched total
		    // is still reported.
		    if (lists != null) {
			    FileStorageDTO file;  
				for (FileStorageInfo list : lists){
					file = new FileStorageDTO();
				    file.setId(list.getId());
				    file.setName(list.getName());
				    // File content is not loaded for listings; data stays null.
				    file.setData(null);
				    // For records whose type code is PS_FONT or PS_FORM, the file ID is shown as a
				    // single space instead of the stored value; getFileStorageById applies the
				    // same rule.
				    file.setFileID((list.getType().equals("PS_FONT") || list.getType().equals("PS_FORM")) ? " " : list.getFileId());
				    file.setSize((int)list.getSize());
				    // Type goes back to the UI as a description, the reverse of the conversion
				    // applied to the filter above.
				    file.setType(FileStorageUtil.convertCodeToDesc(list.getType()));
				    file.setFileName(list.getFileName());
				    files.add(file);
				}
		    }
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		} 		
		 
		return new ListWithTotal<FileStorageDTO>(files, total) ;
	}


	/**
	 * Collects the ids of the records returned by the list query after overwriting its paging with
	 * page number -1 and page size 0. These values are set on the caller's ListSettings object
	 * itself, so it keeps them after the call.
	 */
	@Override
	public List<Long> loadIds(ListSettings listSettings)
			throws FileStorageMessageException {
		listSettings.setPageNumber(-1);
		listSettings.setPageSize(0);
		ListWithTotal<FileStorageDTO> lists = getFileStorageList(listSettings);
		List<Long> ids = new ArrayList<Long>();
		// getFileStorageList either throws or returns a new ListWithTotal, so this check always
		// passes; an empty page yields an empty id list.
		if (lists != null) {
			for (FileStorageDTO list : lists.getList()) {
				ids.add(list.getId());
			}	
		}
		return ids;
	}


	/**
	 * Looks up one record by id, widened to long for the repository, and maps it the same way as a
	 * list row. Returns null when the repository finds nothing.
	 */
	@Override
	public FileStorageDTO getFileStorageById(int id)
			throws FileStorageMessageException {	
		
		FileStorageInfo fileStorageInfo = null;
		FileStorageDTO file = null;
		try {
			fileStorageInfo = iFileStorageRepositoryInfo.getFileStorageDetail((long)id);
			if (fileStorageInfo != null) {
				file = new FileStorageDTO();
			    file.setId(fileStorageInfo.getId());
			    file.setName(fileStorageInfo.getName());
			    file.setData(null);
			    file.setFileID((fileStorageInfo.getType().equals("PS_FONT") || fileStorageInfo.getType().equals("PS_FORM")) ? " " : fileStorageInfo.getFileId());
			    file.setSize((int)fileStorageInfo.getSize());
			    file.setType(FileStorageUtil.convertCodeToDesc(fileStorageInfo.getType()));
			    file.setFileName(fileStorageInfo.getFileName());
			}
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
		
		return file;
	}


	/**
	 * Passes the ids to the server's removal and returns its message text unchanged.
	 */
	@Override
	public String deleteFiles(List<Integer> ids) throws FileStorageMessageException
	{
		String msg = null;
		try {
			msg = iFileStorageServer.removeFiles(ids);
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}
		return msg;
	}
	
	/**
	 * The empty list made first is replaced by whatever the server returns, so a null from the
	 * server is passed on as null.
	 */
	@Override
	public ArrayList<String> setFileIDValue(Long id, String fileIDValue) throws FileStorageMessageException {
		ArrayList<String> result=new ArrayList<String>();
		
		try {
			result=iFileStorageServer.setFileID(id, fileIDValue);
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
		}

		return result;
	}

}
