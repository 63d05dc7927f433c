/*
 * Reads, writes and removes a domain's ratio row, keyed directly by the domain id, in the session
 * of the current transaction.
 */
package com.samsung.solution.app.devicemgt.central.dao.usagemgt;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperRatioRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperRatio;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * The large-paper ratio of each managed domain (table devicemgt.paper_ratio, 020's PaperRatio, keyed by the domain's
 * id), made with its default by 017's aggregator ManagedDomainEventHandler.
 */
public class PaperRatioRepository implements IPaperRatioRepository {
    private final SessionFactory sessionFactory;

    public PaperRatioRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public PaperRatio get(Long domainId) {
        // Session.get returns null when no row has this id, and delete relies on that.
        return (PaperRatio) sessionFactory.getCurrentSession().get(PaperRatio.class, domainId);
    }

    @Transactional
    @Override
    public void save(PaperRatio paperRatio) {
        // saveOrUpdate inserts a new ratio or updates one already stored, as Hibernate judges from
        // the entity's id state.
        sessionFactory.getCurrentSession().saveOrUpdate(paperRatio);
    }

    @Transactional
    @Override
    public void delete(Long domainId) {
        // Deleting for a domain that has no ratio does nothing rather than fail.
        PaperRatio ratio = get(domainId);
        if (ratio != null) {
            sessionFactory.getCurrentSession().delete(ratio);
        }
    }
}
