/*
 * Keeps a single proxy-server configuration row in the database through Hibernate. The three data
 * methods work in the current session of the injected SessionFactory, so each needs an open
 * transaction, which their @Transactional annotation asks for. Reading fetches the one row by
 * criteria. Saving reads first, then either updates under the stored row's identifier or inserts.
 * Removal deletes the object it is given.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.proxyserver.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeProxyServerConfig;

import java.io.Serializable;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class ProxyServerManagerDaoImpl implements IProxyServerManagerDao  {
    private SessionFactory sessionFactory;
    private LogService logService;

    public ProxyServerManagerDaoImpl(SessionFactory sessionFactory,
            LogService logService) {
            this.sessionFactory = sessionFactory;
            this.logService = logService;
        }

    /**
     * Only prints a banner and writes an info entry to the OSGi log; it opens no session.
     */
    public void initialized() {
        System.out
                .println("===================================================");
        System.out.println("ProxyServerManagerDaoImpl : Initialized.");

        System.out
                .println("===================================================");
        logService.log(LogService.LOG_INFO,
                "ProxyServerManagerDaoImpl : Initialized.");

    }

    @Transactional
    public IProxyServerConfig getServerProperties() {
        IProxyServerConfig beProxyServerConfig = null;
        try {
            Criteria criteria = this.sessionFactory.getCurrentSession()
                    .createCriteria(BeProxyServerConfig.class);
            // uniqueResult gives null when the table is empty and throws a HibernateException when
            // more than one row matches.
            beProxyServerConfig = (IProxyServerConfig) criteria.uniqueResult();

        } catch (HibernateException e) {

            // The error is only printed, so a caller gets null both for an empty table and for a
            // failed query.
            e.printStackTrace();

        }
        return beProxyServerConfig;
    }

    @Transactional
    public void removeSettings(IProxyServerConfig proxyServerConfig)
            throws CommonSettingsException {

        Session session = sessionFactory.getCurrentSession();
        // HibernateException is unchecked and not caught here, so failures surface as it rather
        // than as the declared CommonSettingsException.
        session.delete(proxyServerConfig);

    }

    /**
     * Updates the existing row or inserts the first one, which keeps the table at one row; errors
     * are printed and thrown as CommonSettingsException, so callers see the failure.
     */
    @Transactional
    public void setServerProperties(IProxyServerConfig proxyServerConfig)
            throws CommonSettingsException {
        IProxyServerConfig serverConfig;

        try {            
            // A null here, whether from an empty table or a swallowed query error, sends the call
            // to the insert branch.
            serverConfig = getServerProperties();
            
            if (serverConfig != null) {
                // The class has no identifier property: the caller's object is updated under the
                // loaded row's id, the row evicted so that the two don't clash in the session.
                Serializable id = sessionFactory.getCurrentSession().getIdentifier(serverConfig);
                sessionFactory.getCurrentSession().evict(serverConfig);
                updateServerProperties(proxyServerConfig, id);
            }

            else
                addServerProperties(proxyServerConfig);
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps both Hibernate errors and the helpers' "Invalid Settings!" exception for a
            // null argument.
            throw new CommonSettingsException(e);
        }
    }

    private void addServerProperties(IProxyServerConfig proxyServerConfig)
            throws Exception {
        System.out.println("add Proxy Server Properties ::::::::::::::::::::::::::");
        // A null argument is refused with a plain Exception, which setServerProperties turns into
        // CommonSettingsException.
        if (proxyServerConfig != null)
            this.sessionFactory.getCurrentSession().save(proxyServerConfig);

        else
            throw new Exception("Invalid Settings!");

    }

    private void updateServerProperties(IProxyServerConfig proxyServerConfig, Serializable id)
            throws Exception {
        System.out.println("update Proxy Server Properties :::::::::::::::::::::::");
        if (proxyServerConfig != null)
            this.sessionFactory.getCurrentSession().update(proxyServerConfig, id);

        else
            throw new Exception("Invalid Settings!");

    }

}
