/*
 * Walks all stored devices in ascending resource-id order, fetching one device per query rather
 * than the whole table. The position kept between calls is the id of the last device returned, so
 * rows added or removed during the walk don't shift it. hasNext and next run the same query, and
 * only next moves the position.
 */
package com.samsung.solutions.dao.impl;

import com.samsung.solutions.dao.ISimpleDeviceIterator;
import com.samsung.solutions.dao.entities.SimpleDevice;

import java.util.List;
import java.util.NoSuchElementException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class SimpleDeviceIterator implements ISimpleDeviceIterator{

    private SessionFactory sessionFactory;
    /**
     * Last returned resourceId, 0 before the first call; only larger ids are found, so a device
     * with an id of 0 or below is never returned.
     */
    private long index;

    private static final String PROP_RESOURCE_ID = "resourceId";
    private static final int MAX_RESULT = 1;

    public SimpleDeviceIterator(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
        // Starts the walk before the first device.
        this.init();
    }

    @Override
    public boolean hasNext() {
        return (null == getIndexedSimpleDevice()) ? false : true;
    }

    @Override
    public SimpleDevice next() {
        SimpleDevice simpleDevice = getIndexedSimpleDevice();

        if(null != simpleDevice) {
            // Example: with ids 3, 7 and 9, successive calls return 3, 7 and 9 and move index to
            // each in turn; hasNext then finds nothing above 9 and returns false.
            this.index = simpleDevice.getResourceId();
        } else {
            throw new NoSuchElementException();
        }

        return simpleDevice;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void init() {
        this.index = 0;
    }

    @SuppressWarnings("unchecked")
    @Transactional
    private SimpleDevice getIndexedSimpleDevice() {
        SimpleDevice simpleDevice = null;

        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(SimpleDevice.class);

        // next device is the one with the smallest id above the last returned one
        criteria.add(Restrictions.gt(PROP_RESOURCE_ID, index));
        criteria.addOrder(Order.asc(PROP_RESOURCE_ID));
        criteria.setMaxResults(MAX_RESULT);

        List<SimpleDevice> simpleDeviceList = criteria.list();

        if(null != simpleDeviceList && simpleDeviceList.size() == MAX_RESULT) {
            simpleDevice = simpleDeviceList.get(0);
        }

        return simpleDevice;
    }
}
