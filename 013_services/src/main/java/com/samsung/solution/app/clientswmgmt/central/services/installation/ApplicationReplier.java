/*
 * Answers application-management requests from a messaging connection, choosing by request type
 * among three actions: list application files (paged by group or whole-domain) as transfer
 * objects, pull an install stream for one file, or return every application-type file group. The
 * installer, file manager and group manager are injected through setters and must all be set
 * before onRequest is called; no other state is kept between calls. Listing and installer failures
 * are caught and printed rather than thrown, so callers see either a null reply or a reply with
 * fewer fields set.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IApplicationInstaller;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ApplicationFileDTO;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ApplicationMessageProcessReply;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ApplicationMessageProcessRequest;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DtoListWithTotal;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.FileGroupDTO;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ListingProperties;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.hibernate.criterion.Restrictions;

public class ApplicationReplier 
	implements
		IReplier<ApplicationMessageProcessRequest, ApplicationMessageProcessReply>
{
	//=================================================================================================
	// members
	//=================================================================================================
	
	private IApplicationInstaller 	applicationInstallerService;
	private IFileManager			applFileManager;
	private IFileGroupManager		fileGroupManager;

	/**
	 * Value matched against the "groupType" property in both group queries, so only groups of this
	 * type are returned.
	 */
	private static final Integer group_type_Application = 1;
	
	
	/**
	 * Returns null when the request is null, when a listing branch fails before building its
	 * reply, or when the file listing has no list; otherwise a reply carrying exactly one payload
	 * for its request type.
	 */
	@Override
	public ApplicationMessageProcessReply onRequest (
		IXoaSiteConnectionSetting 	paramIXoaSiteConnectionSetting, 
		ApplicationMessageProcessRequest paramRqt)
	{
		ApplicationMessageProcessReply reply = null;
		System.out.println("ApplicationReplier.onRequest()");
		if ( paramRqt != null )
		{
			ApplicationMessageProcessRequest.RequestType rqtType = paramRqt.getRequestType();
			
			// Locals are declared outside the switch so the install case can fall through into the
			// group-list case and reuse them.
			List<IFileInfo>					fileList = null;
			ApplicationFileDTO	messagingFileDTO = null;
			IApplicationFileInfo 			appFileInfoTemp = null;
			DtoListWithTotal<ApplicationFileDTO> dtoListWithTotal=null;
			List<ApplicationFileDTO>		messagingApplicationFileList = null;
			
			List<FileGroupDTO>				fileGroupList= null;
			List<IFileGroup>				fileGroupListTemp= null;
			FileGroupDTO					group = null;
			IFileGroup             fileGroupTemp = null;
			

			ListWithTotal<IFileInfo> listWithTotal = null;
			
			switch ( rqtType)
			{
				case applicationFileList:
					try
					{
						ListingProperties listingProperties = paramRqt.getListingProperties();
						// A group id of 0 means no group was chosen and triggers the root-group
						// lookup below.
						long groupDbId = paramRqt.getFileGroupId();
						if ( listingProperties != null )
						{
							int pageNo = listingProperties.getPageNumber();
							int pageSize = listingProperties.getPageSize();
							
							IListingService<IApplicationFileInfo> listingService =
								applFileManager.getListingService();
							// Page numbers are one-based; page 3 with size 20 gives offset 40,
							// while page 0 or 1 gives offset 0.
							int from = 0;
							
							if ( pageNo > 1 )
							{
								from = (pageNo-1)*pageSize;
							}
							// Finds the application group with parent id 0 by asking for a single
							// row; if none is found, groupDbId stays 0 and that value is passed on
							// to the file listing.
							if ( groupDbId == 0)
							{
								IListingService<IFileGroup> fileGroupListingService = 
									fileGroupManager.getListingService();
								
								List<Object> list = new ArrayList<Object>();
								list.add(Restrictions.eq("groupType", group_type_Application));
								list.add(Restrictions.eq("parentGroupId", 0L));
								IQueryFilter fileGroupQueryFilter = 
									listingService.instanceQueryFilter(0, 1, null, list);
								List<IFileGroup> groupList = 
									fileGroupListingService.getListing(fileGroupQueryFilter);
								if ( groupList != null && groupList.size() == 1)
								{
									IFileGroup rootGroup = groupList.get(0);
									groupDbId = rootGroup.getGroupId();
								}
							}
							
							// Only paging is applied here, with no ordering and no extra criteria.
							IQueryFilter queryFilter = 
								listingService.instanceQueryFilter(from, pageSize, null, null);
							listWithTotal = applFileManager.getFileListingForGroup(true, 
								groupDbId, queryFilter);
						}
						else
						{
							// Without listing properties every file of the managed domain is
							// returned, and the total equals the list size; a null result becomes
							// an empty list with total 0 so the reply is still built.
							List<IFileInfo> list = applFileManager.listAllFiles(paramRqt.getManagedDomainId());
							if ( list != null )
							{
								listWithTotal = new ListWithTotal<IFileInfo> (list, list.size());
							}
							else
							{
								list = new ArrayList<IFileInfo>();
								listWithTotal = new ListWithTotal<IFileInfo> (list, 0);
							}
						}
						
						// A listing whose inner list is null leaves the reply null.
						if (   listWithTotal != null 
							&& listWithTotal.getList() != null  
							)
						{
							fileList = listWithTotal.getList();
							
							
							messagingApplicationFileList = new ArrayList<ApplicationFileDTO>();
							for ( int i =0;i<fileList.size();i++)
							{
								messagingFileDTO =  new ApplicationFileDTO();
								// Each entry must be an IApplicationFileInfo, or the cast throws
								// ClassCastException; each file must also have a group, since its
								// fields are copied without a null check.
								appFileInfoTemp = (IApplicationFileInfo)fileList.get(i);
								messagingFileDTO.setDbId(appFileInfoTemp.getDbId());
								messagingFileDTO.setDescription(appFileInfoTemp.getDescription());
								fileGroupTemp  = appFileInfoTemp.getFileGroup();	
								// The group is copied field by field into a new FileGroupDTO.
								group = new FileGroupDTO();
								group.setGroupDescription(fileGroupTemp.getGroupDescription());
								group.setGroupId(fileGroupTemp.getGroupId());
								group.setGroupName(fileGroupTemp.getGroupName());
								group.setGroupType(fileGroupTemp.getGroupType());
								group.setParentGroupId(fileGroupTemp.getParentGroupId());
								messagingFileDTO.setFileGroup(group);
								messagingFileDTO.setFileName(appFileInfoTemp.getFileName());
								messagingFileDTO.setOperatingSystemBitType(appFileInfoTemp.getOperatingSystemBitType());
								messagingFileDTO.setSupportedLanguage(appFileInfoTemp.getSupportedLanguage());
								messagingFileDTO.setSupportedOperatingSystem(appFileInfoTemp.getSupportedOperatingSystem());
								messagingFileDTO.setUploadDate(appFileInfoTemp.getUploadDate());
								messagingFileDTO.setVersion(appFileInfoTemp.getVersion());
								messagingApplicationFileList.add(messagingFileDTO);
							}
							dtoListWithTotal = new DtoListWithTotal<ApplicationFileDTO>();
							dtoListWithTotal.setDtoList(messagingApplicationFileList);
							// The total comes from the listing rather than the page size, so with
							// 45 files and page size 20 the second page carries 20 entries and
							// total 45.
							dtoListWithTotal.setTotal(listWithTotal.getTotal());
							reply = new ApplicationMessageProcessReply();
							reply.setListWithTotal(dtoListWithTotal);
						}
					}
					catch (ListingException e)
					{
						e.printStackTrace();
					}
				break;
				case applicationInstall:
					appFileInfoTemp = null;
					// The reply is created up front so a failed install still returns a reply,
					// just without a stream.
					reply = new ApplicationMessageProcessReply();
					// Only a positive file id installs; 0 or a negative id falls through to the
					// group listing.
					if ( paramRqt.getApplicationFileId() > 0 )
					{
						long applicationId = paramRqt.getApplicationFileId();
						// The looked-up file record is handed to the installer, which returns the
						// setup stream put on the reply.
						appFileInfoTemp = (IApplicationFileInfo)applFileManager.getFileInfoByDbId(applicationId);
					    try
						{
							InputStream unithruClientSetupStream =
								this.applicationInstallerService.pullInstall(appFileInfoTemp);
							reply.setStream(unithruClientSetupStream);
						}
						catch (InstallationManagerException e)
						{
						    e.printStackTrace();
						}
						// Returning here stops the successful and failed install paths from
						// falling into the group listing.
						return reply;
					}
					// without a file id, falls through and answers with the file group list
				case FileGroupList:
					try
					{
						System.out.println("ApplicationReplier.onRequest() FileGroupList");
						// Files of the managed domain are converted the same way as in the
						// file-list branch.
						fileList = applFileManager.listAllFiles(paramRqt.getManagedDomainId());

						if ( fileList != null )
						{
							if ( fileList.size() > 0 )
							{
								messagingApplicationFileList = new ArrayList<ApplicationFileDTO>();
								for ( int i =0;i<fileList.size();i++)
								{
									messagingFileDTO =  new ApplicationFileDTO();
									appFileInfoTemp = (IApplicationFileInfo)fileList.get(i);
									messagingFileDTO.setDbId(appFileInfoTemp.getDbId());
									messagingFileDTO.setDescription(appFileInfoTemp.getDescription());
									fileGroupTemp  = appFileInfoTemp.getFileGroup();	
									group = new FileGroupDTO();
									group.setGroupDescription(fileGroupTemp.getGroupDescription());
									group.setGroupId(fileGroupTemp.getGroupId());
									group.setGroupName(fileGroupTemp.getGroupName());
									group.setGroupType(fileGroupTemp.getGroupType());
									group.setParentGroupId(fileGroupTemp.getParentGroupId());
									messagingFileDTO.setFileGroup(group);
									messagingFileDTO.setFileName(appFileInfoTemp.getFileName());
									messagingFileDTO.setOperatingSystemBitType(appFileInfoTemp.getOperatingSystemBitType());
									messagingFileDTO.setSupportedLanguage(appFileInfoTemp.getSupportedLanguage());
									messagingFileDTO.setSupportedOperatingSystem(appFileInfoTemp.getSupportedOperatingSystem());
									messagingFileDTO.setUploadDate(appFileInfoTemp.getUploadDate());
									messagingFileDTO.setVersion(appFileInfoTemp.getVersion());
									messagingApplicationFileList.add(messagingFileDTO);
								}
							}
						}
						
						// All application-type groups are fetched at any depth, with
						// Integer.MAX_VALUE as page size so no paging limit applies.
						IListingService<IFileGroup> listingService = fileGroupManager.getListingService();
						List<Object> criteriaList = new ArrayList<Object>();
						criteriaList.add(Restrictions.eq("groupType", group_type_Application));
						IQueryFilter queryFilter = 
							listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteriaList);
						fileGroupListTemp= listingService.getListing(queryFilter);
						
						// The list is created even when the listing returns null, so the reply
						// carries an empty list rather than null.
						fileGroupList = new ArrayList<FileGroupDTO>();
						if ( fileGroupListTemp != null )
						{
							 for ( int i = 0; i<fileGroupListTemp.size();i++)
							 {
								 group = new FileGroupDTO();
								 fileGroupTemp = fileGroupListTemp.get(i);
									group.setGroupDescription(fileGroupTemp.getGroupDescription());
									group.setGroupId(fileGroupTemp.getGroupId());
									group.setGroupName(fileGroupTemp.getGroupName());
									group.setGroupType(fileGroupTemp.getGroupType());
									group.setParentGroupId(fileGroupTemp.getParentGroupId());
								 fileGroupList.add(group);
							 }
						}
						// A new reply replaces any reply created by the install case before
						// falling through, so only the group list is set on it.
						reply = new ApplicationMessageProcessReply();
						reply.setFileGroupList(fileGroupList);
					}
					catch (ListingException e)
					{
						// On failure reply is null here, or the empty reply from a fall-through
						// install request.
						e.printStackTrace();
					}
				break;
			}
		}
		return reply;
	}


	public IApplicationInstaller getApplicationInstallerService()
	{
		return applicationInstallerService;
	}


	/**
	 * Injected dependency; onRequest uses it only for install requests with a positive file id.
	 */
	public void setApplicationInstallerService(
		IApplicationInstaller applicationInstallerService)
	{
		this.applicationInstallerService = applicationInstallerService;
	}


	public IFileManager getApplFileManager()
	{
		return applFileManager;
	}


	/**
	 * Injected dependency used by every request type for file lookups and listings, including the
	 * root-group query's filter.
	 */
	public void setApplFileManager(IFileManager applFileManager)
	{
		this.applFileManager = applFileManager;
	}


	public IFileGroupManager getFileGroupManager()
	{
		return fileGroupManager;
	}


	/**
	 * Injected dependency used to list groups, both for root-group resolution and for the
	 * group-list reply.
	 */
	public void setFileGroupManager(IFileGroupManager fileGroupManager)
	{
		this.fileGroupManager = fileGroupManager;
	}
	
	
}
