package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.FileGroupImpl;
import com.samsung.solution.app.clientswmgmt.central.web.FileGroupDTO;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ListingProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.hibernate.criterion.Restrictions;

/**
 * This controller acts as a bridge between the presentation layer and the
 * business layer, for getting the data from business layer and vice Versa.
 */

public class ClientSWManagementApplController {

	/**
	 * the application file manager.
	 */
	private IFileManager applFileManager;

	/**
	 * the group manager.
	 */
	private IFileGroupManager fileGroupManager;

	/** the group type for the file groups in the application area */
	private final Integer group_type_Application = 1;

	/**
	 * Spring injected bean ID.
	 */
	public void setApplFileManager(IFileManager applFileManager) {
		this.applFileManager = applFileManager;
	}

	/**
	 * Spring setter injected bean ID.
	 */
	public void setFileGroupManager(IFileGroupManager fileGroupManager) {
		this.fileGroupManager = fileGroupManager;
	}

	/**
	 * 
	 * @return list
	 */
	public String[] getSupportedOperatingSystem() {
		return applFileManager.getSupportedOperatingSystem();
	}

	/**
	 * 
	 * @return list
	 */
	public String[] getOperatingSystemBitTypes() {
		return applFileManager.getOperatingSystemBitTypes();
	}

	/**
	 * 
	 * @return list
	 */
	public String[] getSupportedLanguages() {
		return applFileManager.getSupportedLanguages();
	}

	/**
	 * 
	 * Lists the all files in the table.
	 * 
	 * @param listingProperties
	 *            listingProperties
	 * @return ListWithTotal<IFileInfo>
	 */
	public ListWithTotal<IFileInfo> listAllFiles(
			ListingProperties listingProperties) {

		ListWithTotal<IFileInfo> listWithTotal = null;
		try {

			if (listingProperties != null) {

				@SuppressWarnings("unused")
				long managedDomainId = listingProperties.getManagedDomainId();
				int pageSize = listingProperties.getPageSize();
				int from = listingProperties.getPageNumber();
				IListingService<IApplicationFileInfo> listingService = applFileManager
						.getListingService();
				// Given the Group id of the selected group we need to get the
				// list
				// of all files part of that group.

				long groupId = listingProperties.getSelectedGroupId();

				// A selected group id of 0 means no group was chosen, so the files are listed
				// under the root application group instead.
				if (groupId == 0) {

					IListingService<IFileGroup> fileGroupListingService = fileGroupManager
							.getListingService();

					// create parent IFileGroup restriction
					List<Object> list = new ArrayList<Object>();
					list.add(Restrictions.eq("groupType",
							group_type_Application));
					list.add(Restrictions.eq("parentGroupId",
							Long.valueOf(Long.valueOf(0))));
					// The query filter comes from the file listing service but is run on the group
					// listing service; only the first row is requested, at offset 0 with a page
					// size of 1.
					IQueryFilter fileGroupQueryFilter = listingService
							.instanceQueryFilter(0, 1, null, list);

					List<IFileGroup> groupList = fileGroupListingService
							.getListing(fileGroupQueryFilter);

					if (groupList != null) {
						// The root is used only when exactly one match comes back; for zero
						// matches groupId stays 0 and the listing asks for group 0.
						if (groupList.size() == 1) {
							IFileGroup rootGroup = groupList.get(0);
							groupId = rootGroup.getGroupId();
						}
					}
				}

				// A null order list leaves the row order to the listing service.
				List<ListingOrder> orderList = null;
				// No ordering is applied for the "installApp" column.
				if ((listingProperties.getOrderColumn() != null)
						&& !(listingProperties.getOrderColumn()
								.equals("installApp"))) {
					orderList = new Vector<ListingOrder>();
					orderList.add(new ListingOrder(listingProperties
							.getOrderColumn(), listingProperties.getAscending()));
				}

				// create the restriction
				List<Object> searchCriteria = null;
				String searchString = listingProperties.getSearch();
				// An empty search string is treated like null, so no restriction is added and
				// every file in the group is returned.
				if (searchString != null && searchString.length() != 0) {
					// The search text is wrapped for a case-insensitive contains match. For
					// example, "win" becomes "%win%" and matches "Windows 7" in any of the four
					// columns.
					searchString = "%" + searchString + "%";
					searchCriteria = new ArrayList<Object>();
					searchCriteria
							.add(Restrictions
									.or(Restrictions
											.or(Restrictions
													.ilike(
															"supportedOperatingSystem",
															searchString),
													Restrictions
															.ilike(
																	"operatingSystemBitType",
																	searchString)),
											Restrictions
													.or(
															Restrictions
																	.ilike(
																			"version",
																			searchString),
															Restrictions
																	.ilike(
																			"fileName",
																			searchString))));
				}

				// create the queryFilter.
				IQueryFilter queryFilter = listingService.instanceQueryFilter(
						from, pageSize, orderList, searchCriteria);

				// The first argument is always true from this controller; groupId is either the
				// selected group or the resolved root.
				listWithTotal = applFileManager.getFileListingForGroup(true,
						groupId, queryFilter);

			}
		} catch (Exception e) {

			// Any failure is only logged, and the caller gets the empty result built below instead
			// of an exception.
			e.printStackTrace();
		}

		// Callers never receive null; a missing or failed listing becomes an empty list with a
		// total of 0.
		if (listWithTotal == null) {
			List<IFileInfo> list = new ArrayList<IFileInfo>();
			listWithTotal = new ListWithTotal<IFileInfo>(list, 0);
		}

		return listWithTotal;
	}

