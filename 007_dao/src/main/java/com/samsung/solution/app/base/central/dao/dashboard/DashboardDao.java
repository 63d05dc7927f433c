/*
 * Persists three kinds of dashboard data, which are widget rows, a view mode and a settings
 * record, through the session of the current transaction. Each user-filtered query matches a null
 * userId with an is-null restriction, so rows without a user form their own group instead of
 * matching nothing. Saving a widget first calls getMaxOrder to place it after the user's existing
 * widgets, and getStates returns them in that order. Single-row lookups take the first result and
 * return null when nothing matches.
 */
package com.samsung.solution.app.base.central.dao.dashboard;

import com.samsung.solution.app.base.central.localapi.dashboard.DashboardSettingsDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardViewModeDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;
import com.samsung.solution.app.base.central.localapi.dashboard.IDashboardDao;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class DashboardDao implements IDashboardDao {
    private SessionFactory sessionFactory;

    public DashboardDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    public Long saveState(final DashboardWidgetDto widgetData) {
        final Session session = sessionFactory.getCurrentSession();
        if(widgetData != null){
            // The order must be set before save so that the stored row already carries it; if the
            // user's widgets have orders 0, 1 and 2, the new one gets 3.
            widgetData.setWidgetOrder(getMaxOrder(widgetData));
            session.save(widgetData);

            // The id is read after save, so the caller gets any identifier that save assigned; a
            // null widget saves nothing and returns null.
            return widgetData.getId();
        }
        return null;
    }

    @Transactional
    public void deleteState(final DashboardWidgetDto widgetData) {
        final Session session = sessionFactory.getCurrentSession();
        if (widgetData != null) {
            session.delete(widgetData);
        }
    }

    @SuppressWarnings("unchecked")
    @Transactional
    public void deleteState(final String userId, final String[] extensionPointIds) {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(DashboardWidgetDto.class);
        // Selects the user's widgets whose widgetId is not in the array, so the listed ids are the
        // ones kept; with ids {a, b} and stored widgets a, b and c, only c is removed.
        criteria.add(Restrictions.not(Restrictions.in("widgetId", extensionPointIds)));
        if (userId == null) {
            criteria.add(Restrictions.isNull("userId"));
        } else {
            criteria.add(Restrictions.eq("userId", userId));
        }
        List<DashboardWidgetDto> list = criteria.list();
        // The matches are loaded and deleted one at a time through the session rather than by a
        // bulk statement.
        for (Object val : list) {
            session.delete(val);
        }
    }

    @Transactional
    public void updateState(final DashboardWidgetDto widgetData) {
        final Session session = sessionFactory.getCurrentSession();
        if (widgetData != null) {
            session.update(widgetData);
        }
    }

    @Transactional(readOnly = true)
    public Integer getMaxOrder(final DashboardWidgetDto widgetData) {
        // 9999 remains only if the max query returns no row; a null maximum means the user has no
        // widgets yet, so ordering starts at 0.
        Integer order = 9999;
        final Session session = sessionFactory.getCurrentSession();
        // The maximum is taken over all of the user's widgets regardless of
        // managedDomainResourceId, so order numbers keep rising across resources.
        final Criteria criteria = session.createCriteria(DashboardWidgetDto.class);
        criteria.setProjection(Projections.max("widgetOrder"));
        if (widgetData.getUserId() == null) {
            criteria.add(Restrictions.isNull("userId"));
        } else {
            criteria.add(Restrictions.eq("userId", widgetData.getUserId()));
        }
        List<Integer> list = new ArrayList<Integer>();
        list.addAll(criteria.list());
        if(list != null && list.size() > 0){
            if (list.get(0) == null) {
                order = 0;
            } else {
                order = new Integer(list.get(0) + 1);
            }
        }
        return order;
    }

    @Transactional(readOnly = true)
    public List<DashboardWidgetDto> getStates(final Long managedDomainResourceId, final String userId) {
        // A null managedDomainResourceId is treated as resource 1, so a caller that passes no
        // resource gets resource 1's widgets.
        Long resourceId = 1L;
        List<DashboardWidgetDto> list = new ArrayList<DashboardWidgetDto>();
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(DashboardWidgetDto.class);
        if (userId == null) {
            criteria.add(Restrictions.isNull("userId"));
        } else {
            criteria.add(Restrictions.eq("userId", userId));
        }
        if (managedDomainResourceId != null) {
            resourceId = managedDomainResourceId;
        }
        criteria.add(Restrictions.eq("managedDomainResourceId", resourceId));
        // Ascending widgetOrder returns the widgets in the sequence that saveState assigned.
        criteria.addOrder(Property.forName("widgetOrder").asc());
        list.addAll(criteria.list());
        return list;
    }

    @Transactional(readOnly = true)
    public DashboardWidgetDto getWidgetDataById(final Long id) {
        List<DashboardWidgetDto> list = new ArrayList<DashboardWidgetDto>();
        DashboardWidgetDto dto = null;
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(DashboardWidgetDto.class);
        // Matches by id only, with no user restriction; the first result is returned, or null when
        // there is none.
        criteria.add(Restrictions.eq("id", id));
        list.addAll(criteria.list());
        if(list != null && list.size() > 0){
            dto = list.get(0);
        }
        return dto;
    }

    @Transactional(readOnly = true)
    public DashboardViewModeDto getViewMode(final String userId) {
        List<DashboardViewModeDto> list = new ArrayList<DashboardViewModeDto>();
        DashboardViewModeDto dto = null;
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(DashboardViewModeDto.class);
        if (userId == null) {
            criteria.add(Restrictions.isNull("userId"));
        } else {
            criteria.add(Restrictions.eq("userId", userId));
        }
        // No ordering is set, so if several rows share the userId, which one comes first is left
        // to the database.
        list.addAll(criteria.list());
        if(list != null && list.size() > 0){
            dto = list.get(0);
        }
        return dto;
    }

    @Transactional
    public void saveViewMode(final DashboardViewModeDto dto) {
        final Session session = sessionFactory.getCurrentSession();
        if (dto != null) {
            session.save(dto);
        }
    }

    @Transactional
    public void updateViewMode(final String userId, final Integer viewMode) {
        // A separate HQL string is used for null because = with a null parameter matches no row in
        // SQL; every matching row of that user is updated in one statement without loading
        // entities.
        final Query query = sessionFactory.getCurrentSession().createQuery(userId == null
                ? "update DashboardViewModeDto set viewMode = :viewMode where userId is null"
                : "update DashboardViewModeDto set viewMode = :viewMode where userId = :userId");
        if (userId != null) {
            query.setString("userId", userId);
        }
        query.setInteger("viewMode", viewMode);
        query.executeUpdate();
    }

    @Transactional(readOnly = true)
    public DashboardSettingsDto getSettings(final String userId) {
        List<DashboardSettingsDto> list = new ArrayList<DashboardSettingsDto>();
        DashboardSettingsDto dto = null;
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(DashboardSettingsDto.class);
        if (userId == null) {
            criteria.add(Restrictions.isNull("userId"));
        } else {
            criteria.add(Restrictions.eq("userId", userId));
        }
        // As in getViewMode, the first matching row is returned, or null when the user has none.
        list.addAll(criteria.list());
        if(list != null && list.size() > 0){
            dto = list.get(0);
        }
        return dto;
    }

    @Transactional
    public Long saveSettings(final DashboardSettingsDto dto) {
        final Session session = sessionFactory.getCurrentSession();
        if (dto != null) {
            // Unlike saveState, nothing is computed before saving; the id is returned after save,
            // or null for a null dto.
            session.save(dto);
            return dto.getId();
        }
        return null;
    }

    @Transactional
    public Long updateSettings(final DashboardSettingsDto dto) {
        final Session session = sessionFactory.getCurrentSession();
        if (dto != null) {
            // update attaches the given instance to the session so it is written at flush; the
            // returned id is the one the dto already holds.
            session.update(dto);
            return dto.getId();
        }
        return null;
    }
}
