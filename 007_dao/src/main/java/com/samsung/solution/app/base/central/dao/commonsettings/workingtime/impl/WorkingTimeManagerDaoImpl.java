/*
 * Reads and writes a customer's working-time record through the current Hibernate session,
 * treating it as one record per customer. getWorkingTime fetches it with uniqueResult, and
 * setWorkingTime reuses that lookup to choose between updating and saving the object it was given.
 * The looked-up copy is evicted before the write so the session holds only the caller's instance.
 * The private add and update helpers carry no @Transactional of their own and run inside the
 * transaction opened by setWorkingTime.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.workingtime.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerDao;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class WorkingTimeManagerDaoImpl implements IWorkingTimeManagerDao {

    private SessionFactory sessionFactory;
    private LogService logService;

    public WorkingTimeManagerDaoImpl(SessionFactory sessionFactory,
            LogService logService) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
    }

    public void initialized() {
        System.out
                .println("===================================================");
        System.out.println("WorkingTimeManagerDaoImpl : Initialized.");
        System.out
                .println("===================================================");
        logService.log(LogService.LOG_INFO,
                "WorkingTimeManagerDaoImpl : Initialized.");
    }

    @Override
    @Transactional
    public IWorkingTime getWorkingTime(final int customerId) {
        // uniqueResult returns null when the customer has no record and throws
        // NonUniqueResultException if the customer has several.
        Query query = sessionFactory.getCurrentSession().createQuery(
                "from BeWorkingTime j where j.customerId = :customerId");
        query.setInteger("customerId", customerId);

        final IWorkingTime resultWorkingTime = (IWorkingTime) query
                .uniqueResult();
        return resultWorkingTime;
    }

    @Override
    @Transactional
    public void setWorkingTime(IWorkingTime workingTime) {
        // Called directly on this object, so the lookup runs in the same session and transaction
        // as the write below.
        final IWorkingTime beWorkingTime = getWorkingTime(workingTime
                .getCustomerId());

        System.out.println(workingTime.getCustomerId());

        // detach the loaded instance so the given one can be saved or updated
        sessionFactory.getCurrentSession().evict(beWorkingTime);

        // An existing row leads to an update, which writes the caller's object under the
        // identifier it carries; with no row the object is saved as new.
        if (beWorkingTime != null) {
            System.out
                    .println("****************************!!!!!!!!!!!!!!!!****************");
            System.out.println(beWorkingTime.getCustomerId());

            updateWorkingTime(workingTime);
        }
        else {
            System.out
                    .println("NEW NEW NEW NEW NEW NEW NEW NEW NEW NEW NEW NEW ");
            addWorkingTime(workingTime);
        }

    }

    /**
     * A null argument is skipped without error, here and in updateWorkingTime.
     */
    private void addWorkingTime(final IWorkingTime beWorkingTime) {

        System.out.println("add Working Time ::::::::::::::::::::::::::");
        if (beWorkingTime != null) {
            sessionFactory.getCurrentSession().save(beWorkingTime);
        }

    }

    private void updateWorkingTime(final IWorkingTime beWorkingTime) {
        System.out.println("update Working Time :::::::::::::::::::::::");
        if (beWorkingTime != null) {
            sessionFactory.getCurrentSession().update(beWorkingTime);
        }

    }

    @Override
    @Transactional
    public void removeWorkingTime(final IWorkingTime workingTime) throws CommonSettingsException {
        // Deletes by the entity's identifier within the transaction opened for this call.
        final Session session = sessionFactory.getCurrentSession();
        session.delete(workingTime);

    }
}
