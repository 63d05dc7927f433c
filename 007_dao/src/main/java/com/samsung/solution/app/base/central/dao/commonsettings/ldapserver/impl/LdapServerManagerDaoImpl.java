/*
 * Stores and queries LDAP server configurations through Hibernate's current session, and supplies
 * the fixed metadata that the inherited listing DAO asks for: the config interface as the listed
 * class, "id" as its key property, the LDAP settings property-id class and a one-to-one data
 * model. Add and update first run an HQL lookup for a row with a clashing server address, and they
 * save or update only when none is found; otherwise they return false without writing. Most
 * queries filter on the managed domain id that the caller supplies.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.ldapserver.impl;

import com.samsung.solution.app.base.central.dao.commonsettings.CommonSettingsAbstractHibernateListingDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.LdapListSettings;

import java.util.List;

import net.obsalio.ext.types.ILdapServerSettings;
import net.obsalio.listing.DataModelEnum;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class LdapServerManagerDaoImpl extends CommonSettingsAbstractHibernateListingDao<ILdapServerConfig> implements
        ILdapServerManagerDao{

    /**
     * Both collaborators go to the inherited DAO, and the sessionFactory and logService used below
     * are fields inherited from it.
     */
    public LdapServerManagerDaoImpl(SessionFactory sessionFactory,
            LogService logService) {
        super(sessionFactory, logService);
    }

    /**
     * Does nothing beyond writing a startup banner to standard output and an info entry to the log
     * service.
     */
    public void initialized() {
        System.out.println("===================================================");
        System.out.println("LdapServerManagerDaoImpl : Initialized.");
        System.out.println("===================================================");
        logService.log(LogService.LOG_INFO, "LdapServerManagerDaoImpl : Initialized.");
    }

    protected Class getListingClass() {
        return ILdapServerConfig.class;
    }

    protected String getListingClassIdPropertyName() {
        return "id";
    }

    protected Class getPropertiesClass() {
       return ILdapServerSettings.ILdapServerSettingsPropertyIds.class;
    }

    public boolean isPrimary() {
        return true;
    }
    /** The listing's resource class, as its readers (053's LDAP login and import) ask for it. */
    public String getResourceClassName() {
        return  ILdapServerSettings.class.getName();
    }

    /**
     * The id is this class's fully qualified name, so it changes if the class is renamed or moved
     * to another package.
     */
    public String getId() {
        return LdapServerManagerDaoImpl.class.getName();
    }

    /**
     * A constant provider string; anything that matches on it must use this exact text.
     */
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public DataModelEnum getDataModel() {
        return DataModelEnum.OneToOne;
    }

    @Transactional
    public boolean addLdapSetting(ILdapServerConfig ldapServerConfig) {
        // A server address may appear once per managed domain, so the same address stored under
        // another domain does not block the save. uniqueResult throws if more than one stored row
        // already matches.
        Query query = this.sessionFactory.getCurrentSession().createQuery("from BeLdapServerConfig j where j.serverAddress = :serverAddress and j.managedDomainResourceId = :managedDomainResourceId");
        query.setString("serverAddress", ldapServerConfig.getServerAddress());
        query.setLong("managedDomainResourceId", ldapServerConfig.getManagedDomainResourceId());
        ILdapServerConfig ldap = (ILdapServerConfig) query.uniqueResult();
        if(ldap==null)
        {
            // save inserts a new row, and the caller's object becomes persistent in the current
            // session.
            this.sessionFactory.getCurrentSession().save(ldapServerConfig);
            return true;
        }
        else
            return false;
    }

    @Transactional
    public List<ILdapServerConfig> getLdapList(LdapListSettings ldapListSettings) {
        Query query;
        // Without an order column the rows come back in no defined order. Any column name other
        // than "serverAddress" sorts by port: for example, "name" with ascending true gives order
        // by j.port ASC.
        if(ldapListSettings.getOrderColumn()!= null)
        {
            if(ldapListSettings.getOrderColumn().equals("serverAddress"))
            {
                if(ldapListSettings.getAscending())
                    query = this.sessionFactory.getCurrentSession().createQuery("from BeLdapServerConfig j where j.managedDomainResourceId = :managedDomainResourceId order by j.serverAddress ASC");
                else
                    query = this.sessionFactory.getCurrentSession().createQuery("from BeLdapServerConfig j where j.managedDomainResourceId = :managedDomainResourceId order by j.serverAddress DESC");
            }
            else
            {
                if(ldapListSettings.getAscending())
                    query = this.sessionFactory.getCurrentSession().createQuery("from BeLdapServerConfig j where j.managedDomainResourceId = :managedDomainResourceId order by j.port ASC");
                else
                    query = this.sessionFactory.getCurrentSession().createQuery("from BeLdapServerConfig j where j.managedDomainResourceId = :managedDomainResourceId order by j.port DESC");
            }
        }
        else
            query = this.sessionFactory.getCurrentSession().createQuery("from BeLdapServerConfig j where j.managedDomainResourceId = :managedDomainResourceId");

        // The domain filter is bound once here, after one of the five query strings has been
        // chosen; each of them declares this parameter.
        query.setLong("managedDomainResourceId", ldapListSettings.getManagedDomainResourceId());
        return query.list();
    }

    @Transactional
    public List<ILdapServerConfig> getAllLdapSettings() {
        // Returns every stored config across all managed domains, with no filter and no ordering.
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(ILdapServerConfig.class);
        return criteria.list();
    }

    @Transactional
    public ILdapServerConfig getLdapServerSettingById(Long id) {
        // Matches on resourceId, not on the "id" property that the listing hooks name, and returns
        // null when no row matches.
        Query query = this.sessionFactory.getCurrentSession().createQuery("from BeLdapServerConfig j where j.resourceId = :resourceId");
        query.setLong("resourceId", id);
        return (ILdapServerConfig) query.uniqueResult();
    }

    @Transactional
    public void removeLdapServerSetting(ILdapServerConfig ldapServerConfig) {
        Session session = sessionFactory.getCurrentSession();
        // delete removes the row for this object's identifier, so the object does not have to have
        // been loaded in this session.
        session.delete(ldapServerConfig);
    }

    @Transactional
    public boolean updateLdapSetting(ILdapServerConfig ldapServerConfig) {
        // Unlike the add check, this one is not limited to the managed domain: any other row with
        // the same address, under any domain, makes the update return false. Excluding the
        // config's own resourceId lets it keep its current address.
        Query query = this.sessionFactory.getCurrentSession().createQuery("from BeLdapServerConfig j where j.serverAddress = :serverAddress and j.resourceId <> :resourceId");
        query.setString("serverAddress", ldapServerConfig.getServerAddress());
        query.setLong("resourceId", ldapServerConfig.getResourceId());
        ILdapServerConfig tempLdap = (ILdapServerConfig) query.uniqueResult();
        if(tempLdap==null)
        {
            this.sessionFactory.getCurrentSession().update(ldapServerConfig);
            return true;
        }
        else
            return false;
    }

    //Looks up an ldap server setting by its server address
    public ILdapServerConfig getLdapServerSettingByName(String name) {
        // Not marked @Transactional, so it depends on a current session the caller already has.
        // uniqueResult throws if the address is stored under more than one domain.
        Query query = this.sessionFactory.getCurrentSession().createQuery("from BeLdapServerConfig j where j.serverAddress = :serverAddress");
        query.setString("serverAddress", name);
        return (ILdapServerConfig) query.uniqueResult();
    }

}