	/**
	 * Get's the file information from the database based on the Db Id.
	 * 
	 * @param dbId
	 *            Id of the file to be fetched
	 * @return IFileInfo of the file.
	 */
	public IFileInfo getFileInfoByDbId(int dbId) {
		return applFileManager.getFileInfoByDbId(Long
				.valueOf(dbId));
	}

	/**
	 * Api to delete the file from the database.
	 * 
	 * @param fileDTO
	 *            file to be deleted.
	 */
	public String deleteApplicationFile(IApplicationFileInfo fileDTO) {
		// A null fileDTO is skipped but still reports the success key.
		String status = "CLIENTSWMGT_APPLICATIONFILE_DELETE_ALERT";
		try {
			if (fileDTO != null) {

				applFileManager.deleteFile(fileDTO);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any delete failure swaps in a different message key instead of propagating.
			status = "CLIENTSWMGT_DELETEAPPLICATIONFILE_ALERT";
		}

		return status;
	}

	/**
	 * Api to delete Multiselection of the files from the database.
	 * 
	 * @param selectedFiles
	 *            file to be deleted.
	 * @throws FileManagerException
	 */
	public String deleteApplicationFiles(int[] selectedFiles)
			throws FileManagerException {
		String status = "CLIENTSWMGT_APPLICATIONFILE_DELETE_ALERT";
		if (selectedFiles != null && selectedFiles.length != 0) {

			// Files are deleted one at a time with no rollback, so an exception midway leaves
			// earlier files deleted and the rest untouched. The id is widened from int to long for
			// the lookup.
			for (int applicationFileId : selectedFiles) {
				IFileInfo fileinfo = applFileManager
						.getFileInfoByDbId(applicationFileId);
				applFileManager.deleteFile(fileinfo);
			}
		}
		return status;
	}

	/**
	 * Api to add a group to the databse. the group sent by the user.
	 * 
	 * @param fileGroup
	 *            group to be added
	 * @throws FileManagerException
	 */
	public String addGroup(FileGroupDTO fileGroup) throws FileManagerException {

		String status = "CLIENTSWMGT_ADDAPPLICATIONGROUP_ALERT";
		if (fileGroup != null) {

			// Translate the FileGroupDTO to FileGroupImpl and add it in the
			// database.
			FileGroupImpl fileGroupTemp = new FileGroupImpl();
			// The DTO id is passed through unchanged, and the group type is always forced to the
			// application type whatever the caller sent.
			fileGroupTemp.setGroupId(fileGroup.getId());
			fileGroupTemp.setGroupType(group_type_Application);
			fileGroupTemp.setGroupDescription(fileGroup.getDescription());
			// Only the name is trimmed here, and only when it is present; updateGroup stores the
			// name untrimmed.
			if (fileGroup.getName() != null) {
				fileGroupTemp.setGroupName(fileGroup.getName().trim());
			}
			fileGroupTemp.setParentGroupId(fileGroup.getParentId());
			fileGroupManager.addNewFileGroup(fileGroupTemp);
		} else {
			status = "CLIENTSWMGT_ADDAPPLICATIONGROUP_FAILED_ALERT";
		}
		return status;
	}

	/**
	 * Deletes the group.
	 * 
	 * @param fileGroup
	 *            group to be deleted from the database.
	 */
	public String deleteGroup(FileGroupDTO fileGroup) {
		String status = "CLIENTSWMGT_DELETEAPPLICATIONGROUP_ALERT";
		try {
			// A null fileGroup throws NullPointerException here, because only FileManagerException
			// is caught.
			fileGroupManager.deleteFileGroupById(fileGroup.getId());
		} catch (FileManagerException e) {
			e.printStackTrace();
			status = "CLIENTSWMGT_DELETEAPPLICATIONGROUP_FAILED_ALERT";
		}
		return status;
	}

	/**
	 * Updates the group for the user.
	 * 
	 * @param fileGroup
	 *            group information from the user.
	 * @throws FileManagerException
	 */
	public String updateGroup(FileGroupDTO fileGroup)
			throws FileManagerException {

		String status = "CLIENTSWMGT_UPDATEAPPLICATIONGROUP_ALERT";
		if (fileGroup != null) {
			// Translate the FileGroupDTO to FileGroupImpl and update it in the
			// database.
			FileGroupImpl fileGroupTemp = new FileGroupImpl();
			fileGroupTemp.setGroupId(fileGroup.getId());
			fileGroupTemp.setGroupDescription(fileGroup.getDescription());
			fileGroupTemp.setGroupName(fileGroup.getName());
			fileGroupTemp.setParentGroupId(fileGroup.getParentId());
			fileGroupTemp.setGroupType(group_type_Application);
			fileGroupManager.updateFileGroup(fileGroupTemp);
		} else {
			status = "CLIENTSWMGT_UPDATEAPPLICATIONGROUP_FAILED_ALERT";
		}
		return status;
	}

	/**
	 * Builds one tree node per direct child of id. Each node with children gets an empty children
	 * list to mark it as expandable.
	 */
	public List<FileGroupDTO> getGroups(Long id, long managedDomainId) {
		List<FileGroupDTO> ui = new ArrayList<FileGroupDTO>();

		List<IFileGroup> groups;

		try {
			groups = fileGroupManager.getGroupsForParent(id,
					group_type_Application);

			for (IFileGroup group : groups) {
				FileGroupDTO list = new FileGroupDTO();

				list.setId(group.getGroupId());
				list.setName(group.getGroupName());
				list.setDescription(group.getGroupDescription());
				list.setParentId(group.getParentGroupId());
				list.setSystemGroup(group.isSystemGroup());
				list.setGroupType(group_type_Application);

				// Each group costs two more lookups, a child query and a file count, on top of the
				// parent query.
				boolean hasChildren = hasChildren(group.getGroupId());
				list.setHasChildren(hasChildren);
				list.setIsBranch(hasChildren);
				if (hasChildren) {
					list.setChildren(new ArrayList<FileGroupDTO>());
				}
				list.setTotalCount(getFileListCntForGroup(group));
				ui.add(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return ui;
	}

	/**
	 * Get the ungrouped group.
	 * 
	 * @param parentGroupId
	 * @param managedDomainId
	 * @return
	 */
	public FileGroupDTO getUnGroupedGrouped(long parentGroupId,
			long managedDomainId) {
		FileGroupDTO fileGroupDTO = new FileGroupDTO();
		try {

			List<IFileGroup> groups = fileGroupManager.getallSubGroups(
					parentGroupId, group_type_Application);

			for (IFileGroup group : groups) {
				// A group is matched by its stored name key, case-insensitively. If several match,
				// the last one wins; with no match an empty DTO is returned. A group with a null
				// name throws, and the catch below swallows it.
				if (group.getGroupName().equalsIgnoreCase(
						"CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2")) {
					fileGroupDTO.setId(group.getGroupId());
					fileGroupDTO.setName(group.getGroupName());
					fileGroupDTO.setDescription(group.getGroupDescription());
					fileGroupDTO.setParentId(group.getParentGroupId());
					fileGroupDTO.setGroupType(group_type_Application);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fileGroupDTO;
	}

	/**
	 * Method to list all the selected fileIds.
	 * 
	 * @param listingProperties
	 */
	public List<Long> listAllApplicationFilesIds(
			ListingProperties listingProperties) {
		ListWithTotal<IFileInfo> listWithTotal = null;
		List<Long> listIds = null;
		try {
			// Given the Group id of the selected group we need to get the list
			// of
			// all files part of that group.

			if (listingProperties != null) {

				@SuppressWarnings("unused")
				long managedDomainId = listingProperties.getManagedDomainId();
				IListingService<IApplicationFileInfo> listingService = applFileManager
						.getListingService();

				long groupId = listingProperties.getSelectedGroupId();

				if (groupId == 0) {

					IListingService<IFileGroup> fileGroupListingService = fileGroupManager
							.getListingService();

					// create parent IFileGroup restriction
					List<Object> list = new ArrayList<Object>();
					list.add(Restrictions.eq("groupType",
							group_type_Application));
					list.add(Restrictions.eq("parentGroupId",
							Long.valueOf(Long.valueOf(0))));
					IQueryFilter fileGroupQueryFilter = listingService
							.instanceQueryFilter(0, 1, null, list);
					List<IFileGroup> groupList = fileGroupListingService
							.getListing(fileGroupQueryFilter);

					if (groupList != null) {
						if (groupList.size() == 1) {
							IFileGroup rootGroup = groupList.get(0);
							groupId = rootGroup.getGroupId();
						}
					}
				}
				List<ListingOrder> orderList = null;
				// Unlike listAllFiles, the "installApp" column is not excluded from ordering here.
				if (listingProperties.getOrderColumn() != null) {
					orderList = new Vector<ListingOrder>();
					orderList.add(new ListingOrder(listingProperties
							.getOrderColumn(), listingProperties.getAscending()));
				}
				// create the restriction
				List<Object> restrictions = null;
				if (listingProperties.getSearch() != null
						&& listingProperties.getSearch().length() != 0) {
					restrictions = new ArrayList<Object>();
					IRestrictionFactory rf = listingService
							.getRestrictionFactory();
					String search = "%" + listingProperties.getSearch() + "%";
					// The same four columns as listAllFiles are matched, but built through the
					// listing service's restriction factory.
					Object partialCriteria1 = rf.or(
							rf.ilike("fileName", search),
							rf.ilike("supportedOperatingSystem", search));
					Object partialCriteria2 = rf.or(
							rf.ilike("operatingSystemBitType", search),
							rf.ilike("version", search));

					restrictions.add(rf.or(partialCriteria1, partialCriteria2));
				}
				// create the queryFilter.
				IQueryFilter queryFilter = listingService.instanceQueryFilter(
						0, Integer.MAX_VALUE, orderList, restrictions);

				listWithTotal = applFileManager.getFileListingForGroup(true,
						groupId, queryFilter);
				List<IFileInfo> fileList = listWithTotal.getList();
				listIds = new ArrayList<Long>();
				for (IFileInfo fileInfo : fileList) {
					// Null entries in the listing are skipped.
					if (fileInfo != null) {
						listIds.add(Long.valueOf(fileInfo.getDbId()));

					}
				}
			}
		} catch (ListingException e) {
			e.printStackTrace();
		}

		// Null when listingProperties is null or a ListingException occurs, unlike listAllFiles,
		// which returns an empty result.
		return listIds;
	}

	/**
	 * Gets file info by database id.
	 * 
	 * @param dbId
	 * @return
	 */
	public IFileInfo getFileInfoByDbId(long dbId) {
		return applFileManager.getFileInfoByDbId(dbId);
	}

	// -----------------private apis for getting the file list for a group and
	// for a parent-----------------//

	private int getFileListCntForGroup(IFileGroup group) {

		List list = null;

		try {
			// Counts by loading the group's whole file list; a failure or null result counts as 0.
			list = applFileManager.getFilesForGroups(group);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (list != null) {
			return list.size();
		}

		return 0;
	}

	/**
	 * Returns whether the group has children.
	 * 
	 * @param groupId
	 *            Id of the parent group.
	 * @return true/ false depends on whether the group has children or not.
	 */
	private boolean hasChildren(long groupId) {

		List<IFileGroup> groupList = fileGroupManager.getGroupsForParent(
				groupId, group_type_Application);

		// A null list from getGroupsForParent would throw here.
		int childrenSize = groupList.size();
		if (childrenSize > 0) {
			return true;
		}
		return false;
	}
}
