/*
 * Reads task-history records of an action-record class named at construction, through Hibernate
 * criteria on the current session, and reads per-device summaries through two named native SQL
 * queries. Records belong to a task when their taskName property equals the task id as text. The
 * paged list and its total share the same search and state filter, so the total counts what the
 * list pages through, while the list also sorts and pages. convertFieldName and convertState turn
 * client sort keys and state labels into entity properties and ActionStateEnum values.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageTaskHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageSummary;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class FileStorageTaskHistory<T extends ActionRecord> implements
        IFileStorageTaskHistory<T> {

    protected LogService logService;
    protected SessionFactory sessionFactory;
    /**
     * Entity class that every criteria query here targets. Class.forName in the constructor makes
     * an unknown class name fail construction with ClassNotFoundException, and the unchecked cast
     * means a mismatch with T only shows when results are used.
     */
    protected Class<T> targetActionRecordClass;

    public FileStorageTaskHistory(LogService logService_p,
            SessionFactory sessionFactory_p, String ActionRecordClassName)
            throws ClassNotFoundException {
        logService = logService_p;
        sessionFactory = sessionFactory_p;
        targetActionRecordClass = (Class<T>) Class
                .forName(ActionRecordClassName);
    }

    public void initialized() {
        logService.log(LogService.LOG_INFO,
                "FileStorageTaskHistory  initialized");
    }

    /**
     * Labels must match exactly, including case; any other label, such as "succeed", returns null.
     */
    public ActionStateEnum convertState(String filter) {
        ActionStateEnum actionState = null;

        if (filter.equals("Succeed")) {
            actionState = ActionStateEnum.SUCCEED;
        } else if (filter.equals("Failed")) {
            actionState = ActionStateEnum.FAILED;
        } else if (filter.equals("Progress")) {
            actionState = ActionStateEnum.IN_PROGRESS;
        } else if (filter.equals("Stopped")) {
            actionState = ActionStateEnum.STOPPED;
        } else if (filter.equals("Waiting")) {
            actionState = ActionStateEnum.WAITING;
        }

        return actionState;
    }

    /**
     * Maps client column keys to entity properties, for example "ipAddress" to "sortableIpAddress"
     * and "startTime" to "creationDateMillis", and passes unknown keys through unchanged; a null
     * key throws on equals.
     */
    public String convertFieldName(String sortField) {
        String rtn = "";

        if (sortField.equals("fileName")) {
            rtn = "name";
        } else if (sortField.equals("fileType")) {
            rtn = "type";
        } else if (sortField.equals("ipAddress")) {
            rtn = "sortableIpAddress";
        } else if (sortField.equals("modelName")) {
            rtn = "deviceSerialNumber";
        } else if (sortField.equals("startTime")) {
            rtn = "creationDateMillis";
        } else if (sortField.equals("result")) {
            rtn = "state";
        } else {
            rtn = sortField;
        }

        return rtn;
    }

    /**
     * Any non-null search adds the text filter, and an empty string becomes "%%", which matches
     * every non-null value. A null filter or "All" adds no state restriction, and a null sortField
     * leaves the database order.
     */
    @Override
    @Transactional
    public List<T> getTaskHistoryList(Long taskId, int size, int page,
            String filter, String search, String sortField, boolean sortDescending) {
        List<T> actionRecords = new ArrayList<T>();
        int dataFrom = 0;

        Criteria criteria = sessionFactory.getCurrentSession()
                .createCriteria(targetActionRecordClass);
        // taskId is compared as text, so task 15 matches records whose taskName is "15".
        criteria.add(Restrictions.eq("taskName", taskId.toString()));
        // 검색 설정
        if (search != null) {
            Criterion searchName = Restrictions.ilike("name", "%" + search
                    + "%");
            Criterion searchType = Restrictions.ilike("type", "%" + search
                    + "%");
            Criterion searchIPAddress = Restrictions.ilike("deviceIpAddress",
                    "%" + search + "%");
            Criterion searchModelName = Restrictions.ilike(
                    "deviceSerialNumber", "%" + search + "%");

            LogicalExpression searchOr1 = Restrictions.or(searchName, searchType);
            LogicalExpression searchOr2 = Restrictions.or(searchIPAddress,
                    searchModelName);
            LogicalExpression searchOr3 = Restrictions.or(searchOr1, searchOr2);

            criteria.add(searchOr3);
        }

        // 필터 설정
        if (filter != null && !filter.equals("All")) {
            criteria.add(Restrictions.eq("state", convertState(filter)));
        }

        // 정렬 설정
        if (sortField != null) {
            String sort = convertFieldName(sortField);
            Order order = (sortDescending) ? Order.asc(sort) : Order
                    .desc(sort);
            criteria.addOrder(order);
        }

        // 시작 지점 페이지
        dataFrom = (page - 1) * size;
        // Paging is 1-based: page 2 with size 10 skips 10 rows. An offset below zero is not
        // applied, and a size of 0 or less sets no limit.
        if (dataFrom >= 0) {
            criteria.setFirstResult(dataFrom);
        }

        // 설정한 페이지 개수만큼 결과 값 받아오기
        if (size > 0) {
            criteria.setMaxResults(size);
        }

        actionRecords.addAll(criteria.list());
        return actionRecords;
    }

    @Override
    @Transactional
    public List<T> getTaskHistoryList(Long taskId, List<Integer> smIds) {
        List<T> actionRecords = new ArrayList<T>();

        Criteria actionsInfoCriteria = sessionFactory.getCurrentSession()
                .createCriteria(targetActionRecordClass);
        actionsInfoCriteria.add(Restrictions.eq("taskName", taskId.toString()));
        Criterion criterion = null;
        if (null != smIds) {
            List<Long> ids = new ArrayList<Long>();
            for (Integer id : smIds) {
                ids.add(Long.valueOf(id.longValue()));
            }

            criterion = Restrictions.eq("id", ids.get(0));
            for (int i = 1; i < ids.size(); i++) {
                criterion = Restrictions.or(criterion,
                        Restrictions.eq("id", ids.get(i)));
            }
        }
        // With null smIds the criterion stays null and is not added.
        if (criterion != null) {
            actionsInfoCriteria.add(criterion);
        }
        actionRecords.addAll(actionsInfoCriteria.list());

        return actionRecords;
    }

    /**
     * Uses the same task, search and state filters as the paged list. size, page and the sort
     * arguments are ignored, and the count comes from loading every match.
     */
    @Override
    @Transactional
    public int getTaskHistoryTotal(Long taskId, int size, int page,
            String filter, String search, String sortField, boolean sortDescending) {
        List<T> actionRecords = new ArrayList<T>();

        Criteria criteria = sessionFactory.getCurrentSession()
                .createCriteria(targetActionRecordClass);
        criteria.add(Restrictions.eq("taskName", taskId.toString()));

        // 검색 설정
        if (search != null) {
            Criterion searchName = Restrictions.ilike("name", "%" + search
                    + "%");
            Criterion searchType = Restrictions.ilike("type", "%" + search
                    + "%");
            Criterion searchIPAddress = Restrictions.ilike("deviceIpAddress",
                    "%" + search + "%");
            Criterion searchModelName = Restrictions.ilike(
                    "deviceSerialNumber", "%" + search + "%");

            LogicalExpression searchOr1 = Restrictions.or(searchName, searchType);
            LogicalExpression searchOr2 = Restrictions.or(searchIPAddress,
                    searchModelName);
            LogicalExpression searchOr3 = Restrictions.or(searchOr1, searchOr2);

            criteria.add(searchOr3);
        }

        // 필터 설정
        if (filter != null && !filter.equals("All")) {
            criteria.add(Restrictions.eq("state", convertState(filter)));
        }

        actionRecords.addAll(criteria.list());
        return actionRecords.size();
    }

    /**
     * The argument is matched against the record's own id property, not taskName; the method
     * returns null when no record has that id.
     */
    @Override
    @Transactional
    public T getTaskHistoryDetail(Long taskId) {
        Criteria criteria = sessionFactory.getCurrentSession()
                .createCriteria(targetActionRecordClass);
        criteria.add(Restrictions.eq("id", taskId));

        return (T) criteria.uniqueResult();
    }

    /**
     * Maps each row of the native query "getTaskSummaryHistory" to a FileStorageSummary. Column 0
     * is the creation time, column 1 is unused, and columns 2 to 6 become userId, taskName, info,
     * failed and succeed as text. Columns 0 and 2 to 6 must be non-null because toString is called
     * on each.
     */
    @Override
    @Transactional
    public List<FileStorageSummary> getTaskSummaryHistory(long deviceResourceId) {
        SQLQuery query = (SQLQuery) sessionFactory.getCurrentSession()
                .getNamedQuery("getTaskSummaryHistory");
        query.setLong("deviceResourceId", deviceResourceId);
        query.setLong("deviceResourceId", deviceResourceId);
        query.setLong("deviceResourceId", deviceResourceId);
        query.setLong("deviceResourceId", deviceResourceId);
        query.setLong("deviceResourceId", deviceResourceId);
        query.setLong("deviceResourceId", deviceResourceId);
        query.setLong("deviceResourceId", deviceResourceId);
        query.setLong("deviceResourceId", deviceResourceId);
        query.setLong("deviceResourceId", deviceResourceId);

        List<FileStorageSummary> fs = new ArrayList<FileStorageSummary>();

        Iterator list = query.list().iterator();

        while (list.hasNext()) {
            Object[] row = (Object[]) list.next();

            FileStorageSummary sum = new FileStorageSummary();

            // The value passes through BigDecimal text before becoming a Long, so the column must
            // hold a whole number that fits in a long.
            sum.setCreationDateMillis(new Long(new BigDecimal(
                    row[0].toString()).toString()));
            sum.setUserId(row[2].toString());
            sum.setTaskName(row[3].toString());
            sum.setInfo(row[4].toString());
            sum.setFailed(row[5].toString());
            sum.setSucceed(row[6].toString());

            fs.add(sum);
        }

        return fs;
    }

    /**
     * Reads the first column of the first row as an int and returns 0 when the query yields no
     * rows.
     */
    @Override
    @Transactional
    public int getTaskSummaryHistoryTotal(long deviceResourceId) {
        SQLQuery query = (SQLQuery) sessionFactory.getCurrentSession()
                .getNamedQuery("getTaskSummaryHistoryTotal");
        query.setLong("deviceResourceId", deviceResourceId);
        query.setLong("deviceResourceId", deviceResourceId);
        query.setLong("deviceResourceId", deviceResourceId);

        int cnt = 0;

        List<Object> list = query.list();
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            Object id = iterator.next();
            cnt = Integer.parseInt(id.toString());
        }

        return cnt;
    }

}
