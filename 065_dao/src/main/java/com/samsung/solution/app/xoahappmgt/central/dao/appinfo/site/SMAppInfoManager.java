/*
 * Stores and looks up site-side application install records (SiteManagerAppInfoEntity) through the
 * current Hibernate session, and maps a site record's own identification to the central
 * identification it stores. addOrUpdateInstallPackage looks the record up by app, vendor and
 * version through the inherited getInstallPackage, then either inserts it through the inherited
 * addInstallPackage or copies the URL onto the stored record and saves it with
 * updateInstallPackage. The two criteria lookups read at most one row and return null when nothing
 * matches. Hibernate failures become SMAppInfoManagerException carrying a message code, and
 * inherited AppInfoManagerException is wrapped the same way. Each overriding method runs in a
 * Spring transaction, joining one that is already open.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.appinfo.site;

import com.samsung.solution.app.xoahappmgt.central.dao.appinfo.AbstractAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.ISMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.SMAppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site.types.SiteManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.List;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class SMAppInfoManager extends
		AbstractAppInfoManager<SiteManagerAppInfoEntity> implements
		ISMAppInfoManager {

	/**
	 * The session factory and message code service go to the base class, which holds the
	 * sessionFactory and messageCodeManagerService fields used by the methods below.
	 */
	public SMAppInfoManager(SessionFactory sessionFactory,
			IMessageCodeManagerService messageCodeManagerService) {
		super(sessionFactory, messageCodeManagerService);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public SiteManagerAppInfoEntity addOrUpdateInstallPackage(
			SiteManagerAppInfoEntity siteManagerAppInfoEntity)
			throws SMAppInfoManagerException {

		SiteManagerAppInfoEntity siteManagerAppInfoEntityRes = null;

		try {
			// The incoming entity's app, vendor and version form the lookup key, and whether a
			// stored row matches decides between insert and update.
			siteManagerAppInfoEntityRes = this.getInstallPackage(
					SiteManagerAppInfoEntity.class,
					siteManagerAppInfoEntity.getAppRegId(),
					siteManagerAppInfoEntity.getVendorRegId(),
					siteManagerAppInfoEntity.getVersion());
		} catch (AppInfoManagerException e1) {
			throw new SMAppInfoManagerException(e1);
		}

		if (siteManagerAppInfoEntityRes == null) { // This entity it's new
			try {
				siteManagerAppInfoEntityRes = this
						.addInstallPackage(siteManagerAppInfoEntity);
			} catch (AppInfoManagerException e) {
				throw new SMAppInfoManagerException(e);
			}
		} else { // This entity already exist
			// Only the URL is copied, so any other changed field on the incoming entity is dropped
			// and the stored record keeps its central identification.
			siteManagerAppInfoEntityRes.setUrl(siteManagerAppInfoEntity
					.getUrl());
			// The result is the stored entity, not the argument, so callers should use the
			// returned instance.
			siteManagerAppInfoEntityRes = this
					.updateInstallPackage(siteManagerAppInfoEntityRes);
		}

		return siteManagerAppInfoEntityRes;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public SiteManagerAppInfoEntity updateInstallPackage(
			SiteManagerAppInfoEntity siteManagerAppInfoEntity)
			throws SMAppInfoManagerException {

		SiteManagerAppInfoEntity siteManagerAppInfoEntityRes = null;

		final Session session = this.sessionFactory.getCurrentSession();

		try {
			// saveOrUpdate inserts a transient entity or updates a persistent one, and the SQL may
			// only run at flush or commit, so some database errors can surface there rather than
			// in this catch.
			session.saveOrUpdate(siteManagerAppInfoEntity);
		} catch (final HibernateException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoahappmgt.sm.par.persistance.save.error");
			// The message pattern is formatted with no arguments.
			throw new SMAppInfoManagerException(messageCode.getMessageFormat()
					.format(null), messageCode, e);
		}

		// The same instance passed in is returned.
		siteManagerAppInfoEntityRes = siteManagerAppInfoEntity;

		return siteManagerAppInfoEntityRes;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean isSmApplication(String applicationId, String vendorId,
			String version) throws SMAppInfoManagerException {
		// Stays false unless a site record exists for the exact app, vendor and version triple.
		boolean result = false;
		try {
			SiteManagerAppInfoEntity siteManagerAppInfoEntity = super
					.getInstallPackage(SiteManagerAppInfoEntity.class,
							applicationId, vendorId, version);
			if (siteManagerAppInfoEntity!= null) {
				result = true;
			}
		} catch (AppInfoManagerException e) {
			throw new SMAppInfoManagerException(e);
		}
		return result;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public SiteManagerAppInfoEntity getInstallPackageByMaster(
			ApplicationIdentificator masterApplicationIdentificator)
			throws SMAppInfoManagerException {

		SiteManagerAppInfoEntity result = null;

		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session
				.createCriteria(SiteManagerAppInfoEntity.class);
		// If several site rows point at the same central triple, only one of them is returned, and
		// with no ordering set, which one is not fixed.
		criteria.setMaxResults(1);
		criteria.add(Restrictions.eq("centralAppRegId",
				masterApplicationIdentificator.getAppId()));
		criteria.add(Restrictions.eq("centralVendorRegId",
				masterApplicationIdentificator.getVendorId()));
		criteria.add(Restrictions.eq("centralVersion",
				masterApplicationIdentificator.getVersion()));

		List<SiteManagerAppInfoEntity> resultList = null;
		try {
			resultList = (List<SiteManagerAppInfoEntity>) criteria.list();
		} catch (final HibernateException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoahappmgt.sm.par.persistance.retrieve.error");
			throw new SMAppInfoManagerException(messageCode.getMessageFormat()
					.format(null), messageCode, e);
		}

		// An empty result gives null rather than an exception.
		if (resultList != null && resultList.size() > 0) {
			result = resultList.get(0);
		}

		return result;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicationIdentificator getMasterAppIdBySlaveAppId(
			ApplicationIdentificator slaveApplicationIdentificator)
			throws SMAppInfoManagerException {

		ApplicationIdentificator result = null;

		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session
				.createCriteria(SiteManagerAppInfoEntity.class);
		criteria.setMaxResults(1);
		// This matches the site's own identification, the opposite side from
		// getInstallPackageByMaster, which matches the central fields.
		criteria.add(Restrictions.eq("appRegId",
				slaveApplicationIdentificator.getAppId()));
		criteria.add(Restrictions.eq("vendorRegId",
				slaveApplicationIdentificator.getVendorId()));
		criteria.add(Restrictions.eq("version",
				slaveApplicationIdentificator.getVersion()));

		List<SiteManagerAppInfoEntity> resultList = null;
		try {
			resultList = (List<SiteManagerAppInfoEntity>) criteria.list();
		} catch (final HibernateException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error,
					SeverityLevelEnum.High,
					"xoahappmgt.sm.par.persistance.retrieve.error");
			throw new SMAppInfoManagerException(messageCode.getMessageFormat()
					.format(null), messageCode, e);
		}

		// With no match the result is null; for example, a row with appRegId a1, vendorRegId v1,
		// version 1.0 and central fields c1, cv, 2.0 turns the input a1, v1, 1.0 into c1, cv, 2.0.
		if (resultList != null && resultList.size() > 0) {
			SiteManagerAppInfoEntity siteManagerAppInfoEntity = resultList.get(0);

			// Map the slave entry to its central (master) identification
			result = new ApplicationIdentificator();
			result.setAppId(siteManagerAppInfoEntity.getCentralAppRegId());
			result.setVendorId(siteManagerAppInfoEntity.getCentralVendorRegId());
			result.setVersion(siteManagerAppInfoEntity.getCentralVersion());
		}

		return result;
	}
}
