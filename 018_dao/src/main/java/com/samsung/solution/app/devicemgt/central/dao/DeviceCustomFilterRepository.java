/*
 * Stores custom filters through the current Hibernate session, and every public method runs under
 * @Transactional. Filters are read per managed domain, sorted by name, or one at a time by id.
 * Deleting reads the filter first, and updating merges a detached filter.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceCustomFilterRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;

import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The device list's custom filters of each managed domain (table devicemgt.custom_filter, their
 * conditions in group_condition under the filter's junction), written from its caller (017's
 * DeviceCustomFilterManager). A filter holds no event filters: includeEventFilters changes nothing.
 */
public class DeviceCustomFilterRepository implements IDeviceCustomFilterRepository {
    private final SessionFactory sessionFactory;

    public DeviceCustomFilterRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public void addCustomFilter(CustomFilter filter) {
        sessionFactory.getCurrentSession().save(filter);
        // The flush sends the INSERT now, so database errors surface in this call rather than at
        // commit.
        sessionFactory.getCurrentSession().flush();
    }

    @Transactional
    @Override
    public void deleteCustomFilter(Long filterId) {
        CustomFilter filter = getCustomFilter(filterId, false);
        // An unknown id deletes nothing and raises no error.
        if (filter != null) {
            sessionFactory.getCurrentSession().delete(filter);
        }
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<CustomFilter> getCustomFilters(Long resourceId) {
        return sessionFactory.getCurrentSession().createCriteria(CustomFilter.class)
                .add(Restrictions.eq("managedDomainResourceId", resourceId)).addOrder(Order.asc("name")).list();
    }

    @Transactional
    @Override
    public CustomFilter getCustomFilter(Long filterId, boolean includeEventFilters) {
        return (CustomFilter) sessionFactory.getCurrentSession().get(CustomFilter.class, filterId);
    }

    @Transactional
    @Override
    public void updateCustomFilter(CustomFilter customFilter) {
        // merge copies the given filter's state onto the session's instance; the object passed in
        // stays detached.
        sessionFactory.getCurrentSession().merge(customFilter);
    }
}
