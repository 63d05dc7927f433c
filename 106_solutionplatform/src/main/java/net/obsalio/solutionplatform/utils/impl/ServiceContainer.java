package net.obsalio.solutionplatform.utils.impl;

import org.osgi.service.log.LogService;

/**
 * Service container class
 * 
 */
public abstract class ServiceContainer 
{
	/**
	 * A single static logger shared by all users. It is null until initServiceContainer is called,
	 * and each call replaces the previous value.
	 */
	private static LogService logService;
	
	/**
	 * Initializes the service container
	 * 
	 * @param logService_p
	 */
	public static void initServiceContainer(LogService logService_p)
	{
		logService = logService_p;
	}
	
	/**
	 * Gets log service 
	 * 
	 * @return logService 
	 */
	public static LogService getLogService()
	{
		return logService;
	}

	/**
	 * Logs a message through the log service
	 */
	public static void log(int level, String message)
	{
		logService.log(level, message);
	}
}
