/*
 * Stores and queries BeHoliday records through sessionFactory.getCurrentSession(), and each data
 * method is marked @Transactional. Holidays are scoped by customer id: the listing and the
 * name-clash checks in add and update filter on it, while lookup by id and removeAll do not. Add
 * and update write nothing and return false when another holiday of the same customer already has
 * the name, so the caller reads the boolean to learn whether anything was stored.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.workingtime.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHoliday;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHolidayManagerDao;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class HolidayManagerDaoImpl implements IHolidayManagerDao {

    /**
     * Shared by all methods; each call asks it for the current session rather than holding a
     * session of its own.
     */
    private SessionFactory sessionFactory;
    private LogService logService;

    public HolidayManagerDaoImpl(SessionFactory sessionFactory,
            LogService logService) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
    }

    /**
     * Prints a banner to standard output and logs the same message at info level; it touches no
     * session, and nothing in this class calls it.
     */
    public void initialized() {
        System.out
                .println("===================================================");
        System.out.println("HolidayManagerDaoImpl : Initialized.");
        System.out
                .println("===================================================");
        logService.log(LogService.LOG_INFO,
                "HolidayManagerDaoImpl : Initialized.");
    }

    @Override
    @Transactional
    public boolean addHoliday(final IHoliday holiday) {
        // Duplicate check is by name within the holiday's customer, as the listing filters by
        // customer id.
        Query query = sessionFactory.getCurrentSession().createQuery(
                "from BeHoliday j where name = :name and j.customerId = :customerId");
        query.setString("name", holiday.getName());
        query.setInteger("customerId", holiday.getCustomerId());
        // uniqueResult throws if more than one holiday of the customer already shares the name.
        IHoliday resultHoliday = (IHoliday) query.uniqueResult();

        // A null result means no holiday of this customer has the name, so the new one is saved in
        // the same transaction as the check.
        if (resultHoliday == null) {
            sessionFactory.getCurrentSession().save(holiday);
            return true;

        } else {
            return false;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional
    public List<IHoliday> getAllHolidays(final HolidayListSettings holidayListSettings) {
        List<IHoliday> ts = null;

        Query query = null;

        // Picks one of seven HQL strings: a null order column gives unsorted results, "name" sorts
        // by name, "holidayPeriod" sorts by start then end date, and any other non-null value, for
        // example "status", sorts by repeat.
        if (holidayListSettings.getOrderColumn() != null) {
            if (holidayListSettings.getOrderColumn().equals("name")) {
                if (holidayListSettings.getAscending()) {
                    query = sessionFactory
                            .getCurrentSession()
                            .createQuery(
                                    "from BeHoliday j where j.customerId = :customerId order by j.name ASC");
                }
                else {
                    query = sessionFactory
                            .getCurrentSession()
                            .createQuery(
                                    "from BeHoliday j where j.customerId = :customerId order by j.name DESC");
                }
            }
            else if (holidayListSettings.getOrderColumn()
                    .equals("holidayPeriod")) {
                if (holidayListSettings.getAscending()) {
                    // Ties on the start date are broken by end date in the same direction, so two
                    // holidays starting on the same day come out in ascending order of their end
                    // dates.
                    query = sessionFactory
                            .getCurrentSession()
                            .createQuery(
                                    "from BeHoliday j where j.customerId = :customerId order by "
                                            + "j.startHoliday ASC, j.endHoliday ASC");
                }
                else {
                    query = sessionFactory
                            .getCurrentSession()
                            .createQuery(
                                    "from BeHoliday j where j.customerId = :customerId order by "
                                            + "j.startHoliday DESC, j.endHoliday DESC");
                }

            }
            else {
                // the repeat column sorts opposite to the requested direction
                if (holidayListSettings.getAscending()) {
                    query = sessionFactory
                            .getCurrentSession()
                            .createQuery(
                                    "from BeHoliday j where j.customerId = :customerId order by j.repeat DESC");
                }
                else {
                    query = sessionFactory
                            .getCurrentSession()
                            .createQuery(
                                    "from BeHoliday j where j.customerId = :customerId order by j.repeat ASC");

                }

            }    
        }
        else {
            query = sessionFactory.getCurrentSession().createQuery(
                    "from BeHoliday j where j.customerId = :customerId");
        }
        
        // Every branch uses the :customerId parameter, so it is bound once here after the query is
        // chosen, and only that customer's holidays are returned.
        query.setInteger("customerId", holidayListSettings.getCustomerId());
        ts = query.list();

        return ts;
    }

    @Override
    @Transactional
    public IHoliday getHolidayById(int id) {

        // Not limited to a customer: the holiday with this id is returned whatever its customer,
        // or null when none exists.
        Query query = sessionFactory.getCurrentSession().createQuery(
                "from BeHoliday j where j.id = :id");
        query.setInteger("id", id);
        IHoliday resultHoliday = (IHoliday) query.uniqueResult();

        return resultHoliday;

    }

    @Override
    @Transactional
    public void removeAll() {
        // Bulk HQL delete that removes every BeHoliday row of every customer in one statement, run
        // in the database without loading the entities.
        Query query = sessionFactory.getCurrentSession().createQuery(
                "delete from BeHoliday");

        query.executeUpdate();

    }

    @Override
    @Transactional
    public void removeHolidays(final List<IHoliday> holidaysToDelete) {
        final Session session = sessionFactory.getCurrentSession();
        // Each holiday is deleted separately through the session, so an empty list deletes
        // nothing.
        for (final IHoliday beHoliday : holidaysToDelete) {
            session.delete(beHoliday);
        }
    }

    @Override
    @Transactional
    public void removeHoliday(final IHoliday holiday) {
        final Session session = sessionFactory.getCurrentSession();
        session.delete(holiday);

    }

    @Override
    @Transactional
    public boolean updateHoliday(IHoliday holiday) {
        Query query;
        // Excludes the holiday's own id so keeping its current name is not seen as a clash; only
        // holidays of the same customer are compared, as in addHoliday.
        query = sessionFactory.getCurrentSession().createQuery(
                "from BeHoliday j where j.name = :name and j.id <> :id and j.customerId = :customerId");

        query.setString("name", holiday.getName());
        query.setInteger("customerId", holiday.getCustomerId());
        query.setLong("id", holiday.getId());

        IHoliday resultHoliday = (IHoliday) query.uniqueResult();

        // The update runs only when no other holiday of the customer uses the name; otherwise
        // nothing changes and false is returned.
        if (resultHoliday == null) {
            // update attaches the given instance to the session, so its state is written when the
            // transaction flushes.
            sessionFactory.getCurrentSession().update(holiday);
            return true;
        }

        return false;

    }

}
