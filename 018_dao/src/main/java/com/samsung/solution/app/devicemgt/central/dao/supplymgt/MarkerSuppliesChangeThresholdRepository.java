/*
 * Keeps one threshold row per managed domain through the transaction-bound Hibernate session. save
 * looks up the domain's row through getSettings, then either inserts the caller's object or copies
 * its two thresholds onto the stored row. Reads find a row by domain id or list every row's domain
 * id.
 */
package com.samsung.solution.app.devicemgt.central.dao.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.IMarkerSuppliesChangeThresholdRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The supplies change thresholds of each managed domain (table devicemgt.marker_supplies_change_threshold,
 * one row a domain), written from its caller, 017's MarkerSuppliesChangeThresholdManager: nothing in the
 * tree implemented IMarkerSuppliesChangeThresholdRepository.
 */
public class MarkerSuppliesChangeThresholdRepository implements IMarkerSuppliesChangeThresholdRepository {
    private final SessionFactory sessionFactory;

    public MarkerSuppliesChangeThresholdRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    /** A domain's settings are saved over its row, whatever id the caller's settings carry. */
    @Transactional
    @Override
    public void save(MarkerSuppliesChangeThreshold suppliesChangeThreshold) {
        // The lookup key is the domain id, never the object's own id.
        MarkerSuppliesChangeThreshold stored = getSettings(suppliesChangeThreshold.getDomainId());
        if (stored == null) {
            // Clearing the id makes save generate a new key, so a stale id on the caller's object
            // cannot point the insert at an existing row.
            suppliesChangeThreshold.setId(null);
            session().save(suppliesChangeThreshold);
        } else {
            // Only the two thresholds are copied; the stored row is managed, so the change is
            // written at flush with no update call.
            stored.setMinThreshold(suppliesChangeThreshold.getMinThreshold());
            stored.setMaxThreshold(suppliesChangeThreshold.getMaxThreshold());
        }
    }

    @Transactional
    @Override
    public MarkerSuppliesChangeThreshold getSettings(Long domainId) {
        // Null when the domain has no row, NonUniqueResultException when it has more than one.
        return (MarkerSuppliesChangeThreshold) session().createCriteria(MarkerSuppliesChangeThreshold.class)
                .add(Restrictions.eq("domainId", domainId)).uniqueResult();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> getAllManagedDomainId() {
        // One domain id per row, in no set order.
        return session().createCriteria(MarkerSuppliesChangeThreshold.class)
                .setProjection(Projections.property("domainId")).list();
    }
}
