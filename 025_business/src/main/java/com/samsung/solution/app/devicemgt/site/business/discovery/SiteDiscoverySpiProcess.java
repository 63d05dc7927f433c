/*
 * Runs one discovery algorithm on a worker thread. run obtains an SPI instance from the factory
 * service with the given parameters and, unless stop was already requested, lets it push
 * discovered connection settings into the shared result queue. Other threads poll getProgress,
 * read getExecutionException after completion and may call stop at any time; the volatile fields
 * carry this state between threads. Progress is 0 before the SPI exists, the SPI's own figure
 * while running, and 100 once run has ended, after success or failure.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.Result;
import net.obsalio.spi.devicemanagement.IDeviceDiscoveryFactorySpiService;
import net.obsalio.spi.devicemanagement.IDeviceDiscoverySpi;

import org.osgi.service.log.LogService;

public class SiteDiscoverySpiProcess implements Runnable
{

	/**
	 * Shared with the consumer of discovery results; performDiscovery writes into it and this
	 * class never reads it.
	 */
	private final BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> resultBlockingQueue;

	private final IDeviceDiscoveryFactorySpiService discoverySpiService;

	private final LogService logService;

	/**
	 * Used only to tag log lines.
	 */
	private final Long taskTrackId;

	/**
	 * These three fields are written by the worker thread and read by other threads, so they are
	 * volatile.
	 */
	private volatile DeviceManagementException executionException;

	private final Collection<IProperty<?>> parameters;

	private volatile boolean finished = false;

	private volatile IDeviceDiscoverySpi discoverySpi;

	private volatile boolean stopped = false;

	public SiteDiscoverySpiProcess(Long taskTrackId,
			BlockingQueue<Result<Result.ResultEnum, IConnectionSetting>> resultBlockingQueue,
			Collection<IProperty<?>> parameters, IDeviceDiscoveryFactorySpiService discoverySpiService,
			LogService logService)
	{
		super();
		this.taskTrackId = taskTrackId;
		this.resultBlockingQueue = resultBlockingQueue;
		this.parameters = parameters;
		this.discoverySpiService = discoverySpiService;
		this.logService = logService;
	}

	public void run()
	{
		try
		{
			this.logService.log(LogService.LOG_INFO, "Discovery id=" + this.taskTrackId + " spi algorithm="
					+ this.discoverySpiService.getAlgorithm() + " started");
			// The SPI instance exists only after create returns, so getProgress has nothing to act
			// on before then, and an earlier stop is only recorded.
			this.discoverySpi = this.discoverySpiService.create(parameters);
			if (!this.stopped)
			{
				this.discoverySpi.performDiscovery(resultBlockingQueue);
			}
			this.logService.log(LogService.LOG_INFO, "Discovery id=" + this.taskTrackId + " spi algorithm="
					+ this.discoverySpiService.getAlgorithm() + " finished");
		}
		catch (DeviceManagementException e)
		{
			// Only DeviceManagementException is captured, for SiteDiscoveryTask to report its code
			// after the pool ends; other exceptions leave run, though finished is still set.
			this.executionException = e;
			this.logService.log(LogService.LOG_INFO, "Discovery id=" + this.taskTrackId + " spi algorithm="
					+ this.discoverySpiService.getAlgorithm() + " execution exception", e);
		}
		finally
		{
			// Set in finally so a failed algorithm still reports 100, and the task's averaged
			// progress can reach 100 instead of stalling.
			this.finished = true;
		}
	}

	public int getProgress()
	{
		if (this.finished)
		{
			return 100;
		}
		else
		{
			if (this.discoverySpi != null)
			{
				// The SPI's value is truncated toward zero, e.g. 42.9 reports 42.
				return (int) this.discoverySpi.getProgress();
			}
			else
			{
				return 0;
			}

		}
	}

	public DeviceManagementException getExecutionException()
	{
		return this.executionException;
	}

	public String getSpiServiceAlgorithm()
	{
		return this.discoverySpiService.getAlgorithm();
	}

	/**
	 * If run has not yet created the SPI, the request is recorded and discovery is skipped.
	 */
	public void stop()
	{
		// The flag is set before the null check, so a run that has not yet reached its check skips
		// performDiscovery; cancel reaches only an SPI already published.
		this.stopped = true;
		if (this.discoverySpi != null)
		{
			this.discoverySpi.cancel();
		}
	}

	public IDeviceDiscoverySpi getDiscoverySpi()
	{
		return this.discoverySpi;
	}

	public IDeviceDiscoveryFactorySpiService getDiscoverySpiService()
	{
		return discoverySpiService;
	}
}
