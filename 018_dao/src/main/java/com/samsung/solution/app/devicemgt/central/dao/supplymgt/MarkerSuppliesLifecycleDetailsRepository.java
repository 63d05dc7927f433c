/*
 * Reads and updates supply lifecycle rows and their level readings through the Hibernate session
 * of the current transaction. A lifecycle counts as current while its replaceTime is null; the
 * current helper selects those rows for a device, and getCurrent by type and color and
 * getCurrentSupplies build on it. The setters keyed by history id load a row by key and change it
 * in place, and Hibernate dirty checking writes the change at flush. Readings are tied to a
 * lifecycle by lifecycleDetailsId; deleteAll removes them before the lifecycle itself.
 */
package com.samsung.solution.app.devicemgt.central.dao.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleDetailsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryResource;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;

import java.util.Calendar;
import java.util.List;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The lifecycle of each supply of the devices (table devicemgt.marker_supplies_lifecycle_details: one row a
 * supply from its first reading until it is replaced, its replace time null while it is in use) and the
 * levels read in it (marker_supplies_level_history), written from its callers (017's
 * MarkerSuppliesLifecycleDetailsManager and SupplyRemainingManager): nothing in the tree implemented
 * IMarkerSuppliesLifecycleDetailsRepository. The callers pass a page count where the interface names a
 * device id (setLow, setEmpty, setReplace) and the level in percent, the expected replacement date and the
 * update time where it names the maximum level, the event time and the expected replacement date
 * (updateLevelAndStatusAndExpectedRepalcementDate); the repository takes them as the callers pass them.
 */
public class MarkerSuppliesLifecycleDetailsRepository implements IMarkerSuppliesLifecycleDetailsRepository {
    private final SessionFactory sessionFactory;

    public MarkerSuppliesLifecycleDetailsRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    /**
     * Open lifecycles only: a row leaves this selection once setReplace gives it a replace time.
     */
    private Criteria current(Long deviceId) {
        return session().createCriteria(MarkerSuppliesLifecycleDetails.class).add(Restrictions.eq("deviceId", deviceId))
                .add(Restrictions.isNull("replaceTime"));
    }

    @Transactional
    @Override
    public MarkerSuppliesLifecycleDetails add(MarkerSuppliesLifecycleDetails lifeCycleDetails) {
        // save assigns the generated identifier to the object, so the caller reads it from the
        // returned instance.
        session().save(lifeCycleDetails);
        return lifeCycleDetails;
    }

    @Transactional
    @Override
    public void deleteAll(Long deviceId) {
        // Each lifecycle's readings go first, through a bulk delete, then the row itself, so no
        // reading is left naming a removed lifecycle.
        for (MarkerSuppliesLifecycleDetails details : getAll(deviceId)) {
            deleteLevelHistory(details.getId());
            session().delete(details);
        }
    }

    @Transactional
    @Override
    public MarkerSuppliesLifecycleDetails getCurrent(Long deviceId, MarkerSuppliesTypeEnum type, String color) {
        // A null color matches only rows with no colorant value, since SQL equality with null
        // matches nothing. When several open rows share type and color, the one with the highest
        // resourceId is taken; list with one result avoids the exception uniqueResult would throw
        // on such duplicates.
        List<?> found = current(deviceId).add(Restrictions.eq("suppliesType", type))
                .add(color == null ? Restrictions.isNull("colorantValue") : Restrictions.eq("colorantValue", color))
                .addOrder(Order.desc("resourceId")).setMaxResults(1).list();
        // Null when the device has no open lifecycle of this type and color.
        return found.isEmpty() ? null : (MarkerSuppliesLifecycleDetails) found.get(0);
    }

