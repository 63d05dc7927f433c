/*
 * Service-level contract for file groups that repeats the group DAO operations. It adds
 * instance(), which returns an IFileGroup; createDefaultGroups, which may throw
 * FileManagerException; and an initialized() call. The int groupType arguments match the int
 * GROUP_TYPE constants of IFileGroup.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.util.List;

import net.obsalio.listing.IListingService;

public interface IFileGroupManager {

    public void addNewFileGroup(IFileGroup fileGroup) throws FileManagerException;

    public void deleteFileGroupById(long groupId) throws FileManagerException;

    public IFileGroup getFileGroupInfoByGroupName(String groupName, int groupType);

    public IFileGroup getFileGroupInfo(long groupId);

    public void updateFileGroup(IFileGroup fileGroup) throws FileManagerException;

    public IFileGroup instance();

    public IListingService getListingService();

    public List<IFileGroup> getallSubGroups(long groupId, int groupType);

    public List<IFileGroup> getGroupsForParent(long parentGroupId, int groupType);

    public void createDefaultGroups() throws FileManagerException;

    public void initialized();
}
