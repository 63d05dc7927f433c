/*
 * Concrete app info manager for CentralManagerAppInfoEntity records. It adds no behaviour of its
 * own and only passes the Hibernate session factory and message code service on to
 * AbstractAppInfoManager.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.appinfo.central;

import com.samsung.solution.app.xoahappmgt.central.dao.appinfo.AbstractAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;

import net.obsalio.messagecode.IMessageCodeManagerService;

import org.hibernate.SessionFactory;

/**
 * The central repository's host-app records, as 064's SolutionAppParManager keeps them.
 */
public class CMAppInfoManager extends AbstractAppInfoManager<CentralManagerAppInfoEntity> {

	public CMAppInfoManager(SessionFactory sessionFactory,
			IMessageCodeManagerService messageCodeManagerService) {
		super(sessionFactory, messageCodeManagerService);
	}
}
