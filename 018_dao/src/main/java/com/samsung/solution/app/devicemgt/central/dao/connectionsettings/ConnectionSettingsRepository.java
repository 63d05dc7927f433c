/*
 * Stores and removes connection settings per managed domain through the current Hibernate session.
 * The listing superclass is set up over the ConnectionSetting entity for generic listing. Saving
 * turns each incoming setting interface into a concrete entity stamped with the managed domain id.
 * Loading and deleting both select rows by managedDomainResourceId. All methods share the one
 * SessionFactory and run inside Spring transactions, so every getCurrentSession() call within a
 * method sees the same session.
 */
package com.samsung.solution.app.devicemgt.central.dao.connectionsettings;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IConnectionSettingsRepository;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.ConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV2Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV2ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;

public class ConnectionSettingsRepository extends HibernateListingService<IConnectionSetting> implements IConnectionSettingsRepository {


    /**
     * The only two properties handed to the listing superclass as supported for this entity; the
     * set is static and shared by every instance.
     */
    private final static Collection<IProperty<?>> SUPPORTED_PROPERTIES = new HashSet<IProperty<?>>(Arrays.<IProperty<?>>asList(
            new PropertyImpl("managedDomainResourceId"),
            new PropertyImpl("connectionSettingsInterfaceName")));

    /**
     * Kept alongside the superclass's copy so this class's own queries and saves can reach the
     * transaction-bound session directly.
     */
    private final SessionFactory sessionFactory;

    public ConnectionSettingsRepository(final LogService logService, final SessionFactory sessionFactory,
                                        final PlatformTransactionManager ptm, final String historyDatabaseImplementationClassName,
                                        final String historyDatabaseIoManagerTypeId) {
        // Configures the listing base for IConnectionSetting backed by ConnectionSetting, with a
        // single default ascending order on resourceId.
        super(logService, sessionFactory, ptm, IConnectionSetting.class, true, ConnectionSetting.class, SUPPORTED_PROPERTIES,
                historyDatabaseImplementationClassName, historyDatabaseIoManagerTypeId,
                Arrays.asList(new ListingOrder("resourceId", true)));
        this.sessionFactory = sessionFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public Collection<IConnectionSetting> loadAllDeviceConnectionSettingsForManagedDomain(final Long managedDomainResourceId) {
        // Returns every stored setting of the domain as its concrete subclass. The query is marked
        // cacheable, so repeated loads for the same domain id may be answered from Hibernate's
        // query cache.
        return (sessionFactory.getCurrentSession()
                .createCriteria(ConnectionSetting.class)
                .add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId))
                .setCacheable(true)
                .list());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void saveDefaultConnectionSetting(final IConnectionSetting defaultConnectionSetting, final Long managedDomainId) {
        // The first interface that matches in this order decides the entity type written: SNMP v2,
        // v1, v3, then TCP/IP (saved as an HTTP setting), then local device. A setting matching
        // none of them is not saved and raises no error.
        if (defaultConnectionSetting instanceof ISnmpV2ConnectionSetting) { // is v2 connection setting
            sessionFactory.getCurrentSession().save(
                    new SnmpV2Setting((ISnmpV2ConnectionSetting) defaultConnectionSetting, managedDomainId));
        } else if (defaultConnectionSetting instanceof ISnmpV1ConnectionSetting) { // is v1 connection setting
            sessionFactory.getCurrentSession().save(
                    new SnmpV1Setting((ISnmpV1ConnectionSetting) defaultConnectionSetting, managedDomainId));
        } else if (defaultConnectionSetting instanceof ISnmpV3ConnectionSetting) { // is v3 connection setting
            sessionFactory.getCurrentSession().save(
                    new SnmpV3Setting((ISnmpV3ConnectionSetting) defaultConnectionSetting, managedDomainId));
        } else if (defaultConnectionSetting instanceof ITcpIpConnectionSetting) { // save HTTP setting
            sessionFactory.getCurrentSession().save(new HttpConnectionSetting((ITcpIpConnectionSetting) defaultConnectionSetting,
                    managedDomainId));
        } else if (defaultConnectionSetting instanceof ILocalDeviceConnectionSetting) { // save Local Device setting
            sessionFactory.getCurrentSession().save(new LocalDeviceConnectionSetting(
                    (ILocalDeviceConnectionSetting) defaultConnectionSetting, managedDomainId));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void deleteConnectionSettingsForManagedDomain(final Long managedDomainResourceId) {
        // Rows are loaded as entities and deleted one at a time rather than by a bulk query, so
        // Hibernate applies its normal per-entity delete handling to each.
        final Collection<? extends Object> connectionSettings = sessionFactory.getCurrentSession().createCriteria(ConnectionSetting.class)
                .add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId)).list();
        if (connectionSettings != null) {
            for (final Object connSetting : connectionSettings) {
                sessionFactory.getCurrentSession().delete(connSetting);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Transactional
    public void saveDefaultConnectionSettings(final Collection<IConnectionSetting> allConnectionSettings, final Long managedDomainResourceId) {
        // A null collection does nothing. Each element goes through saveDefaultConnectionSetting,
        // so unmatched types are skipped there.
        if (allConnectionSettings != null) {
            for (final IConnectionSetting connectionSetting : allConnectionSettings) {
                saveDefaultConnectionSetting(connectionSetting, managedDomainResourceId);
            }
        }
    }
}
