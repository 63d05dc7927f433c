/*
 * Reads stored app packages through the session bound to the current transaction: all packages,
 * one package's file parts sorted by index, or the applications of a package found by its id.
 * Part-by-part reading is handed to the injected iterator, which is re-initialised for each
 * request. The application set is fully loaded before it is returned.
 */
package com.samsung.solutions.dao.impl;

import com.samsung.dpd.syncthru.eamplugin.app.persistence.PackageFilePart;
import com.samsung.dpd.syncthru.eamplugin.app.persistence.PersistentAppPackage;
import com.samsung.dpd.syncthru.eamplugin.app.persistence.PersistentApplication;
import com.samsung.solutions.dao.IPackageFileIterator;
import com.samsung.solutions.dao.IST5RepositoryManager;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class ST5RepositoryManager implements IST5RepositoryManager {

    private SessionFactory sessionFactory;
    private IPackageFileIterator iterator;
    private Logger logger;

    private static final String PROP_PACKAGE_ID = "packageId";
    private static final String PROP_PACKAGE_INDEX = "index";
    private static final String PROP_ID = "id";

    private static final int MAX_RESULT = 1;

    public ST5RepositoryManager(SessionFactory sessionFactory, IPackageFileIterator iterator) {
        this.sessionFactory = sessionFactory;
        this.iterator = iterator;
        this.logger = Logger.getLogger(ST5RepositoryManager.class.getName());
    }

    @SuppressWarnings("unchecked")
    @Transactional
    @Override
    public List<PersistentAppPackage> getPackageList() {
        // Stays null, and is returned as null, if the query throws a HibernateException; the
        // exception's message is only logged.
        List<PersistentAppPackage> packageList = null;

        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(PersistentAppPackage.class);

        try {
            packageList = criteria.list();
        } catch(HibernateException e) {
            logger.error(e.getMessage());
        }

        return packageList;
    }

    @SuppressWarnings("unchecked")
    @Transactional
    @Override
    public List<PackageFilePart> getPackageFile(String packageId) {
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(PackageFilePart.class);
        criteria.add(Restrictions.eq(PROP_PACKAGE_ID,packageId));
        // Ascending index puts the parts in file order; unlike the iterator, all parts are loaded
        // at once.
        criteria.addOrder(Order.asc(PROP_PACKAGE_INDEX));
        return criteria.list();
    }

    @Override
    public Iterator<PackageFilePart> getPackageFilePartIterator(String packageId) {
        // The same iterator instance is returned every time, so a second call resets any walk
        // already in progress on it to index 0 of the new package.
        iterator.init(packageId);
        return iterator;
    }

    @SuppressWarnings("unchecked")
    @Transactional
    @Override
    public Set<PersistentApplication> getPackageApplications(String packageId) {
        Set<PersistentApplication> applicationList = null;
        PersistentAppPackage packageRecord;

        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(PersistentAppPackage.class);
        criteria.add(Restrictions.eq(PROP_ID, packageId));

        criteria.setMaxResults(MAX_RESULT);

        List<PersistentAppPackage> packageList = criteria.list();

        packageRecord = null;
        // With no package of this id the result stays null.
        if(null != packageList && packageList.size() == MAX_RESULT) {
            packageRecord = packageList.get(0);
            if(null != packageRecord) {
                applicationList = packageRecord.getApplications();
            }
        }

        // Loads the lazy application collection while the session is still open, so callers can
        // read it after the transaction ends.
        Hibernate.initialize(applicationList);

        return applicationList;
    }
}
