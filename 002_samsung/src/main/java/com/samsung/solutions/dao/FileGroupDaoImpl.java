/*
 * Hibernate-backed store for driver groups, repositories and driver file records, with every query
 * run on the session factory's current session. Groups form a tree through parent ids, and lookups
 * by name are scoped to driver-type groups of one managed domain. Adding a file first checks for a
 * duplicate, then rejects groups directly under the root, then walks the parent chain so the saved
 * file carries its group and every ancestor.
 */
package com.samsung.solutions.dao;

import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntryEntity;
import com.samsung.solutions.IFileGroupDao;

import java.util.HashSet;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * DAO class for File Group.
 *
 */
public class FileGroupDaoImpl implements IFileGroupDao {

    private SessionFactory sessionFactory;

    public FileGroupDaoImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Returns GROUP_ID_ROOT (0) when no group matches, so callers cannot tell a missing group from
     * the root; more than one match makes uniqueResult throw.
     */
    @Transactional
    public long getGroupIdForGroupName(String groupName, long managedDomainId) {
        FileGroupImpl group = null;
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(FileGroupImpl.class);
        criteria.add(Restrictions.eq("groupName", groupName));
        criteria.add(Restrictions.eq("groupType", FileGroupImpl.GROUP_TYPE_DRIVER));
        criteria.add(Restrictions.eq("managedDomainId", managedDomainId));
        group = (FileGroupImpl) criteria.uniqueResult();
        if (group != null) {
            return group.getGroupId();
        }
        return FileGroupImpl.GROUP_ID_ROOT;
    }

    /**
     * Saves the entry and sets the generated id on it.
     */
    @Transactional
    public RepositoryEntryEntity createRepositoryEntry(RepositoryEntryEntity entity){
        Long id = (Long)this.sessionFactory.getCurrentSession().save(entity);
        if(id!=null) {
            entity.setId(id);
        }
        return entity;
    }
    /**
     * checks for existing entries with the name. If found it returns it
     * else a new id is created and entry is created
     */
    @Transactional
    public RepositoryEntity createRepository(RepositoryEntity entity){
        RepositoryEntity repositoryEntityFromDb = null;
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(RepositoryEntity.class);
        criteria.add(Restrictions.eq("name", entity.getName()));
        // Names act as a unique key; when a row exists the passed entity is not saved, only given
        // that row's id, so the returned object is always the one passed in, not the loaded
        // instance.
        repositoryEntityFromDb = (RepositoryEntity)criteria.uniqueResult();
        if(repositoryEntityFromDb==null) {
            Long id = (Long)this.sessionFactory.getCurrentSession().save(entity);
            if(id!=null) {
                entity.setId(id);
            }
        }else{
            entity.setId(repositoryEntityFromDb.getId());
        }
        return entity;
    }

    @Transactional
    public long addNewFileGroup(FileGroupImpl fileGroup) throws Exception {
        // The checks run in order null group, null name, empty name, then the ungrouped-parent
        // rule, which decides which message is thrown.
        if (fileGroup == null) {
            throw new Exception("File Group information is null!");
        }
        if (fileGroup.getGroupName() == null) {
            throw new Exception("File Group name is null!");
        }
        if (fileGroup.getGroupName().equals("")) {
            throw new Exception("File Group information is empty!");
        }

        // If no ungrouped group exists the lookup yields GROUP_ID_ROOT and the check below is
        // skipped; for example with ungrouped id 7, a new group whose parent is 7 is refused.
        long unGroupId = getGroupIdForGroupName(FileGroupImpl.GROUP_UN_GROUPED, fileGroup.getManagedDomainId());
        // getParentGroupId is a Long unboxed for this comparison, so a null parent throws
        // NullPointerException once an ungrouped group exists.
        if ((unGroupId != FileGroupImpl.GROUP_ID_ROOT) && (fileGroup.getParentGroupId() == unGroupId)) {
            throw new Exception("Cannot add group to Ungrouped group!");
        }
        return (Long) ((Session)this.sessionFactory.getCurrentSession()).save(fileGroup);
    }

    @Transactional
    public void addNewFile(DriverFileInfo fileObj) throws Exception {
        if (fileObj != null) {
            // A duplicate is skipped silently: when validation returns false nothing is saved and
            // no exception is raised.
            boolean saveFile = validateDriverFileInfo(fileObj);

            if (saveFile == true) {
                // A file's group must not sit directly under the root; the parent Long is unboxed,
                // so a null parent or a null file group throws NullPointerException.
                if (fileObj.getFileGroup().getParentGroupId() == FileGroupImpl.GROUP_ID_ROOT) {
                    throw new Exception("Cannot add file to All Drivers group!");
                }
                FileGroupImpl grp = fileObj.getFileGroup();
                Set<FileGroupImpl> allGroups = new HashSet<>();
                allGroups.add(grp);
                //Add all the group till ROOT to set for searching
                getAllParentGroups(grp, allGroups);
                fileObj.setFileGroups(allGroups);

                this.sessionFactory.getCurrentSession().save(fileObj);
            }
        } else {
            throw new Exception("Driver file object is null!");
        }
    }

    @Transactional
    private boolean validateDriverFileInfo(DriverFileInfo fileObj) throws Exception {
        Criteria criteria = ((Session)this.sessionFactory.getCurrentSession()).createCriteria(DriverFileInfo.class);
        criteria.add(Restrictions.eq("fileName", fileObj.getFileName()));
        criteria.add(Restrictions.eq("version", fileObj.getVersion()));
        criteria.add(Restrictions.eq("managedDomainId", fileObj.getManagedDomainId()));

        criteria.setProjection(Projections.rowCount());

        Number count = (Number) criteria.uniqueResult();
        if (count.intValue() != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Recursion up the tree ends when getFileGroupInfo finds no group for the parent id, so the
     * parent links must end in such an id for this to return.
     */
    private void getAllParentGroups(FileGroupImpl childGroup, Set<FileGroupImpl> allGroups) {
        FileGroupImpl grp = getFileGroupInfo(childGroup.getParentGroupId());

        if (grp != null) {
            allGroups.add(grp);
            getAllParentGroups(grp, allGroups);
        }
    }

    @Transactional
    private FileGroupImpl getFileGroupInfo(long fileGroupId) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(FileGroupImpl.class);
        criteria.add(Restrictions.eq("groupId", fileGroupId));
        return (FileGroupImpl) criteria.uniqueResult();
    }

    @Transactional
    public FileGroupImpl getGroupForGroupName(String groupName, long managedDomainId) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(FileGroupImpl.class);
        criteria.add(Restrictions.eq("groupName", groupName));
        criteria.add(Restrictions.eq("groupType", FileGroupImpl.GROUP_TYPE_DRIVER));
        criteria.add(Restrictions.eq("managedDomainId", managedDomainId));
        return (FileGroupImpl)criteria.uniqueResult();
    }
}
