package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.devicesettings;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device.DeviceFirmwareMgtSettings;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * DAO for per-device firmware management settings, keyed by resource id; the session factory must be set
 * before any method is called.
 */
public class DeviceFirmwareMgtSettingsManager {
	private SessionFactory sessionFactory;

	/**
	 * Method to add or update the device firmware management settings.
	 * 
	 * @param fwMgtSettings_p
	 *            Instance of {@link DeviceFirmwareMgtSettings}
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public DeviceFirmwareMgtSettings add(DeviceFirmwareMgtSettings fwMgtSettings_p) {
		// Only a settings object with a non-null last-operation time is stored; with a null time
		// nothing is written and the argument is still returned unchanged.
		if (fwMgtSettings_p.getDeviceFirmwareMgtLastOpDateTime() != null) {
			Session session = sessionFactory.getCurrentSession();
			session.saveOrUpdate(fwMgtSettings_p);
		}
		return fwMgtSettings_p;
	}

	/**
	 * Method to remove device firmware management settings.
	 * 
	 * @param deviceResourceId_p
	 *            Device Resource ID.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void remove(Long deviceResourceId_p) {
		// The lookup and the delete share this transaction, so the row found is the row removed;
		// an unknown resource id deletes nothing and throws nothing.
		final Session session = sessionFactory.getCurrentSession();
		final DeviceFirmwareMgtSettings settings = getSettingsById(deviceResourceId_p);
		if (null != settings) {
			session.delete(settings);
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DeviceFirmwareMgtSettings getSettingsById(Long deviceResourceId_p) {
		DeviceFirmwareMgtSettings result = null;

		Session session = sessionFactory.getCurrentSession();

		Criteria settingsCriteria = session.createCriteria(DeviceFirmwareMgtSettings.class);

		// At most one row is read, so if several rows share a resource id, which one is returned
		// is not fixed by this query.
		settingsCriteria.add(Restrictions.eq("resourceId", deviceResourceId_p));

		settingsCriteria.setMaxResults(1);

		final List<DeviceFirmwareMgtSettings> settingsList = settingsCriteria.list();

		if (null != settingsList) {
			// An empty result leaves result null, which callers treat as "no settings yet".
			if (settingsList.size() == 1) {
				result = settingsList.get(0);
			}
		}

		return result;
	}

	/**
	 * Set the SessionFactory to be used by this DAO.
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Returns the session factory to be used by the DAO
	 */
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}
}
