/*
 * Holds a Hibernate SessionFactoryImplementor given through setSessionFactoryImpl and returns it
 * through the ISessionFactoryWrapperService getter. The getter returns null until the setter has
 * run. Each later call to the setter replaces the previous value, which is logged at debug level.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.ISessionFactoryWrapperService;

import org.apache.log4j.Logger;
import org.hibernate.engine.SessionFactoryImplementor;

public class SessionFactoryWrapperServiceImpl implements
		ISessionFactoryWrapperService {

	private static final Logger logger = Logger
	.getLogger(SessionFactoryWrapperServiceImpl.class);

	private SessionFactoryImplementor sessionFactoryImpl;

	public void setSessionFactoryImpl(
			SessionFactoryImplementor sessionFactoryImpl) {
		logger.debug("XoaSessionFactoryAdapter(setSessionFactory): sessionFactoryImpl: " + sessionFactoryImpl );
		this.sessionFactoryImpl = sessionFactoryImpl;
	}

	@Override
	public SessionFactoryImplementor getSessionFactoryImpl() {
		return sessionFactoryImpl;
	}
}
