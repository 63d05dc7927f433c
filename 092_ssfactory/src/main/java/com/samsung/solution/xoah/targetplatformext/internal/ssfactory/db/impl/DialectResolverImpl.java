/*
 * Reads the Hibernate dialect from the database manager's settings and returns null when the
 * manager or its settings are missing. initialized only writes an info entry through the supplied
 * log service.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.impl;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseManagerService;

import org.osgi.service.log.LogService;

public class DialectResolverImpl implements IDialectResolver
{

	private IDatabaseManagerService databaseManagerService;
	private LogService logService;

	public DialectResolverImpl(IDatabaseManagerService databaseManagerService_p,
			LogService logService_p)
	{
		this.databaseManagerService = databaseManagerService_p;
		this.logService = logService_p;
	}

	@Override
	public String resolveDialect()
	{

		// Stays null unless both the service and its settings are present, so callers must be
		// ready for a null dialect.
		String dialect = null;

		if (this.databaseManagerService != null)
		{

			if (this.databaseManagerService.getSettings() != null)
			{
				dialect = this.databaseManagerService.getSettings()
						.getHibernateDialect();
			}
		}

		return dialect;
	}

	public void initialized()
	{
		this.logService
				.log(LogService.LOG_INFO,
						"DialectResolverImpl(initialized):  DialectResolverImpl initialized.");
	}
}
