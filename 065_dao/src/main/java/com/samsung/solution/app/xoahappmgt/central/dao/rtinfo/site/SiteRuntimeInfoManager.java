/*
 * Records the runtime state of applications per site through Hibernate. batchUpdate walks a map
 * whose keys are application identification maps and whose values are state names, and for each
 * entry calls getUniqueEntity to find the existing record. It then either changes that record's
 * version and state in place or saves a new record. Both methods use the current session of the
 * transaction that batchUpdate runs in, so the whole batch commits or rolls back together.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.rtinfo.site;

import com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.ISiteRuntimeInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.SiteRuntimeInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site.types.SiteRuntimeInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.AppRuntimeState;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.messagecode.IMessageCodeManagerService;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class SiteRuntimeInfoManager implements ISiteRuntimeInfoManager {
	
	private SessionFactory sessionFactory;
	private IMessageCodeManagerService messageCodeManagerService;
	
	
	public SiteRuntimeInfoManager(
			SessionFactory sessionFactory,
			IMessageCodeManagerService messageCodeManagerService) {
		super();
		this.sessionFactory = sessionFactory;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public boolean batchUpdate(
			long mdResourceId,
			long smResourceId,
			Map < Map < String, String >, String > dataMap) throws SiteRuntimeInfoManagerException {
		boolean status = false;
		
		Session session = sessionFactory.getCurrentSession();
		
		Set < Map < String, String >> keys = dataMap.keySet();
		for (Iterator <Map < String, String >> iterator = keys.iterator(); iterator.hasNext();) {		
		    Map < String, String > appRegistrationId = iterator.next();
			ApplicationIdentificator applicationIdentificator = new ApplicationIdentificator (appRegistrationId);
			// valueOf throws for a name that is not an AppRuntimeState constant, and that runtime
			// exception rolls back every entry processed so far.
			AppRuntimeState appRuntimeState = AppRuntimeState.valueOf(dataMap.get(appRegistrationId));
			
			//-- get site runtime info entity
			SiteRuntimeInfoEntity entity = getUniqueEntity (mdResourceId, smResourceId, applicationIdentificator);
			if (entity != null) {
				boolean updateNeeded = false;
				
				//-- check update need
				if (!entity.getVersion().equals(applicationIdentificator.getVersion())) {
					entity.setVersion(applicationIdentificator.getVersion());
					updateNeeded = true;
				}
				
				if (entity.getState() != appRuntimeState) {
					entity.setState(appRuntimeState);
					updateNeeded = true;
				}
				
				if (updateNeeded) {
					session.update(entity);
				}
			} else {
				// No row matched the two resource ids plus app and vendor ids, so a new record is
				// saved with the incoming version and state.
				entity = new SiteRuntimeInfoEntity (mdResourceId, smResourceId, applicationIdentificator, appRuntimeState);
				session.save(entity);
			}
		}
		
		// The method returns true whenever the loop finishes, because failures leave as exceptions
		// rather than as false.
		status = true;
		return status;
	};
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	private SiteRuntimeInfoEntity getUniqueEntity (
			long mdResourceId, 
			long smResourceId,
			ApplicationIdentificator applicationIdentificator) {
		SiteRuntimeInfoEntity entity = null;
		
		Session session = sessionFactory.getCurrentSession();
		
		Criteria criteria = session.createCriteria(SiteRuntimeInfoEntity.class);
		criteria.add(Restrictions.eq("mdId", mdResourceId));
		criteria.add(Restrictions.eq("smId", smResourceId));
		// The version is not part of the match, so a new version of an application updates the
		// same row instead of adding a second one.
		criteria.add(Restrictions.eq("appRegId", applicationIdentificator.getAppId()));
		criteria.add(Restrictions.eq("vendorRegId", applicationIdentificator.getVendorId()));
		// If several rows match, the first one returned is used, and with no ordering that row is
		// not fixed.
		criteria.setMaxResults(1);
		
		List list = criteria.list();
		// An empty result leaves entity null, which makes batchUpdate insert a new record.
		if (list != null && list.size() > 0) {
			entity = (SiteRuntimeInfoEntity) list.get(0); 
		}
		
		return entity;
	}
}
