package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITrapSettingsRepository;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * The listen-traps option (table devicemgt.trouble_traps_listen_option), written from its caller
 * (017's TrapsManager, which passes a site's managed domain id): the same rows as TroubleRepository's
 * option, one per managed domain; a domain without a row answers null.
 */
public class TrapSettingsRepository implements ITrapSettingsRepository {
    private final SessionFactory sessionFactory;

    public TrapSettingsRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public void setTroubleTrapsListenOption(Boolean listenTraps_p, Long resourceId_p) {
        TroubleRepository.setListenOption(sessionFactory.getCurrentSession(), listenTraps_p, resourceId_p);
    }

    @Transactional
    @Override
    public Boolean getTroubleTrapsListenOption(Long resourceId_p) {
        return new TroubleRepository(sessionFactory).getTroubleTrapsListenOption(resourceId_p);
    }
}