    @Transactional
    @Override
    public MarkerSuppliesLifecycleDetails getCurrent(Long historyId) {
        // A lookup by key alone, whether the lifecycle is replaced or not; null when no row has
        // this id.
        return (MarkerSuppliesLifecycleDetails) session().get(MarkerSuppliesLifecycleDetails.class, historyId);
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<MarkerSuppliesLifecycleDetails> getAll(Long deviceId) {
        return session().createCriteria(MarkerSuppliesLifecycleDetails.class).add(Restrictions.eq("deviceId", deviceId)).list();
    }

    @Transactional
    @Override
    public void setLow(Long historyId, Calendar eventTime, Long pageCountFromFirstUpdateToLow) {
        // The id must name an existing row: a null result fails here with NullPointerException, as
        // it does in the other setters that load through getCurrent(historyId).
        MarkerSuppliesLifecycleDetails details = getCurrent(historyId);
        details.setLowTime(eventTime);
        details.setPageCountFromFirstUpdateToLow(pageCountFromFirstUpdateToLow);
    }

    @Transactional
    @Override
    public void setEmpty(Long historyId, Calendar eventTime, Long pageCountFromLowToEmpty) {
        MarkerSuppliesLifecycleDetails details = getCurrent(historyId);
        details.setEmptyTime(eventTime);
        details.setPageCountFromLowToEmpty(pageCountFromLowToEmpty);
    }

    @Transactional
    @Override
    public void setReplace(Long historyId, Calendar occurrenceTime, Long pageCountFromEmptyToReplace) {
        MarkerSuppliesLifecycleDetails details = getCurrent(historyId);
        details.setReplaceTime(occurrenceTime);
        details.setPageCountFromEmptyToReplace(pageCountFromEmptyToReplace);
    }

    @Transactional
    @Override
    public void setReplace(Long historyId, Calendar eventTime) {
        // Closes the lifecycle without touching pageCountFromEmptyToReplace.
        getCurrent(historyId).setReplaceTime(eventTime);
    }

    @Transactional
    @Override
    public void updateLevelAndStatusAndExpectedRepalcementDate(Long historyId, Integer level, Integer remaining,
            StatusEnum status, Calendar expectedReplacementDate, Calendar updateTime) {
        // All five values overwrite the row, nulls included.
        MarkerSuppliesLifecycleDetails details = getCurrent(historyId);
        details.setCurrentLevel(level);
        details.setCurrentRemaining(remaining);
        details.setStatus(status);
        details.setExpectedReplacementDate(expectedReplacementDate);
        details.setLastUpdateTime(updateTime);
    }

    @Transactional
    @Override
    public void saveLevelHistory(MarkerSuppliesLevelHistoryResource levelHistory) {
        session().save(levelHistory);
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<MarkerSuppliesLevelHistoryResource> getSuppliesLevelHistory(Long suppliesHistoryID, Order order) {
        // Readings of one lifecycle; a null order leaves the row order to the database.
        Criteria criteria = session().createCriteria(MarkerSuppliesLevelHistoryResource.class)
                .add(Restrictions.eq("lifecycleDetailsId", suppliesHistoryID));
        if (order != null) {
            criteria.addOrder(order);
        }
        return criteria.list();
    }

    @Transactional
    @Override
    public void updateStatus(Long historyId, StatusEnum status, Calendar eventTime) {
        MarkerSuppliesLifecycleDetails details = getCurrent(historyId);
        details.setStatus(status);
        details.setLastUpdateTime(eventTime);
    }

    @Transactional
    @Override
    public void delete(Long id) {
        // Removes only the lifecycle row, and does nothing for an unknown id; its readings stay
        // until deleteLevelHistory is called with the same id.
        MarkerSuppliesLifecycleDetails details = getCurrent(id);
        if (details != null) {
            session().delete(details);
        }
    }

    @Transactional
    @Override
    public void deleteLevelHistory(Long id) {
        // Bulk HQL delete run straight in the database; setLong takes a primitive, so a null id
        // throws NullPointerException on unboxing.
        session().createQuery("delete from MarkerSuppliesLevelHistoryResource where lifecycleDetailsId = :id")
                .setLong("id", id).executeUpdate();
    }

    /** The ids of the lifecycles the Hibernate criteria (017's SupplyRemainingManager makes them) select. */
    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> getResourceIdList(List<Object> parameters) {
        // Each parameter is cast to Criterion and ANDed onto the query; an empty list selects
        // every lifecycle of every device.
        Criteria criteria = session().createCriteria(MarkerSuppliesLifecycleDetails.class);
        for (Object parameter : parameters) {
            criteria.add((Criterion) parameter);
        }
        return criteria.setProjection(Projections.property("resourceId")).list();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<MarkerSuppliesLifecycleDetails> getCurrentSupplies(Long deviceId) {
        // Every open lifecycle of the device, of any type or color.
        return current(deviceId).list();
    }
}
