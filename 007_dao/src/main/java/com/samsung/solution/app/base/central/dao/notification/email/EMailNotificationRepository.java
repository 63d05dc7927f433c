/*
 * Stores and loads one email notification settings record through the current Hibernate session of
 * the injected session factory. Saving inserts or updates the given object. Loading fetches at
 * most one row and returns null when there is none.
 */
package com.samsung.solution.app.base.central.dao.notification.email;

import com.samsung.solution.app.base.central.localapi.notification.email.IEMailNotificationRepository;
import com.samsung.solution.app.base.central.localapi.notification.email.model.EmailNotificationSettings;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class EMailNotificationRepository implements IEMailNotificationRepository {

	/**
	 * Only the one-argument constructor sets this, so a factory must be present before either
	 * method runs, because both get their session from it.
	 */
	private SessionFactory sessionFactory;

	public EMailNotificationRepository() {
		
	}
	
	public EMailNotificationRepository(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void saveEmailNotificationSettings(EmailNotificationSettings settings) {
		sessionFactory.getCurrentSession().saveOrUpdate(settings);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.SUPPORTS)
	public EmailNotificationSettings getEmailNotificationSettings() {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(EmailNotificationSettings.class);

		// Asks the database for the first row only; no ordering is set, so if several rows exist,
		// which one comes back is up to the database.
		criteria.setFirstResult(0).setMaxResults(1);

		List<EmailNotificationSettings> list = criteria.list();

		if (list.size() > 0) {
			return list.get(0);
		}
		
		return null;
	}
}
