/*
 * Keeps system-wide settings as BeSystemConfiguration rows looked up by key alone, written under
 * the fixed bundle id in BUNDLE_ID with the caller as owner. get and getBeSystemConfiguration run
 * the same key lookup in the current Hibernate session. put uses that lookup to decide between
 * overwriting the found row and inserting a new one through saveSystemConfiguration. Values are
 * written as bytes and read back into a String.
 */
package com.samsung.solution.xoah.spireq.central.dao.configuration.impl;

import com.samsung.solution.xoah.spireq.central.dao.configuration.BeSystemConfiguration;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.ISystemConfigurationDao;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class SystemConfigurationDaoImpl implements ISystemConfigurationDao {
    
    private LogService logService;
    private SessionFactory sessionFactory;
    
    /**
     * Written into each row that put creates or overwrites; lookups match on key only and never
     * filter on this id.
     */
    private final String BUNDLE_ID = "SYSTEM_XOA";
    
    public void setLogService(LogService logService) {
        this.logService = logService;
    }    
    
    
    public void setSessionFactory(SessionFactory sessionFact) {
        this.sessionFactory = sessionFact;
    }    
    
    
    //
    // This method should only be used when reading out System specific values. No need to worry about ownership when reading out values. 
    // Given a key, at most ONE value is returned (unique result). 
    @Transactional
    public String get(String key){
        String result = null;
        BeSystemConfiguration tmpBeSystemConfiguration = null;
        
        if(key == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeSystemConfiguration.class);
        criteria.add(Restrictions.eq("key", key));
        
        try {
            // uniqueResult gives null for no match, so get returns null, and throws a
            // HibernateException when more than one row has the key, which the catch wraps.
            tmpBeSystemConfiguration = (BeSystemConfiguration) criteria.setCacheable(true).uniqueResult();
            // The stored bytes are decoded with the platform default charset, the same one
            // getBytes in put uses when inserting a new row.
            if (tmpBeSystemConfiguration != null)
                result = new String(tmpBeSystemConfiguration.getValue());
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR,"Could not obtain unique result for key: " + e);
            throw new RuntimeException(e);
        }
        
        return result;
    }

    @Transactional
    public boolean put(String serviceCaller, String key, String value) {
        // Never fails on an existing key and checks no ownership: it overwrites whatever row the
        // key finds and records serviceCaller as its new owner, returning true for both update and
        // insert.
        boolean result = false;
        
        if(serviceCaller == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: serviceCaller is null: ");
            throw new RuntimeException("DB ERROR: serviceCaller is null: ");
        }
        
        if(key == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        
        if(value == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: value is null: ");
            throw new RuntimeException("DB ERROR: value is null: ");
        }
        
        // Create the Bean Object
        
        BeSystemConfiguration beSystemConfiguration = new BeSystemConfiguration();
        beSystemConfiguration.setBundleOwner(serviceCaller);
        beSystemConfiguration.setBundleId(BUNDLE_ID);
        beSystemConfiguration.setKey(key);
        // This entity, with its value encoded in the platform default charset, is saved only when
        // the lookup below finds no row.
        beSystemConfiguration.setValue(value.getBytes());
    
        // To check if the value exists in the database
        BeSystemConfiguration beSystemConfigurationInDb = getBeSystemConfiguration(key);
        
        if(beSystemConfigurationInDb != null){
            try {
                //if key exists, we are overwriting
                sessionFactory.getCurrentSession().evict(beSystemConfigurationInDb);
                // After the evict above, the detached instance takes the new owner, the fixed
                // bundle id and the value through setStringValue, and saveOrUpdate reattaches it
                // so the same row is updated.
                beSystemConfigurationInDb.setBundleOwner(serviceCaller);
                beSystemConfigurationInDb.setBundleId(BUNDLE_ID);
                beSystemConfigurationInDb.setKey(key);
                beSystemConfigurationInDb.setStringValue(value);
                sessionFactory.getCurrentSession().saveOrUpdate(beSystemConfigurationInDb);
                result = true;
                
            } catch (HibernateException e) {
                logService.log(LogService.LOG_ERROR,"Error in saving key, value: " + e);
                throw new RuntimeException(e);
            }
        } else {
            // Key does not exist, so we insert a new record
            saveSystemConfiguration(beSystemConfiguration);
            result = true;
        }
      
        return result;
    }
    
 
    
    /**
     * Inserts without any duplicate check; put calls it only after its lookup found nothing for
     * the key.
     */
    @Transactional
    public void saveSystemConfiguration(BeSystemConfiguration beSystemConfiguration){
        try{
            sessionFactory.getCurrentSession().save(beSystemConfiguration);
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR,"Error in saving SystemConfiguration Object: " + e);
            throw new RuntimeException(e);
        }
    }
    
    
    /**
     * Returns the entity so put can overwrite it in place; null means no row has the key, and more
     * than one match surfaces as a wrapped HibernateException.
     */
    @Transactional
    public BeSystemConfiguration getBeSystemConfiguration(String key){
        BeSystemConfiguration result = null;
        if(key==null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeSystemConfiguration.class);
        criteria.add(Restrictions.eq("key", key));
        
        try {
            result = (BeSystemConfiguration) criteria.setCacheable(true).uniqueResult();
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR,"Error in executing  Query: " + e);
            throw new RuntimeException(e);
        }
        
        return result;
    }

    /**
     * Writes one info message only; logService must be injected first.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "SystemConfigurationDaoImpl(initialized)");
        
    }
    
}
