/*
 * Keeps a tree of file groups for three group types by passing creates, updates, deletes and
 * lookups to an injected DAO, and turns DAO failures into FileManagerException. When initialized()
 * is called, it makes sure each type has a system root group with two child groups. Type 0 holds
 * driver groups, type 1 application groups and type 2 site manager groups. The log service and DAO
 * are shared fields set through setters, and both must be set before any other method runs. The
 * default-group builders call instance(), getListingService() and addNewFileGroup on this same
 * object.
 */
package com.samsung.solution.app.clientswmgmt.central.services.filemanagement;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.FileGroupImpl;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;

import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;

/**
 * Holds no state besides its two injected collaborators, so all persistence and querying happen in
 * the DAO and the listing service it returns.
 */
public class FileGroupManager implements IFileGroupManager{

    /**
     * Each constant is stored as the group name of a system group and is also the value matched
     * when checking whether that group already exists, so changing one means existing rows will no
     * longer be found. There is a root, an ungrouped child and a grouped child for each of the
     * three types.
     */
    private static final String GROUP_ALL_APPLICATIONS = "CLIENTSWMGT_APPLICATIONFILEMAIN_TREE_LABEL1";
    private static final String GROUP_GROUPED_APPLICATION = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL3";
    private static final String GROUP_UN_GROUPED_APPLICATION = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2";
    private static final String GROUP_ALL_DEVICES = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL1";
    private static final String GROUP_GROUPED_DRIVER = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL3";
    private static final String GROUP_UN_GROUPED_DRIVER = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2";
    private static final String GROUP_ALL_SM = "CLIENTSWMGT_SMFILEMAIN_TREE_LABEL1";
    private static final String GROUP_GROUPED_SM = "CLIENTSWMGT_SMFILEMAIN_TREE_LABEL3";
    private static final String GROUP_UN_GROUPED_SM = "CLIENTSWMGT_SMFILEMAIN_TREE_LABEL2";

    /**
     * Used to report null input to add and update and to report a failed default-group setup
     * during initialization.
     */
    private LogService logService;

    /** File group data Access Object. */
    private IFileGroupDao fileGroupDao;

    /**
     * Setter injection with no null check; any method that logs before this is called dereferences
     * a null field and throws NullPointerException.
     */
    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    /**
     * Every public operation goes through this DAO, so it must be set before initialized() or any
     * lookup runs.
     */
    public void setFileGroupDao(IFileGroupDao fileGroupDao) {
        this.fileGroupDao = fileGroupDao;
    }

    @Override
    public void addNewFileGroup(IFileGroup fileGroupInfo) throws FileManagerException {

        try {
            // A null group is not an error for the caller: the method logs and returns normally,
            // and nothing is saved.
            if (fileGroupInfo != null) {
                fileGroupDao.addNewFileGroup(fileGroupInfo);
            } else {
                logService.log(LogService.LOG_ERROR, "FileGroupManager.addNewFileGroup FileGroup object being added is null. Operation cannot continue.");
            }
        } catch (FileManagerException ex) {
            // The DAO's exception carries its own message code, e.g. a group under the ungrouped
            // group.
            throw ex;
        } catch (Exception ex) {
            // Any other failure is wrapped with code Unknown and no message code, keeping the
            // original exception as the cause.
            throw new FileManagerException(null, FileManagerException.FileManagerExceptionCode.Unknown, ex);
        }
    }

    @Override
    public void deleteFileGroupById(long fileGrpId) throws FileManagerException {

        try {
            fileGroupDao.deleteFileGroupById(fileGrpId);
        } catch (Exception ex) {
            // After the delete fails, the group is read again only to put its name into the
            // message; the DAO exception itself is not passed on to the caller.
            IFileGroup fGroupInfo = getFileGroupInfo(fileGrpId);
            throw new FileManagerException(ClswMesssageCodes.DeleteDriverGroupFailed, FileManagerException.FileManagerExceptionCode.Unknown,
                    ClswMesssageCodes.DeleteDriverGroupFailed.getMessageFormat().format(new Object[]{fGroupInfo.getGroupName()}));
        }
    }

    @Override
    public IFileGroup getFileGroupInfo(long fileGroupId) {
        // Returns whatever the DAO returns, with no wrapping and no null handling.
        return  fileGroupDao.getFileGroupInfo(fileGroupId);
    }

