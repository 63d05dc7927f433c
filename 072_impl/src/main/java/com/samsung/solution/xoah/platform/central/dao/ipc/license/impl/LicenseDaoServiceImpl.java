/*
 * Stores and queries license records through the Hibernate session bound to the current
 * transaction, using the SessionFactory given at construction. The write methods pass the caller's
 * object to that session and return the same instance. The read methods build Criteria on
 * LicenseImpl that filter by app id, and optionally by type, and leave out any license in the
 * Uninstalled state. getMasterLicenseList first calls getLicenseList to find the app's master app
 * id, then lists every non-uninstalled license that shares it.
 */
package com.samsung.solution.xoah.platform.central.dao.ipc.license.impl;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.ILicenseDaoService;
import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;

import java.util.Collections;
import java.util.List;

import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.ELicenseType;
import net.obsalio.app.license.License;
import net.obsalio.ext.app.license.ILicense;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of ILicenseDaoService interface
 */
public class LicenseDaoServiceImpl implements ILicenseDaoService {
	
	private SessionFactory sessionFactory;

	public LicenseDaoServiceImpl(SessionFactory i_sessionFactory) {
		this.sessionFactory = i_sessionFactory;
	}
	
	@Transactional
	@Override
	public ILicense add(ILicense i_license) {
		// Hibernate's save always schedules an insert, while update below uses saveOrUpdate, which
		// inserts or updates depending on whether the object already has an identifier.
		sessionFactory.getCurrentSession().save(i_license);
		return i_license;
	}
	
	@Transactional
	@Override
	public ILicense update(ILicense i_license) {
		sessionFactory.getCurrentSession().saveOrUpdate(i_license);
		return i_license;
	}

	@Transactional
	@Override
	public ILicense remove(ILicense i_license) {
		sessionFactory.getCurrentSession().delete(i_license);
		return i_license;
	}
	
	@Transactional(readOnly=true)
	@Override
	public List<ILicense> getMasterLicenseList(String i_appID) {
		
		// Immutable empty list returned when the app has no license outside the Uninstalled state.
		List<ILicense> masterLicenseList = Collections.emptyList();
		
		// Get list of license assigned to the application
		List<ILicense> licenseList = getLicenseList(i_appID);
		if(licenseList!=null && licenseList.size()>0) {
			
			// Get master licenseAppId of the application
			License license = (License) licenseList.get(0);
			// Only the first entry's master app id is read. The cast through Object compiles
			// whatever the static types are. It holds at run time because getLicenseList queries
			// LicenseImpl rows.
			String masterLicenseAppID = ((LicenseImpl)(Object)license).getMasterLicenseAppId();
			
			// Get list of all master licenses
			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(LicenseImpl.class);
			criteria.add(Restrictions.eq(ILicense.ILicensePropertyIds.MasterLicenseAppId.getId(), masterLicenseAppID));
			// Uninstalled licenses are left out here as well, so the result can be empty even when
			// the app itself has licenses.
			criteria.add(Restrictions.ne(ILicense.ILicensePropertyIds.State.getId(), ELicenseState.Uninstalled));
			masterLicenseList = criteria.list();
		}
		
		return masterLicenseList;
	}
	
	@Transactional(readOnly=true)
	@Override
	public List<ILicense> getLicenseList(String i_appID) {
		
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(LicenseImpl.class);
		criteria.add(Restrictions.eq(ILicense.ILicensePropertyIds.AppId.getId(), i_appID));
		criteria.add(Restrictions.ne(ILicense.ILicensePropertyIds.State.getId(), ELicenseState.Uninstalled));

		@SuppressWarnings("unchecked")
		List<ILicense> licenseList = criteria.list();

		return licenseList;
	}

	@Transactional(readOnly=true)
	@Override
	public List<ILicense> getLicenseList(String i_appID, ELicenseType i_licenseType) {
		
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(LicenseImpl.class);
		criteria.add(Restrictions.eq(ILicense.ILicensePropertyIds.AppId.getId(), i_appID));
		// The type filter is combined with the app id and state filters, so all three must match.
		criteria.add(Restrictions.eq(ILicense.ILicensePropertyIds.Type.getId(), i_licenseType));
		criteria.add(Restrictions.ne(ILicense.ILicensePropertyIds.State.getId(), ELicenseState.Uninstalled));

		@SuppressWarnings("unchecked")
		List<ILicense> licenseList = criteria.list();

		return licenseList;
	}

}
