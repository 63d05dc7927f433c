/*
 * Stores, reads and deletes job log records and their per-job-type reports through the Hibernate
 * session bound to the current Spring transaction. Every query and write method is marked
 * transactional, and getSession relies on the session bound to that transaction; saveJoblog,
 * deleteJacJobRecords, getNextJlmId and getLastJob use read-committed isolation and roll back on
 * JlmException. A device is identified by its serial and MAC pair, which getJoblogsByDevice,
 * getNextJlmId and getLastJob all filter on. Deletion walks each job id, removes the report tied
 * to the job type plus the count and all-jobs entries sharing that id, and only then removes the
 * job log itself.
 */
package com.samsung.solution.app.joblogmgt.central.dao.joblog;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.CountInformation;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmAllJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmCopyJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmDigitalSendJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmFaxOutJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JlmPrintJobsReport;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JoblogInfo;

import java.util.List;

import net.obsalio.ext.types.IResource;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class HibernateJoblogsDao implements JoblogsDao {

    private SessionFactory sessionFactory;
    /**
     * Static, so a value set through setLogService on any instance is shared by all instances;
     * saveJoblog needs it set before a save fails.
     */
    private static LogService logService;

    /**
     * Returns the current session
     */
    private Session getSession() {
        // Returns the session bound to the running transaction rather than opening a new one, so
        // callers must be inside a transactional method.
        return sessionFactory.getCurrentSession();
    }

    /**
     * Setter for the LogService
     * @param ls
     */
    public void setLogService(LogService ls) {
        logService = ls;
    }

    /**
     * Setter for hibernate session factory
     */
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Save the joblogs in the DB
     * @throws JlmException
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
    public Long saveJoblog(JoblogInfo joblog) throws JlmException {
        // Holds the identifier Hibernate generates on save, cast to Long, so the mapped id type of
        // JoblogInfo must be Long.
        Long id = null;
        if(joblog == null) {
            throw new JlmException(null, JlmException.JlmExceptionCode.InvalidArguments, "DB Error: joblogs is null in saveJoblogs");
        }
        try {
            id = (Long) getSession().save(joblog);
        }catch (Exception e) {
            // Any save failure is logged at debug level and rethrown as an Unknown JlmException
            // carrying the cause and message, which also makes the transaction roll back under
            // rollbackFor.
            logService.log(LogService.LOG_DEBUG, e.getMessage());
            throw new JlmException(null, JlmException.JlmExceptionCode.Unknown, "Cause : "+e.getCause()+", Message : "+e.getMessage());
        }
        return id;
    }

    /**
     * Get the joblogs by the device
     * @throws JlmException
     */
    @SuppressWarnings("unchecked")
    @Transactional
    public List<JoblogInfo> getJoblogsByDevice(String serialNumber, String macAddress) throws JlmException {
        // Both serial and MAC must match, so a job logged under the same serial with a different
        // MAC is not returned; the list may be empty.
        Criteria crit = getSession().createCriteria(JoblogInfo.class);
        crit.add(Restrictions.eq("serial", serialNumber));
        crit.add(Restrictions.eq("mac", macAddress));
        return crit.list();
    }

    /**
     * Delete the job records and their reports from the DB
     * @throws JlmException
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
    public void deleteJacJobRecords(List<Integer> jobrecordIds) throws JlmException {
        // A null list is rejected, while an empty list simply deletes nothing.
        if(jobrecordIds == null) {
            throw new JlmException(null, JlmException.JlmExceptionCode.InvalidArguments, "DB Error: job records ids are null");
        }
        for (Integer id : jobrecordIds) {
            // Ids with no matching job log are skipped without error, so any report, count or
            // all-jobs rows under that id are left in place.
            JoblogInfo record = getJobReocrdById(id);
            if (record != null) {
                // The job type picks which report table holds the detail row: Print, FaxIn and
                // Report share the print report, while Copy, DigitalSend and FaxOut each have
                // their own; other types have none to remove.
                switch (record.getJobType()) {
                    case Print:
                    case FaxIn:
                    case Report: {
                        JlmPrintJobsReport printJobsReport = getPrintJobReportById(id);
                        if (printJobsReport != null) {
                            getSession().delete(getPrintJobReportById(id));
                        }
                        break;
                    }
                    case Copy: {
                        JlmCopyJobsReport copyJobsReport = getCopyJobReportById(id);
                        if (copyJobsReport != null) {
                            getSession().delete(copyJobsReport);
                        }
                        break;
                    }
                    case DigitalSend: {
                        JlmDigitalSendJobsReport digitalSendJobsReport = getScanJobReportById(id);
                        if (digitalSendJobsReport != null) {
                            getSession().delete(digitalSendJobsReport);
                        }
                        break;
                    }
                    case FaxOut: {
                        JlmFaxOutJobsReport faxJobsReport = getFaxJobReportById(id);
                        if (faxJobsReport != null) {
                            getSession().delete(faxJobsReport);
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Count and all-jobs entries are looked up with the same id as the job log,
                // whatever the job type.
                CountInformation countInformation = getCountInformationById(id);
                if (countInformation != null) {
                    getSession().delete(countInformation);
                }
                JlmAllJobsReport allJobRecords = getAllJobRecordsJobId(id);
                if (allJobRecords != null) {
                    getSession().delete(allJobRecords);
                }
                // The job log itself goes last, after every row keyed on its id has been removed.
                getSession().delete(record);
            }
        }
    }

    /**
     * Get the joblog by the id
     * @throws JlmException
     */
    @Transactional
    public JoblogInfo getJobReocrdById(Integer id) throws JlmException {
        Criteria crit = getSession().createCriteria(JoblogInfo.class);
        // The id must not be null because it is unboxed into a Long; uniqueResult returns null
        // when nothing matches.
        crit.add(Restrictions.eq(IResource.IResourcePropertyIds.ResourceId.getId(), new Long(id)));
        return (JoblogInfo) crit.uniqueResult();
    }

    /**
     * Get the count information Report by the id
     * @throws JlmException
     */
    @Transactional
    public CountInformation getCountInformationById(Integer id) throws JlmException {
        Criteria crit = getSession().createCriteria(CountInformation.class);
        // Detail rows share the job log's id, so the Integer is converted to a Long before
        // comparing.
        crit.add(Restrictions.eq("id", new Long(id)));
        return (CountInformation) crit.uniqueResult();
    }

    /**
     * Get all jobs information by the id
     * @throws JlmException
     */
    @Transactional
    public JlmAllJobsReport getAllJobRecordsJobId(Integer id) throws JlmException {
        Criteria crit = getSession().createCriteria(JlmAllJobsReport.class);
        crit.add(Restrictions.eq("id", new Long(id)));
        return (JlmAllJobsReport) crit.uniqueResult();
    }

    /**
     * Get the next Jlm id of the device
     * @return long
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
    public long getNextJlmId(String serial, String mac) {
        Criteria crit = getSession().createCriteria(JoblogInfo.class);
        crit.add(Restrictions.eq("mac", mac));
        crit.add(Restrictions.eq("serial", serial));
        // Takes the highest njaId stored for this device and adds one; with no rows the maximum is
        // null and is treated as 0. Example: stored values 5, 9 and 41 give 42, and a device with
        // no rows gets 1.
        Long jlmDbId = (Long) crit.setProjection(Projections.max("njaId")).uniqueResult();
        if (jlmDbId == null) {
            jlmDbId = new Long(0);
        }
        return jlmDbId + 1;
    }

    /**
     * Get last job of device
     * @return JoblogInfo
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
    public JoblogInfo getLastJob(String serial, String mac) {
        Criteria crit = getSession().createCriteria(JoblogInfo.class);
        crit.add(Restrictions.eq("mac", mac));
        crit.add(Restrictions.eq("serial", serial));
        // Sorting by id descending and keeping one row returns the job log with the highest id for
        // this device, or null when it has none.
        crit.addOrder(Order.desc("id"));
        crit.setMaxResults(1);
        return (JoblogInfo) crit.uniqueResult();
    }

    /**
     * Get print job report by id
     * @throws JlmException
     */
    @Transactional
    public JlmPrintJobsReport getPrintJobReportById(Integer id) throws JlmException {
        // Used by deleteJacJobRecords for Print, FaxIn and Report jobs; returns null when no print
        // report exists for the id.
        Criteria crit = getSession().createCriteria(JlmPrintJobsReport.class);
        crit.add(Restrictions.eq("id", new Long(id)));
        return (JlmPrintJobsReport) crit.uniqueResult();
    }

    /**
     * Get copy job report by id
     * @throws JlmException
     */
    @Transactional
    public JlmCopyJobsReport getCopyJobReportById(Integer id) throws JlmException {
        Criteria crit = getSession().createCriteria(JlmCopyJobsReport.class);
        crit.add(Restrictions.eq("id", new Long(id)));
        return (JlmCopyJobsReport) crit.uniqueResult();
    }

    /**
     * Get scan job report by id
     * @throws JlmException
     */
    @Transactional
    public JlmDigitalSendJobsReport getScanJobReportById(Integer id) throws JlmException {
        // Holds the report that deleteJacJobRecords removes for DigitalSend jobs.
        Criteria crit = getSession().createCriteria(JlmDigitalSendJobsReport.class);
        crit.add(Restrictions.eq("id", new Long(id)));
        return (JlmDigitalSendJobsReport) crit.uniqueResult();
    }

    /**
     * Get fax job report by id
     * @throws JlmException
     */
    @Transactional
    public JlmFaxOutJobsReport getFaxJobReportById(Integer id) throws JlmException {
        Criteria crit = getSession().createCriteria(JlmFaxOutJobsReport.class);
        crit.add(Restrictions.eq("id", new Long(id)));
        return (JlmFaxOutJobsReport) crit.uniqueResult();
    }
}
