/*
 * Keeps one home setting row per signed-in user through Hibernate's current session.
 * getHomeSetting finds that row by the user id from SecurityUtils. setHomeSetting uses that lookup
 * to choose between update and save, so callers write through it rather than through the private
 * helpers.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.homesetting.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerDao;

import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class HomeSettingManagerDaoImpl implements IHomeSettingManagerDao {

	private SessionFactory sesstionFactory;
	private LogService logService;

	public HomeSettingManagerDaoImpl(SessionFactory sesstionFactory, LogService logService) {

		this.sesstionFactory = sesstionFactory;

		this.logService = logService;
	}

	public void initialized() {

		System.out.println("===================================================");
		System.out.println("HomeSettingManagerDaoImpl : Initialized.");
		System.out.println("===================================================");

		this.logService.log(LogService.LOG_INFO, "HomeSettingManagerDaoImpl : Initialized.");
	}

	@Transactional
	@Override
	public IHomeSetting getHomeSetting() {

		
		Query query = sesstionFactory.getCurrentSession().createQuery("from BeHomeSetting where userId = :userId");

		query.setString("userId", SecurityUtils.getUserId());

		// Returns null when the user has no row; uniqueResult throws if several rows share the
		// user id.
		return (IHomeSetting) query.uniqueResult();
	}

	@Transactional
	@Override
	public void setHomeSetting(IHomeSetting homeSetting) {

		// Evicting the loaded row lets update() attach the caller's object, because Hibernate
		// refuses a second instance with the same identifier in one session.
		IHomeSetting beHomeSetting = getHomeSetting();
		// Hibernate rejects evict(null), so only detach an existing entity
		if (beHomeSetting != null) {
			sesstionFactory.getCurrentSession().evict(beHomeSetting);
		}

		System.out.println("setHomeSetting44");
		// Update or save is chosen by whether the user already has a row, not by any id on the
		// passed object; for example, with no stored row the object is saved as new.
		if (beHomeSetting != null) {

			System.out.println("===================================================");
			System.out.println("Home Setting Id  ===>>  " + beHomeSetting.getHomeSettingId());
			
			updateHomeSetting(homeSetting);
		} else {

			addHomeSetting(homeSetting);
		}
	}

	private void addHomeSetting(IHomeSetting homeSetting) {

		// A null setting is ignored, so setHomeSetting(null) writes nothing on either path.
		if (homeSetting != null) {
			sesstionFactory.getCurrentSession().save(homeSetting);
		}
	}

	private void updateHomeSetting(IHomeSetting homeSetting) {
		
		if (homeSetting != null) {
			sesstionFactory.getCurrentSession().update(homeSetting);
		}
	}
}