    @Override
    public void updateFileGroup(IFileGroup fileGroupInfo) throws FileManagerException {

        try{
            // As in addNewFileGroup, a null group is only logged, and a DAO failure keeps its
            // cause.
            if (fileGroupInfo != null) {
                fileGroupDao.updateFileGroup(fileGroupInfo);
            } else {
                logService.log(LogService.LOG_ERROR, "FileGroupManager.updateFileGroup FileGroup object being added is null. Operation cannot continue.");
            }
        } catch (FileManagerException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new FileManagerException(null, FileManagerException.FileManagerExceptionCode.Unknown, ex);
        }
    }

    @Override
    public IFileGroup instance() {
        // Each call gives a new, unsaved group object; the default-group builders fill it and then
        // pass it to addNewFileGroup.
        return new FileGroupImpl();
    }

    @Override
    public IListingService getListingService() {
        // The default-group builders use this to check whether a root group already exists and to
        // read the id of a root they have just added.
        return fileGroupDao.getListingService();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initialized() {
        // Runs the default-group setup once for each call; repeated calls are harmless because
        // every builder first checks for its root group.
        logService.log(LogService.LOG_INFO, "FileGroupManager.initialized");
        // A failure here is logged as an error and swallowed, so initialization always completes
        // even when the default groups are missing.
        try {
            //create default groups for driver, application and site manager
            createDefaultGroups();
        } catch (FileManagerException fmEx) {
            // Only FileManagerException is caught here, which includes a ListingException that
            // createDefaultGroups has wrapped.
            logService.log(LogService.LOG_ERROR, "Creation of default groups failed!! Reason: " + fmEx.getMessage(), fmEx);
        }
    }

    @Override
    public IFileGroup getFileGroupInfoByGroupName(String groupName, int groupType) {
        // Lookup is by name within one group type, so the same name may exist under different
        // types.
        return fileGroupDao.getFileGroupInfoByGroupName(groupName, groupType);
    }

    @Override
    public List<IFileGroup> getallSubGroups(long parentGroupId, int groupType) {
        // Passed straight to the DAO; the difference from getGroupsForParent lies in the DAO.
        return fileGroupDao.getallSubGroups(parentGroupId, groupType);
    }

    @Override
    public List<IFileGroup> getGroupsForParent(long parentId, int groupType) {
        return fileGroupDao.getGroupsForParent(parentId, groupType);
    }

    /**
     * Create default groups if do not exist for file management for Device,Applications and Site
     * Manager(SM).
     */
    @Override
    public void createDefaultGroups() throws FileManagerException {
        try {
            // The types are built in order: applications, then drivers, then site managers. A
            // failure in one stops the types after it, and this method does not remove groups that
            // were already added.
            createApplicationGroups();
            createDriverGroups();
            createSmGroups();
        } catch (ListingException listingEx) {
            // Logged at info level and then wrapped with code Unknown, keeping the
            // ListingException as the cause.
            logService.log(LogService.LOG_INFO, "FileGroupManager.createDefaultGroups() ListingException. Reason: " + listingEx.getMessage());
            throw new FileManagerException(null, FileManagerException.FileManagerExceptionCode.Unknown, listingEx);
        }
    }

    /**
     * Create Driver groups if do not exist for file management.
     * @throws FileManagerException thrown if FileManager creation fails.
     */
    @SuppressWarnings("unchecked")
    private void createDriverGroups() throws ListingException, FileManagerException {
        // The unchecked cast lets the iterator below return IFileGroup elements.
        IListingService<IFileGroup> listingService = getListingService();
        List<Object> criteriaList = new ArrayList<Object>();
        // The root is matched by name, type 0 and the system flag, so a user group with the same
        // name does not count as the existing root.
        criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_DEVICES));
        criteriaList.add(Restrictions.eq("groupType", 0));
        criteriaList.add(Restrictions.eq("systemGroup", true));

        // Only whether the query returns any row matters here; no element is read from the first
        // iterator.
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
        Iterator<IFileGroup> fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

