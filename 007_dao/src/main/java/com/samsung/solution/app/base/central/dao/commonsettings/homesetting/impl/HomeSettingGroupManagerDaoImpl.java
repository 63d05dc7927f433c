/*
 * Stores, reads and deletes per-user home setting groups through the current Hibernate session of
 * the injected factory. Each data method is @Transactional so that getCurrentSession finds a
 * session bound to the transaction. Listing all groups and removing all groups use the user id
 * from SecurityUtils, while adding and looking up by id use the user id carried on the group
 * passed in. A group is identified by its groupId together with its userId.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.homesetting.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroup;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerDao;

import java.util.List;

import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class HomeSettingGroupManagerDaoImpl implements IHomeSettingGroupManagerDao {

	private SessionFactory sessionFactory;
	private LogService logService;

	public HomeSettingGroupManagerDaoImpl(SessionFactory sessionFactory, LogService logService) {

		this.sessionFactory = sessionFactory;

		this.logService = logService;
	}

	/**
	 * Only announces startup on standard output and the log service; it changes no state.
	 */
	public void initialized() {

		System.out.println("===================================================");
		System.out.println("HomeSettingGroupManagerDaoImpl : Initialized.");
		System.out.println("===================================================");

		this.logService.log(LogService.LOG_INFO, "HomeSettingGroupManagerDaoImpl : Initialized.");
	}

	@Transactional
	@Override
	public boolean addHomeSettingGroup(IHomeSettingGroup homeSettingGroup) {

		// The existence check and the save share one transaction, so a duplicate groupId and
		// userId pair makes this return false without saving.
		Query query = sessionFactory.getCurrentSession()
				.createQuery("from BeHomeSettingGroup where groupId = :groupId and userId = :userId");
		query.setInteger("groupId", homeSettingGroup.getGroupId());
		query.setString("userId", homeSettingGroup.getUserId());

		if (null == (IHomeSettingGroup) query.uniqueResult()) {

			sessionFactory.getCurrentSession().save(homeSettingGroup);

			return true;
		} else {
			return false;
		}
	}

	@Transactional
	@Override
	public List<IHomeSettingGroup> getAllHomeSettingGroups() {

		// Results are limited to the signed-in user and come back ordered by sequence; a user with
		// no groups gets an empty list.
		Query query = sessionFactory.getCurrentSession()
				.createQuery("from BeHomeSettingGroup where userId = :userId order by sequence");

		query.setString("userId", SecurityUtils.getUserId());

		return query.list();
	}

	@Transactional
	@Override
	public IHomeSettingGroup getHomeSettingGroupById(IHomeSettingGroup homeSettingGroup) {

		Query query = sessionFactory.getCurrentSession()
				.createQuery("from BeHomeSettingGroup where groupId = :groupId and userId = :userId ");

		query.setInteger("groupId", homeSettingGroup.getGroupId());
		query.setString("userId", homeSettingGroup.getUserId());

		// Returns null when no row matches; uniqueResult throws if more than one row has this
		// groupId and userId.
		return (IHomeSettingGroup) query.uniqueResult();
	}

	@Transactional
	@Override
	public void removeAll() {

		// A bulk HQL delete runs straight in the database, so group objects already loaded in this
		// session are not updated by it.
		Query query = sessionFactory.getCurrentSession()
				.createQuery("delete from BeHomeSettingGroup where userId = :userId ");

		query.setString("userId", SecurityUtils.getUserId());

		query.executeUpdate();
	}

	@Transactional
	@Override
	public void removeHomeSettingGroups(List<IHomeSettingGroup> homeSettingGroups) {

		Session session = sessionFactory.getCurrentSession();

		// Each element must be something the session can delete; an empty list deletes nothing.
		for (IHomeSettingGroup homeSettingGroup : homeSettingGroups) {

			session.delete(homeSettingGroup);
		}
	}

	@Transactional
	@Override
	public void removeHomeSettingGroup(IHomeSettingGroup homeSettingGroup) {

		Session session = sessionFactory.getCurrentSession();

		session.delete(homeSettingGroup);
	}
}
