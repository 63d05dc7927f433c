/*
 * Keeps the list of non-proxy host entries in Hibernate, each a BeNonProxy row with an id and a
 * nonProxy string. Add and update refuse a duplicate string: they first query for another row that
 * holds it and return false instead of writing. Entries can be removed one object at a time, from
 * a list, or all at once with a bulk delete, and the listing can be sorted by the host string.
 * Every data method is @Transactional and uses the session bound to the current transaction.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.proxyserver.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.HostListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxy;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxyManagerDao;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class NonProxyManagerDaoImpl implements INonProxyManagerDao {
    private SessionFactory sessionFactory;
    private LogService logService;

    public NonProxyManagerDaoImpl(SessionFactory sessionFactory,
            LogService logService) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
    }

    /**
     * Does nothing beyond writing a startup banner to standard output and an info entry to the log
     * service.
     */
    public void initialized() {
        System.out
                .println("===================================================");
        System.out.println("NonProxyManagerDaoImpl : Initialized.");
        System.out
                .println("===================================================");
        logService.log(LogService.LOG_INFO,
                "NonProxyManagerDaoImpl : Initialized.");
    }

    @Transactional
    public boolean addNonProxy(INonProxy nonProxy) {
        // The nonProxy string must be unique across all rows, and uniqueResult throws if
        // duplicates are already stored.
        Query query = this.sessionFactory.getCurrentSession().createQuery(
                "from BeNonProxy j where j.nonProxy = :nonProxy");
        query.setString("nonProxy", nonProxy.getNonProxy());
        INonProxy nProxy = (INonProxy) query.uniqueResult();

        if (nProxy == null) {
            this.sessionFactory.getCurrentSession().save(nonProxy);
            return true;
        } else
            return false;

    }

    @Transactional
    public List<INonProxy> getAllNonProxies() {
        Criteria criteria = this.sessionFactory.getCurrentSession()
                .createCriteria(INonProxy.class);
        return criteria.list();

    }

    @Transactional
    public INonProxy getNonProxyById(int id) {
        // Returns null when no row has this id.
        Query query = this.sessionFactory.getCurrentSession().createQuery(
                "from BeNonProxy j where j.id = :id");
        query.setInteger("id", id);
        return (INonProxy) query.uniqueResult();
    }

    @Transactional
    public void removeAll() {
        // A bulk HQL delete runs directly in the database. It skips per-entity cascades and leaves
        // in place any entries already loaded in the session.
        Query query = this.sessionFactory.getCurrentSession().createQuery(
                "delete from BeNonProxy");
        query.executeUpdate();
    }

    @Transactional
    public void removeNonProxies(List<INonProxy> nonProxies) {
        Session session = sessionFactory.getCurrentSession();
        // Each entry is deleted separately within the one transaction, and an empty list deletes
        // nothing.
        for (INonProxy nonProxy : nonProxies)
            session.delete(nonProxy);
    }

    @Transactional
    public boolean updateNonProxy(INonProxy nonProxy) {
        // Excluding the entry's own id lets an update keep its current host string while still
        // rejecting a string that another row holds.
        Query query = this.sessionFactory.getCurrentSession().createQuery(
                "from BeNonProxy j where j.nonProxy = :nonProxy and j.id <> :id");
        query.setString("nonProxy", nonProxy.getNonProxy());
        query.setLong("id", nonProxy.getId());
        INonProxy nProxy = (INonProxy) query.uniqueResult();
        if (nProxy == null) {
            this.sessionFactory.getCurrentSession().update(nonProxy);
            return true;
        } else
            return false;

    }

    @Transactional
    public void removeNonProxy(INonProxy nonProxy) {
        Session session = sessionFactory.getCurrentSession();
        session.delete(nonProxy);
    }

    @Transactional
    public List<INonProxy> getNonProxyList(HostListSettings hostListSettings) {

        Query query;
        // A null settings object or a null order column gives the unsorted query. Any non-null
        // column sorts by the host string: for example, column "port" with ascending false gives
        // order by j.nonProxy DESC.
        if (hostListSettings != null
                && hostListSettings.getOrderColumn() != null) {
            if (hostListSettings.getAscending())
                query = this.sessionFactory
                        .getCurrentSession()
                        .createQuery(
                                "from BeNonProxy j order by j.nonProxy ASC");
            else
                query = this.sessionFactory
                        .getCurrentSession()
                        .createQuery(
                                "from BeNonProxy j order by j.nonProxy DESC");
        } else
            query = this.sessionFactory.getCurrentSession().createQuery(
                    "from BeNonProxy j");

        return query.list();
    }

}
