/*
 * Stores and queries FileStorageInfo records through the Hibernate session bound to the current
 * Spring transaction, using the one SessionFactory given to the constructor and keeping no other
 * state between calls. Save, delete by fileName and the fileId update write rows, and they wrap
 * any HibernateException in FileStorageException. The paged list and its total apply the same type
 * filter and case-insensitive substring search, so the total is the unpaged size of what the list
 * pages through. The duplicate checks match PCL_MACRO and PCL_FONT records by fileId and match
 * other types by name.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils.FileStorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class FileStorageRepositoryInfo implements IFileStorageRepositoryInfo {

    private LogService logService;
    /**
     * Source of every session used here; each call takes the session tied to the running
     * transaction, so callers need the transactional proxy around these methods.
     */
    private SessionFactory sessionFactory;

    public FileStorageRepositoryInfo(LogService logService_p,
            SessionFactory sessionFactory_p) {
        logService = logService_p;
        sessionFactory = sessionFactory_p;
    }

    public void initialized() {
        logService.log(LogService.LOG_INFO,
                "FileStorageRepositoryInfo  initialized");
    }

    /**
     * The record's name property takes newName and its fileName property takes the original name,
     * so later lookups by fileName (delete, detail, isExistFile) must use the original name.
     */
    @Override
    @Transactional
    public FileStorageInfo saveFileStroage(String name, String newName,
            String type, long size, String fileId) throws FileStorageException {
        FileStorageInfo fs = null;

        try {
            fs = new FileStorageInfo();
            fs.setName(newName);
            fs.setFileName(name);
            fs.setType(type);
            fs.setSize(size);
            fs.setFileId(fileId);

            // save only makes fs persistent in the current session; the insert reaches the
            // database when the session flushes or the transaction commits.
            sessionFactory.getCurrentSession().save(fs);

            return fs;
        } catch (HibernateException ex) {
            throw new FileStorageException(ex);
        }

    }

    /**
     * The bulk HQL delete removes every row with this fileName, whether that is zero, one or many,
     * and the method returns the argument rather than a row count.
     */
    @Override
    @Transactional
    public String deleteFileStroage(String fileName)
            throws FileStorageException {
        try {
            sessionFactory
                    .getCurrentSession()
                    .createQuery(
                            "delete FileStorageInfo fs where fs.fileName=:fileName")
                    .setString("fileName", fileName).executeUpdate();

            return fileName;
        } catch (HibernateException ex) {
            throw new FileStorageException(ex);
        }
    }

    /**
     * Returns true whenever the update runs without a HibernateException, even when no row has the
     * given id.
     */
    @Transactional
    public boolean updateFileId(String fileID, Long id)
            throws FileStorageException {
        boolean rtnValue = false;

        try {
            sessionFactory
                    .getCurrentSession()
                    .createQuery(
                            "update FileStorageInfo set fileId=:fileID where id=:id")
                    .setString("fileID", fileID).setLong("id", id)
                    .executeUpdate();
            rtnValue = true;

            return rtnValue;
        } catch (HibernateException ex) {
            throw new FileStorageException(ex);
        }
    }

    /**
     * type "ALL" counts every record and any other value counts exact type matches; type must not
     * be null because equals is called on it. The count comes from loading the matching entities
     * and taking the list size.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int getFileStorageListCnt(String type) {
        List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();

        String sql = "";

        if (type.equals("ALL")) {
            sql = "from FileStorageInfo";

            groupList.addAll(sessionFactory.getCurrentSession()
                    .createQuery(sql).list());
        } else {
            sql = "from FileStorageInfo where type=:type";

            groupList.addAll(sessionFactory.getCurrentSession()
                    .createQuery(sql).setString("type", type).list());

        }

        return groupList.size();
    }

    /**
     * Maps the client sort key "fileID" to the entity property "fileId" and passes every other key
     * through unchanged; a null key throws on equals.
     */
    public String convertFieldName(String sortField) {
        String rtn = sortField;

        if (sortField.equals("fileID")) {
            rtn = "fileId";
        } else {
            rtn = sortField;
        }

        return rtn;
    }

    /**
     * Pages are 1-based, so page 3 with size 20 starts at row 40 and returns at most 20 rows. A
     * null, empty or "ALL" group means no type filter, and a null or whitespace-only search means
     * no text filter.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public List<FileStorageInfo> getFileStorageList(String group, String search,
            int page, int size, String sortField, boolean sortDescending) {

        List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
        int dataFrom = 0;

        Criteria criteria = sessionFactory.getCurrentSession()
                .createCriteria(FileStorageInfo.class);

        if (group != null && !group.equals("ALL") && !group.equals("")) {
            criteria.add(Restrictions.eq("type", group));
        }

        if (search != null && search.trim().length() != 0
                && !search.equals("")) {
            // The search text sits between % wildcards without escaping, so a % or _ in it also
            // acts as a wildcard. The three matches are combined as fileId OR (name OR type).
            Criterion searchName = Restrictions.ilike("name", "%" + search
                    + "%");
            Criterion searchType = Restrictions.ilike("type", "%" + search
                    + "%");
            Criterion searchId = Restrictions.ilike("fileId", "%"
                    + search + "%");
            LogicalExpression searchOr1 = Restrictions.or(searchName, searchType);
            LogicalExpression searchOr2 = Restrictions.or(searchId, searchOr1);

            criteria.add(searchOr2);
        }

        // With no sort field the rows come back by id ascending, which keeps the pages stable.
        if (sortField == null) {
            Order order = Order.asc("id");
            criteria.addOrder(order);
        } else {
            // The sort key goes through convertFieldName, so the client key fileID sorts on the
            // property fileId.
            String sort = convertFieldName(sortField);

            Order order = (sortDescending) ? Order.asc(sort) : Order
                    .desc(sort);

            criteria.addOrder(order);
        }

        // page 0 gives a negative offset, for example -20 with size 20, so no first result is set
        // and the list starts at the beginning. A size of 0 or less sets no row limit and returns
        // every match.
        dataFrom = (page - 1) * size;
        if (dataFrom >= 0) {
            criteria.setFirstResult(dataFrom);
        }

        if (size > 0) {
            criteria.setMaxResults(size);
        }

        groupList.addAll(criteria.list());

        return groupList;
    }

    /**
     * Uses the same group and search rules as getFileStorageList. page, size, sortField and
     * sortDescending are ignored, so the result is the count of all matches, found by loading
     * them.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int getFileStorageListTotal(String group, String search, int page,
            int size, String sortField, boolean sortDescending) {
        Criteria criteria = sessionFactory.getCurrentSession()
                .createCriteria(FileStorageInfo.class);

        if (group != null && !group.equals("ALL") && !group.equals("")) {
            criteria.add(Restrictions.eq("type", group));
        }

        if (search != null && search.trim().length() != 0
                && !search.equals("")) {
            Criterion searchName = Restrictions.ilike("name", "%" + search
                    + "%");
            Criterion searchType = Restrictions.ilike("type", "%" + search
                    + "%");
            Criterion searchId = Restrictions.ilike("fileId", "%"
                    + search + "%");
            LogicalExpression searchOr1 = Restrictions.or(searchName, searchType);
            LogicalExpression searchOr2 = Restrictions.or(searchId, searchOr1);

            criteria.add(searchOr2);
        }

        return criteria.list().size();
    }

    /**
     * uniqueResult returns null when no record has this id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public FileStorageInfo getFileStorageDetail(Long fileId) {

        return (FileStorageInfo) sessionFactory
                .getCurrentSession()
                .createQuery(
                        "from FileStorageInfo fs where fs.id=:id")
                .setLong("id", fileId).uniqueResult();
    }

    /**
     * Returns null when no record has this fileName; Hibernate's uniqueResult throws if several
     * records share it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public FileStorageInfo getFileStorageDetail(String fileName) {
        return (FileStorageInfo) sessionFactory
                .getCurrentSession()
                .createQuery(
                        "from FileStorageInfo fs where fs.fileName=:fileName")
                .setString("fileName", fileName).uniqueResult();
    }

    /**
     * Runs the same lookup as getFileStorageDetail(String) and returns the record or null, not a
     * boolean.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public FileStorageInfo isExistFile(String name) {

        return (FileStorageInfo) sessionFactory.getCurrentSession()
                .createQuery("from FileStorageInfo where fileName=:fileName")
                .setString("fileName", name).uniqueResult();
    }

    /**
     * Builds two display strings, "StoredFiles" and "StoredFileSize", from an unfiltered criteria
     * that runs twice: once to count the rows and once to load them for the size total.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public Map<String, String> getServerInformation() {
        Map<String, String> map = new HashMap<String, String>();

        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(
                FileStorageInfo.class);

        int StoredFiles = criteria.list().size();
        int StoredFileSizes = 0;

        List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
        groupList.addAll(criteria.list());

        for (FileStorageInfo list : groupList) {
            StoredFileSizes = (int) (StoredFileSizes + list.getSize());
        }

        map.put("StoredFiles",
                FileStorageUtil.convertFilesToString(StoredFiles));
        map.put("StoredFileSize",
                FileStorageUtil.convertByteToString(StoredFileSizes));

        return map;
    }

    /**
     * Looks up the record with this id first. Only if that record exists and its type is PCL_MACRO
     * or PCL_FONT does it look for any record of the same type whose fileId equals fileID. The
     * record itself counts: if record 7 is a PCL_FONT with fileId "A", isExistValue("A", 7)
     * returns true.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public boolean isExistValue(String fileID, Long id) {
        boolean rtnValue = false;

        Criteria fileType = sessionFactory.getCurrentSession().createCriteria(
                FileStorageInfo.class);
        fileType.add(Restrictions.eq("id", id));

        FileStorageInfo info = (FileStorageInfo) fileType.uniqueResult();

        if (info != null
                && (info.getType().equals("PCL_MACRO") || info.getType()
                        .equals("PCL_FONT"))) {
            Criteria criteria = sessionFactory.getCurrentSession()
                    .createCriteria(FileStorageInfo.class);
            criteria.add(Restrictions.eq("fileId", fileID));
            criteria.add(Restrictions.eq("type", info.getType()));

            List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
            groupList.addAll(criteria.list());

            if (groupList != null && groupList.size() > 0) {
                rtnValue = true;
            }
        }

        return rtnValue;
    }

    /**
     * For the PCL types a match on type plus fileId is a duplicate, and a PCL_FONT with no such
     * match also counts as a duplicate if its name is taken. For every other type the check is
     * type plus trimmed name. When the name is null or blank no name filter is added, so any
     * existing record of that type makes the result true.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public boolean isExistDuplicateID(String type, String fileId, String name) {
        boolean rtnValue = false;

        if (type.equals("PCL_MACRO") || type.equals("PCL_FONT")) {
            Criteria criteria = sessionFactory.getCurrentSession()
                    .createCriteria(FileStorageInfo.class);

            criteria.add(Restrictions.eq("fileId", fileId));
            criteria.add(Restrictions.eq("type", type));

            List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
            groupList.addAll(criteria.list());

            if (groupList != null) {
                if (groupList.size() > 0) {
                    rtnValue = true;
                } else {
                    // PCL WinType Font 컬럼에 동일 이름이 있는지 확인한다.
                    if (type.equals("PCL_FONT")) {
                        Criteria pclCriteria = sessionFactory
                                .getCurrentSession().createCriteria(
                                        FileStorageInfo.class);

                        pclCriteria.add(Restrictions.eq("type", type));

                        if (name != null && !name.trim().equals("")) {
                            pclCriteria.add(Restrictions.eq("name",
                                    name.trim()));
                        }

                        groupList = new ArrayList<FileStorageInfo>();
                        groupList.addAll(pclCriteria.list());

                        if (groupList != null && groupList.size() > 0) {
                            rtnValue = true;
                        }
                    }
                }
            }

        } else {
            Criteria criteria = sessionFactory.getCurrentSession()
                    .createCriteria(FileStorageInfo.class);
            criteria.add(Restrictions.eq("type", type));

            // PCL 업데이트가 아닌경우, type과 Name을 넣어서 같은것을 찾아준다.
            if (name != null && !name.trim().equals("")) {
                criteria.add(Restrictions.eq("name", name.trim()));
            }

            List<FileStorageInfo> groupList = new ArrayList<FileStorageInfo>();
            groupList.addAll(criteria.list());

            if (groupList != null && groupList.size() > 0) {
                rtnValue = true;
            }

        }

        return rtnValue;
    }
}
