package com.samsung.solution.app.xoaeappmgt.central.dao.devicesettings;

import com.samsung.solution.app.xoaeappmgt.central.localapi.device.DeviceXoaeAppMgtSettings;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class represents the code needed to access / interact with the persisted settings of a device which
 * can be remotely managed through AppMgt application. The class implements methods for adding, updating and
 * removing settings related to a device.
 */
public class DeviceXoaeAppMgtSettingsManager {
	
    private SessionFactory sessionFactory;

    @Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    public DeviceXoaeAppMgtSettings add(DeviceXoaeAppMgtSettings deviceXoaeAppMgtSettings) {
        // Add new settings or update ones
        sessionFactory.getCurrentSession().saveOrUpdate(deviceXoaeAppMgtSettings);
        return deviceXoaeAppMgtSettings;
    }
    
	@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
    public void remove(Long deviceResourceId) {
        Session session = sessionFactory.getCurrentSession();
        // With REQUIRED propagation the lookup joins this transaction and session, so the found
        // entity is attached and can be deleted here. An id with no settings does nothing.
        DeviceXoaeAppMgtSettings deviceXoaeAppMgtSettings = getSettingsById(deviceResourceId);
        
        // Remove if found
        if (deviceXoaeAppMgtSettings != null) {
        	session.delete(deviceXoaeAppMgtSettings);
        }
    }
    
    /**
     * This method retrieves persisted AppMgt settings per a device. If nothing found it returns NULL.
     * 
     * @param deviceResourceId The resource id of the device to get the settings for.
     * @return An instance of DeviceXoaeAppMgtSettings if succeeded otherwise NULL.
     */
    @Transactional(propagation=Propagation.REQUIRED, readOnly=true)
    public DeviceXoaeAppMgtSettings getSettingsById(Long deviceResourceId) {
        DeviceXoaeAppMgtSettings result = null;
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(DeviceXoaeAppMgtSettings.class);
        criteria.add(Restrictions.eq("resourceId", deviceResourceId));
        // At most one row is fetched, so duplicate rows for a resource id raise no error;
        // whichever row comes back first is returned.
        criteria.setMaxResults(1);
        List<?> foundAppMgtSettings = criteria.list();
        if (foundAppMgtSettings != null && foundAppMgtSettings.size() == 1) {
            result = (DeviceXoaeAppMgtSettings)foundAppMgtSettings.get(0);
        }
        return result;
    }
    
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }
}