        // Children are created only when the root is missing, so if a root exists without one of
        // its children, that child is never added.
        if (!fileGroupIterator.hasNext()) {
            IFileGroup fileGroupInfo = instance();
            fileGroupInfo.setGroupType(0);
            fileGroupInfo.setGroupName(GROUP_ALL_DEVICES);
            // Root group has no parent group id
            fileGroupInfo.setParentGroupId(0L);
            fileGroupInfo.setGroupDescription("All drivers & groups fall under this group by default.");
            fileGroupInfo.setSystemGroup(true);
            // The new root's id is not set on fileGroupInfo, so the same query is run again to
            // load the saved root and read its id.
            addNewFileGroup(fileGroupInfo);

            // DRIVER UNGROUPED
            listingService = getListingService();
            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_DEVICES));
            criteriaList.add(Restrictions.eq("groupType", 0));
            criteriaList.add(Restrictions.eq("systemGroup", true));
            queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            // One ungrouped child is added for each row returned; for example, if the re-queried
            // root has id 5, the child is saved with parent id 5.
            fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
            while (fileGroupIterator.hasNext()) {
                fileGroupInfo = instance();
                fileGroupInfo.setGroupType(0);
                fileGroupInfo.setGroupName(GROUP_UN_GROUPED_DRIVER);
                fileGroupInfo.setGroupDescription("Default location for all ungrouped driver files.");
                // Calling next() inside the setter moves the iterator forward, so the loop ends
                // after the last root row.
                fileGroupInfo.setParentGroupId(fileGroupIterator.next().getGroupId());
                fileGroupInfo.setSystemGroup(true);
                // Create default group
                addNewFileGroup(fileGroupInfo);
            }

            // DRIVER GROUPED
            criteriaList = new ArrayList<Object>();
            // The same root query runs again because the previous iterator is used up; it reuses
            // the listing service fetched above.
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_DEVICES));
            criteriaList.add(Restrictions.eq("groupType", 0));
            criteriaList.add(Restrictions.eq("systemGroup", true));
            queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
            // Adds the grouped child in the same way as the ungrouped one, with the same parent
            // id.
            while (fileGroupIterator.hasNext()) {
                fileGroupInfo = instance();
                fileGroupInfo.setGroupType(0);
                fileGroupInfo.setGroupName(GROUP_GROUPED_DRIVER);
                fileGroupInfo.setGroupDescription("Default location for all grouped driver files.");
                fileGroupInfo.setParentGroupId(fileGroupIterator.next().getGroupId());
                fileGroupInfo.setSystemGroup(true);
                // Create default group
                addNewFileGroup(fileGroupInfo);
            }
        }
    }

    /**
     * Create Site manager groups if do not exist for file management.
     * @throws FileManagerException thrown if FileManager creation fails.
     */
    @SuppressWarnings("unchecked")
    private void createSmGroups() throws ListingException, FileManagerException {
        IListingService<IFileGroup> listingService = getListingService();
        List<Object> criteriaList = new ArrayList<Object>();
        criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_SM));
        // Unlike the driver and application checks, this one matches on name and type 2 only, so
        // any group with that name and type, system or not, counts as the existing root.
        criteriaList.add(Restrictions.eq("groupType", 2));

        IQueryFilter qry = listingService.instanceQueryFilter(0, 1, null, criteriaList);
        Iterator<IFileGroup> fileGroupIterator = listingService.getIterator(qry.getCriteria(), qry.getOrder());

        if (!fileGroupIterator.hasNext()) {
            IFileGroup fileGroupInfo = instance();
            fileGroupInfo.setGroupType(2);
            fileGroupInfo.setGroupName(GROUP_ALL_SM);
            // A parent id of 0 marks a root group, the same as for the other two types.
            fileGroupInfo.setParentGroupId(0L);
            fileGroupInfo.setGroupDescription("All Site Managers & groups fall under this group by default.");
            fileGroupInfo.setSystemGroup(true);
            // As with drivers, the new root's id must be read back by the query below before the
            // two children can point to it.
            addNewFileGroup(fileGroupInfo);

            listingService = getListingService();
            // SM UNGROUPED
            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_SM));
            criteriaList.add(Restrictions.eq("groupType", 2));
            // Repeats the root lookup so the ungrouped child can take the saved root's id as its
            // parent.
            qry = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            fileGroupIterator = listingService.getIterator(qry.getCriteria(), qry.getOrder());
            while (fileGroupIterator.hasNext()) {
                fileGroupInfo = instance();
                fileGroupInfo.setGroupType(2);
                fileGroupInfo.setGroupName(GROUP_UN_GROUPED_SM);
                fileGroupInfo.setGroupDescription("Default location for all ungrouped site manager files.");
                // Each root row returned gives one ungrouped child whose parent is that row's id.
                fileGroupInfo.setParentGroupId(fileGroupIterator.next().getGroupId());
                fileGroupInfo.setSystemGroup(true);
                // Create default group
                addNewFileGroup(fileGroupInfo);
            }

            // SM GROUPED
            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_SM));
            criteriaList.add(Restrictions.eq("groupType", 2));
            qry = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            // A new iterator is needed because the loop above used up the previous one.
            fileGroupIterator = listingService.getIterator(qry.getCriteria(), qry.getOrder());
            while (fileGroupIterator.hasNext()) {
                fileGroupInfo = instance();
                fileGroupInfo.setGroupType(2);
                fileGroupInfo.setGroupName(GROUP_GROUPED_SM);
                fileGroupInfo.setGroupDescription("Default location for all grouped site manager files.");
                // The grouped child hangs under the same root as the ungrouped one.
                fileGroupInfo.setParentGroupId(fileGroupIterator.next().getGroupId());
                fileGroupInfo.setSystemGroup(true);
                // Create default group
                addNewFileGroup(fileGroupInfo);
            }
        }
    }

    /**
     * create the default applications's group to group the app files.
     *
     * @throws FileManagerException
     * @throws ListingException
     */
    @SuppressWarnings("unchecked")
    private void createApplicationGroups() throws ListingException, FileManagerException {
        IListingService<IFileGroup> listingService = getListingService();
        List<Object> criteriaList = new ArrayList<Object>();
        criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_APPLICATIONS));
        // Type 1 marks application groups; the lookup also requires the system flag, as for
        // drivers.
        criteriaList.add(Restrictions.eq("groupType", 1));
        criteriaList.add(Restrictions.eq("systemGroup", true));
        IQueryFilter qry = listingService.instanceQueryFilter(0, 1, null, criteriaList);
        Iterator<IFileGroup> fileGroupIterator = listingService.getIterator(qry.getCriteria(), qry.getOrder());

        // As for the other types, the two children are created only together with a missing root.
        if (!fileGroupIterator.hasNext()) {
            IFileGroup fileGroupInfo = instance();
            fileGroupInfo.setGroupType(1);
            fileGroupInfo.setGroupName(GROUP_ALL_APPLICATIONS);
            // Root group has no parent group id
            fileGroupInfo.setParentGroupId(0L);
            fileGroupInfo.setGroupDescription("All applications & groups fall under this group by default.");
            fileGroupInfo.setSystemGroup(true);
            // The root is saved with parent id 0; the query below loads it again to get its id.
            addNewFileGroup(fileGroupInfo);

            // UNGROUPED
            listingService = getListingService();
            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_APPLICATIONS));
            criteriaList.add(Restrictions.eq("groupType", 1));
            criteriaList.add(Restrictions.eq("systemGroup", true));
            qry = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            // One ungrouped application child is added for each matching root row.
            fileGroupIterator = listingService.getIterator(qry.getCriteria(), qry.getOrder());
            while (fileGroupIterator.hasNext()) {
                fileGroupInfo = instance();
                fileGroupInfo.setGroupType(1);
                fileGroupInfo.setGroupName(GROUP_UN_GROUPED_APPLICATION);
                fileGroupInfo.setGroupDescription("Default location for all ungrouped application files.");
                // Reading next() here moves the iterator forward and supplies the saved root's id
                // as the parent.
                fileGroupInfo.setParentGroupId(fileGroupIterator.next().getGroupId());
                fileGroupInfo.setSystemGroup(true);
                // Create default group
                addNewFileGroup(fileGroupInfo);
            }

            // GROUPED
            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_APPLICATIONS));
            criteriaList.add(Restrictions.eq("groupType", 1));
            criteriaList.add(Restrictions.eq("systemGroup", true));
            qry = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            // The earlier iterator is used up, so the root is looked up again for the grouped
            // child.
            fileGroupIterator = listingService.getIterator(qry.getCriteria(), qry.getOrder());
            while (fileGroupIterator.hasNext()) {
                fileGroupInfo = instance();
                fileGroupInfo.setGroupType(1);
                fileGroupInfo.setGroupName(GROUP_GROUPED_APPLICATION);
                fileGroupInfo.setGroupDescription("Default location for all grouped application files.");
                // The grouped child gets the same parent id as the ungrouped child above it.
                fileGroupInfo.setParentGroupId(fileGroupIterator.next().getGroupId());
                fileGroupInfo.setSystemGroup(true);
                // Create default group
                addNewFileGroup(fileGroupInfo);
            }
        }
    }
}
