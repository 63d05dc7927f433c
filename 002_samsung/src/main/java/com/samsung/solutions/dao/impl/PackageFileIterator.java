/*
 * Walks the file parts of one package in index order, loading each part with its own query instead
 * of the whole list. init picks the package and resets the position to 0; hasNext and next both
 * look up the part whose index equals the position, and next then moves it on. Parts must be
 * numbered 0, 1, 2 and so on, since the first missing index ends the walk: with parts 0, 1 and 3,
 * iteration stops after part 1.
 */
package com.samsung.solutions.dao.impl;

import com.samsung.dpd.syncthru.eamplugin.app.persistence.PackageFilePart;
import com.samsung.solutions.dao.IPackageFileIterator;

import java.util.List;
import java.util.NoSuchElementException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class PackageFileIterator implements IPackageFileIterator {

    private SessionFactory sessionFactory;
    /**
     * Index of the next part to return.
     */
    private int index;
    private String packageId;

    private static final String PROP_PACKAGE_ID = "packageId";
    private static final String PROP_PACKAGE_INDEX = "index";

    private static final String CALL_INIT_FIRSTLY = "Call init() method firstly";

    private static final int MAX_RESULT = 1;

    public PackageFileIterator(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
        this.index = 0;
        this.packageId = null;
    }

    @Override
    public boolean hasNext() {
        // Runs the same lookup next() will run, so each step costs two queries.
        return (null == getIndexedPart(index)) ? false : true;
    }

    @Override
    public PackageFilePart next() {
        // The position advances before the null check, so it moves on even when no part was found.
        PackageFilePart nextPart = getIndexedPart(index++);
        if(null == nextPart) {
            throw new NoSuchElementException();
        }
        return nextPart;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void init(String packageId) {
        this.index = 0;
        this.packageId = packageId;
    }

    @SuppressWarnings("unchecked")
    @Transactional
    private PackageFilePart getIndexedPart(int index) {
        PackageFilePart part = null;

        // Without init there is no package to filter on.
        if(null == packageId) {
            throw new RuntimeException(CALL_INIT_FIRSTLY);
        }

        Session session = sessionFactory.getCurrentSession();

        Criteria criteria = session.createCriteria(PackageFilePart.class);

        criteria.add(Restrictions.eq(PROP_PACKAGE_ID, packageId));
        criteria.add(Restrictions.eq(PROP_PACKAGE_INDEX, index));

        criteria.setMaxResults(MAX_RESULT);

        List<PackageFilePart> partList = criteria.list();

        if(null != partList && partList.size() == MAX_RESULT) {
            part = partList.get(0);
        }

        return part;
    }
}
