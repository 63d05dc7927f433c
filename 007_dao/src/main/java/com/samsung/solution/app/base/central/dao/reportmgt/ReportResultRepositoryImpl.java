/*
 * Stores and reads report-result records through the Hibernate session bound to the current Spring
 * transaction. Lookups run read-only, while add, update and delete run in read-write transactions.
 * The injected session factory is the class's only state.
 */
package com.samsung.solution.app.base.central.dao.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;

import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 报表任务结果仓库实现
 */
public class ReportResultRepositoryImpl implements IReportResultRepository
{
    
    private final SessionFactory sessionFactory;
    
    public ReportResultRepositoryImpl(final SessionFactory sessionFactory)
    {
        this.sessionFactory = sessionFactory;
    }
    
    @Transactional
    public ReportResult add(final ReportResult rr)
    {
        // Merge copies the state of rr onto a session-managed instance and returns that instance,
        // so callers should keep the returned object rather than rr.
        return (ReportResult)sessionFactory.getCurrentSession().merge(rr);
    }
    
    @Transactional
    public void update(final ReportResult rr)
    {
        // Update attaches the detached rr to the session, and its changes are written when the
        // transaction commits.
        sessionFactory.getCurrentSession().update(rr);
    }
    
    @Transactional
    public void delete(final Long id)
    {
        // A bulk HQL delete skips the session cache and entity cascades; an unknown id simply
        // affects zero rows without error.
        sessionFactory.getCurrentSession().createQuery("delete from ReportResult where id=?").setParameter(0, id).executeUpdate();
    }
    
    @Transactional(readOnly = true)
    public ReportResult get(final Long id)
    {
        // uniqueResult gives null when no row matches and throws if the query returns more than
        // one row.
        return (ReportResult)sessionFactory.getCurrentSession().createQuery("from ReportResult where id=?").setParameter(0, id).uniqueResult();
    }
    
    @Transactional(readOnly = true)
    public ReportResult getByTaskId(final Long taskId)
    {
        // If several results share one task id, uniqueResult throws rather than picking one.
        return (ReportResult)sessionFactory.getCurrentSession().createQuery("from ReportResult where taskId=?").setParameter(0, taskId).uniqueResult();
    }
    
    @Transactional(readOnly = true)
    public ReportResult getByRepositoryId(final String repositoryId)
    {
        return (ReportResult)sessionFactory.getCurrentSession().createQuery("from ReportResult where repositoryId=?").setParameter(0, repositoryId).uniqueResult();
    }
    
    @Transactional(readOnly = true)
    public List<ReportResult> getList()
    {
        // Returns every row unsorted as a raw list, so the element type is unchecked.
        return sessionFactory.getCurrentSession().createQuery("from ReportResult").list();
    }
    
}
