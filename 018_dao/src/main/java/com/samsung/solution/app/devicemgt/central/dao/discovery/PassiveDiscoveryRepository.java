/*
 * Reads and writes passive discovery settings keyed by their site id, through the current
 * Hibernate session. Setting works as an upsert: it saves a new row, or copies fields onto the
 * instance already stored. A locking read takes a pessimistic lock for callers that must read,
 * then update, without interference. That locking read carries no transaction annotation, so the
 * caller's transaction decides how long the lock lasts.
 */
package com.samsung.solution.app.devicemgt.central.dao.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.IPassiveDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;

import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class PassiveDiscoveryRepository implements IPassiveDiscoveryRepository {
    private final SessionFactory sessionFactory;

    public PassiveDiscoveryRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public PassiveDiscoverySettings getPassiveDiscoverySettings(String siteManagerId) {
        return (PassiveDiscoverySettings) sessionFactory.getCurrentSession().get(PassiveDiscoverySettings.class,
                siteManagerId);
    }

    @Transactional
    @Override
    public void setPassiveDiscoverySettings(PassiveDiscoverySettings settings) {
        // The settings object's remote site id is the entity identifier, which is the same key the
        // two getters receive.
        PassiveDiscoverySettings oldSettings =
                (PassiveDiscoverySettings) sessionFactory.getCurrentSession().get(PassiveDiscoverySettings.class,
                        settings.getRemoteSiteId());
        if (oldSettings == null) {
            sessionFactory.getCurrentSession().save(settings);
        } else {
            // Only these five fields are copied onto the attached instance, and dirty checking
            // writes them at commit. Any other field of the passed settings is ignored when a row
            // already exists.
            oldSettings.setConnectionSettings(settings.getConnectionSettings());
            oldSettings.setMdnsPassiveDiscoveryEnabled(settings.getMdnsPassiveDiscoveryEnabled());
            oldSettings.setSlpPassiveDiscoveryEnabled(settings.getSlpPassiveDiscoveryEnabled());
            oldSettings.setDefaultV1V2ConnectionSettingsUsed(settings.getDefaultV1V2ConnectionSettingsUsed());
            oldSettings.setDefaultV3ConnectionSettingsUsed(settings.getDefaultV3ConnectionSettingsUsed());
        }
    }

    @Override
    public PassiveDiscoverySettings getAndLockPassiveDiscoverySettings(String siteManagerId) {
        // LockOptions.UPGRADE asks the database for a row lock that is held until the surrounding
        // transaction ends.
        return (PassiveDiscoverySettings) sessionFactory.getCurrentSession().get(PassiveDiscoverySettings.class,
                siteManagerId, LockOptions.UPGRADE);
    }
}
