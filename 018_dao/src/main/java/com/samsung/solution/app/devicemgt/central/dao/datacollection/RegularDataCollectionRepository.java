package com.samsung.solution.app.devicemgt.central.dao.datacollection;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IRegularDataCollectionRepository;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.Reset;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * The reset flag of each managed domain's regular data collection schedules, one row per managed
 * domain id, which is also the entity key. A domain without a row has never had its default
 * schedules made, so it is reset as a domain whose flag is still set.
 */
public class RegularDataCollectionRepository implements IRegularDataCollectionRepository {
    private final SessionFactory sessionFactory;

    public RegularDataCollectionRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public boolean checkWhetherWeShouldReset(Long managedDomainId) {
        Reset reset = (Reset) sessionFactory.getCurrentSession().get(Reset.class, managedDomainId);
        return reset == null || reset.isReset();
    }

    @Transactional
    @Override
    public void setReset(Long managedDomainId, boolean flag) {
        Reset reset = (Reset) sessionFactory.getCurrentSession().get(Reset.class, managedDomainId);
        if (reset == null) {
            sessionFactory.getCurrentSession().save(new Reset(managedDomainId, flag));
        } else {
            reset.setReset(flag);
        }
    }
}
