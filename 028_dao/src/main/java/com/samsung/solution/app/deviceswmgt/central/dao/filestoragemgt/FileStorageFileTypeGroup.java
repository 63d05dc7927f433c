/*
 * Reads file type group rows through the Hibernate session bound to the current transaction, taken
 * from the SessionFactory given to the constructor. Callers can list the groups under a parent id,
 * test whether a parent has any child groups, or load one group by its key. Each read is marked
 * REQUIRED, so it joins the caller's transaction or starts its own.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageFileTypeGroup;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileTypeGroups;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class FileStorageFileTypeGroup implements IFileStorageFileTypeGroup {

    private LogService logService;
    private SessionFactory sessionFactory;

    public FileStorageFileTypeGroup(LogService logService_p,
            SessionFactory sessionFactory_p) {
        logService = logService_p;
        sessionFactory = sessionFactory_p;
    }

    /**
     * Only writes an info log line and sets no state, so calls behave the same whether or not this
     * runs first.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO,
                "FileStorageFileTypeGroup  initialized");
    }

    @Transactional(propagation = Propagation.REQUIRED)
    public List<FileTypeGroups> getFileTypeGroups(long parentFileTypeId) {
        List<FileTypeGroups> groupList = new ArrayList<FileTypeGroups>();

        String sql = "";

        // A parent id of 100 drops the filter and returns every group. Any other value, including
        // 0 or a negative, must equal parentFileTypeId exactly.
        if (parentFileTypeId == 100) {
            sql = "from FileTypeGroups";
        } else {
            sql = "from FileTypeGroups where parentFileTypeId="
                    + parentFileTypeId;
        }

        // The query result is copied into a new ArrayList, so no match gives an empty list, never
        // null.
        groupList.addAll(sessionFactory.getCurrentSession().createQuery(sql)
                .list());

        return groupList;
    }

    /**
     * Runs the same parent filter as getFileTypeGroups, but 100 gets no special handling here.
     * Returns true when at least one row has this parent id.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public boolean getFileTypeGroupChildren(long parentFileTypeId) {
        List<FileTypeGroups> groupList = new ArrayList<FileTypeGroups>();

        String sql = "";

        sql = "from FileTypeGroups where parentFileTypeId=" + parentFileTypeId;

        groupList.addAll(sessionFactory.getCurrentSession().createQuery(sql)
                .list());

        int childrenSize = groupList.size();

        if (childrenSize > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches the id_PK property. uniqueResult returns null when no row matches and throws if
     * several rows match.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public FileTypeGroups getFileTypeGroupInfo(long id) {
        String sql = "";

        sql = "from FileTypeGroups where id_PK=" + id;

        return (FileTypeGroups) sessionFactory.getCurrentSession()
                .createQuery(sql).uniqueResult();
    }

}
