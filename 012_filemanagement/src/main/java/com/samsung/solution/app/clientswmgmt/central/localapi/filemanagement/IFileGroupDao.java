/*
 * Persistence contract for file groups. Add, update and delete can fail with FileManagerException.
 * Lookups by id, by name and type, by type, and by parent or subgroup return groups directly, and
 * a listing service is exposed.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.util.List;

import net.obsalio.listing.IListingService;

public interface IFileGroupDao {

    public void addNewFileGroup(IFileGroup fileGroup) throws FileManagerException;

    public void deleteFileGroupById(long groupId) throws FileManagerException;

    public IFileGroup getFileGroupInfoByGroupName(String groupName, int groupType);

    public IFileGroup getFileGroupInfo(long groupId);

    public void updateFileGroup(IFileGroup fileGroup) throws FileManagerException;

    public List<IFileGroup> getFileGroups(int groupType);

    public IListingService getListingService();

    public List<IFileGroup> getallSubGroups(long groupId, int groupType);

    public List<IFileGroup> getGroupsForParent(long parentGroupId, int groupType);
}
