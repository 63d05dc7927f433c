/*
 * Coordinates one discovery run on the site. start registers the task, gives every discovery
 * process and every preliminary data collection process its own thread in two fixed pools, and
 * launches a daemon thread. That thread waits for discovery to end, reports each process's
 * execution exception, sends stop to the data collection processes, waits for them, then sends the
 * finished message and unregisters the task. Meanwhile a shared timer sends averaged discovery
 * progress every second, but only when it rises. pause and resume go to the data collection
 * processes, stop interrupts both pools, and every status message goes through a bounded retry
 * loop.
 */
package com.samsung.solution.app.devicemgt.site.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.discovery.CommonDiscoveryTaskStatusMessage;

import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class SiteDiscoveryTask
{
	/**
	 * Number of send attempts; with a 1000 ms sleep after each failure, a message is given up
	 * after about 20 seconds.
	 */
	protected static final int CONNECTION_RETRY_THRESHOLD = 20;

	protected static final int CONNECTION_RETRY_SLEEP_TIME = 1000;

	private static final long DISCOVERY_PROGRESS_CHECK_PERIOD = 1000L;

	/**
	 * In seconds: 24 * 60 * 60 = 86400, one day, the longest the task thread waits for each pool.
	 */
	protected static final long EXECUTOR_TERMINATION_MAX_WAIT_TIME = 24 * 60 * 60L;

	/**
	 * Static and daemon, so one timer thread serves every task and does not keep the JVM alive; a
	 * Timer runs its tasks one after another, so a slow retried send delays other tasks' checks.
	 */
	private final static Timer progressSenderTimer;

	static
	{
		progressSenderTimer = new Timer(true);
	}

	private final TimerTask progressSenderTimerTask = new TimerTask()
	{
		@Override
		public void run()
		{
			try
			{
				checkTheProgress();
			}
			catch (InterruptedException e)
			{
			    // Restores the interrupt flag; the timer keeps calling this task until it is
			    // cancelled.
			    Thread.currentThread().interrupt();
			}
		};
	};

	private final Long taskTrackId;

	private final SiteDiscoveryRegistry discoveryRegistry;

	private final ISender<CommonDiscoveryTaskStatusMessage> statusSender;

	private final IXoaSiteConnectionSetting messageDestination;

	private final Collection<SitePreliminaryDataCollectionProcess> dataCollectionProcesses;

	private final Collection<SiteDiscoverySpiProcess> discoveryProcesses;

	private ExecutorService discoveryExecutor;

	private ExecutorService preliminaryDataCollectionExecutor;

	/**
	 * Highest progress already sent; only checkTheProgress reads or writes it, from the timer
	 * thread.
	 */
	private int progress;

	private final LogService logService;

	public SiteDiscoveryTask(Long taskTrackId, SiteDiscoveryRegistry siteDiscoveryRegistry,
			Collection<SiteDiscoverySpiProcess> discoveryProcesses,
			Collection<SitePreliminaryDataCollectionProcess> dataCollectionProcesses,
			ISender<CommonDiscoveryTaskStatusMessage> statusSender, IXoaSiteConnectionSetting messageDestination,
			LogService logService)
	{
		super();
		this.progress = 0;
		this.taskTrackId = taskTrackId;
		this.discoveryProcesses = discoveryProcesses;
		this.dataCollectionProcesses = dataCollectionProcesses;
		this.statusSender = statusSender;
		this.discoveryRegistry = siteDiscoveryRegistry;
		this.messageDestination = messageDestination;
		this.logService = logService;
	}

	public void start()
	{
		notifyTheTaskStarted();

		// Prepare executors
		this.discoveryExecutor = Executors.newFixedThreadPool(Math.max(1, discoveryProcesses.size()));
		// Pool sizes equal process counts, so every process gets its own thread.
		// Sizes are kept at least one, since newFixedThreadPool rejects zero, which happens when no
		// algorithm was supported.
		this.preliminaryDataCollectionExecutor = Executors.newFixedThreadPool(Math.max(1, dataCollectionProcesses.size()));

		// Start preliminary data collection
		synchronized (this.dataCollectionProcesses)
		{
			for (SitePreliminaryDataCollectionProcess dataCollectionProcess : this.dataCollectionProcesses)
			{
				// The collection is iterated under its own lock, which pause, resume and the task
				// thread also take.
				this.preliminaryDataCollectionExecutor.execute(dataCollectionProcess);
			}
		}

		// Start discovery
		for (SiteDiscoverySpiProcess discoveryProcess : this.discoveryProcesses)
		{
			this.discoveryExecutor.execute(discoveryProcess);
		}

		// launch the Task thread
		Thread taskThread = new Thread(null, new Runnable()
		{
			@Override
			public void run()
			{

				try
				{
					// wait the discovery execution
					getDiscoveryExecutor().awaitTermination(EXECUTOR_TERMINATION_MAX_WAIT_TIME, TimeUnit.SECONDS);

					//Call 'stop' method for discovery processes just to be sure all the discoveries have been stopped
					for (SiteDiscoverySpiProcess dProcess : discoveryProcesses)
					{
						// Every process is stopped, finished or not, so an SPI still running after
						// the wait, for example after the one-day timeout, is cancelled.
						dProcess.stop();
					}

					// cancel the timer task
					getProgressSenderTimerTask().cancel();

					getLogService().log(LogService.LOG_INFO,
							"Discovery id=" + getTaskTrackId() + " spi services work finished");

					// notify exceptions that are thrown during the discovery
					for (SiteDiscoverySpiProcess discoveryProcess : getDiscoveryProcesses())
					{
						DeviceManagementException executionException = discoveryProcess.getExecutionException();

						if (executionException != null)
						{
							// Each failed algorithm gets its own message with progress 100, its
							// exception code and its algorithm name, sent before the finished
							// message.
							sendStatusMessage(new CommonDiscoveryTaskStatusMessage(getTaskTrackId(), false, 100,
									executionException.getDeviceManagementExceptionCode(), discoveryProcess.getSpiServiceAlgorithm()));
						}
					}

					// notify the stop spi command to all data collection
					// processes
					synchronized (getDataCollectionProcesses())
					{
						for (SitePreliminaryDataCollectionProcess dataCollectionProcess : getDataCollectionProcesses())
						{
							// Stop is sent only after the discovery pool has been awaited; the
							// wait below then lasts until the data collection processes end.
							dataCollectionProcess.sendStopCommand();
						}
					}

					// wait preliminary data collection until all devices are
					// processed
					getPreliminaryDataCollectionExecutor().awaitTermination(EXECUTOR_TERMINATION_MAX_WAIT_TIME,
							TimeUnit.SECONDS);

					getLogService().log(LogService.LOG_INFO,
							"Discovery id=" + getTaskTrackId() + " preliminary data collection work finished");

				}
				catch (InterruptedException e)
				{
				    // An interrupt skips the remaining steps, but the finally block still sends
				    // the finished message.
				    Thread.currentThread().interrupt();
				}
				finally
				{
					// Runs after an interrupt or an unchecked exception too, so the finished
					// message is attempted and the task unregistered unless that send is itself
					// interrupted.
					try
					{
						// notify the task finished
						notifyTheTaskFinished();
					}
					catch (InterruptedException e)
					{
					    Thread.currentThread().interrupt();
					}
				}
			}
		}, "Site Discovery Task");
		// Daemon, so a task thread still waiting does not keep the JVM alive.
		taskThread.setDaemon(true);
		taskThread.start();

		// First check after one second, then once a second, until the task thread cancels the
		// timer task.
		SiteDiscoveryTask.progressSenderTimer.schedule(progressSenderTimerTask, DISCOVERY_PROGRESS_CHECK_PERIOD,
				DISCOVERY_PROGRESS_CHECK_PERIOD);
		// shutdown lets queued and running processes continue; it is needed for the task thread's
		// awaitTermination to return once they end.
		this.discoveryExecutor.shutdown();
		this.preliminaryDataCollectionExecutor.shutdown();
	}

	public void pause()
	{
		synchronized (this.dataCollectionProcesses)
		{
			for (SitePreliminaryDataCollectionProcess dataCollectionProcess : this.dataCollectionProcesses)
			{
				dataCollectionProcess.sendPauseCommand();
			}
		}
	}

	public void resume()
	{
		synchronized (this.dataCollectionProcesses)
		{
			for (SitePreliminaryDataCollectionProcess dataCollectionProcess : this.dataCollectionProcesses)
			{
				dataCollectionProcess.sendResumeCommand();
			}
		}
	}

	public void stop()
	{
		if (this.discoveryExecutor != null)
		{
			// The null checks cover a stop before start; shutdownNow interrupts pool threads, and
			// once they exit the task thread's waits return and it runs its closing steps.
			this.discoveryExecutor.shutdownNow();
		}

		if (this.preliminaryDataCollectionExecutor != null)
		{
			this.preliminaryDataCollectionExecutor.shutdownNow();
		}
	}

	public int getProgress()
	{
		double progress = 0;
		// Each process contributes its progress divided by the count; e.g. two processes at 100
		// and 50 give 50 + 25 = 75. With no processes the loop never runs, so the result is 0 and
		// nothing is divided by zero.
		int size = this.discoveryProcesses.size();
		for (SiteDiscoverySpiProcess discoveryProcess : this.discoveryProcesses)
		{
			progress = progress + ((double) discoveryProcess.getProgress() / size);
		}
		// Truncated toward zero, e.g. 74.9 reports 74.
		return (int) progress;
	}

	public void notifyTheTaskStarted()
	{
		this.logService.log(LogService.LOG_INFO, "Discovery id=" + taskTrackId + " initialized on the site ");
		// Registration happens before any pool or thread starts, so the registry holds the task
		// from the first step.
		this.discoveryRegistry.registerDiscoveryTask(this.taskTrackId, this);
	}

	public void notifyTheTaskFinished() throws InterruptedException
	{
		this.logService.log(LogService.LOG_INFO, "Discovery id=" + taskTrackId + " finished on the site");
		sendStatusMessage(new CommonDiscoveryTaskStatusMessage(taskTrackId, true));
		// Unregistered only after the finished message send returns.
		this.discoveryRegistry.unregisterDiscoveryTask(this.taskTrackId);
	}

	void checkTheProgress() throws InterruptedException
	{
		int currentProgress = getProgress();
		// Only a strict rise is sent, so repeated or lower values produce no message.
		if (currentProgress > this.progress)
		{
			this.progress = currentProgress;
			sendStatusMessage(new CommonDiscoveryTaskStatusMessage(taskTrackId, false, currentProgress));
		}
	}

	protected static void sendStatusMessage(ISender<CommonDiscoveryTaskStatusMessage> discoveryStatusSender,
			IXoaSiteConnectionSetting connectionSetting, CommonDiscoveryTaskStatusMessage message)
			throws InterruptedException
	{
		int retryCount = SiteDiscoveryTask.CONNECTION_RETRY_THRESHOLD;
		while (true)
		{
			try
			{
				// A successful send falls through to the break.
				discoveryStatusSender.send(connectionSetting, message);
			}
			catch (CommunicationException ce)
			{
				Thread.sleep(SiteDiscoveryTask.CONNECTION_RETRY_SLEEP_TIME);
				retryCount--;
				// After the 20th failure the loop ends and the message is dropped without an
				// exception; an interrupt during the sleep propagates to the caller.
				if (retryCount > 0)
				{
					continue;
				}
			}
			break;
		}
	}

	protected void sendStatusMessage(CommonDiscoveryTaskStatusMessage message) throws InterruptedException
	{
		// Uses the sender and destination this task was built with.
		sendStatusMessage(this.statusSender, this.messageDestination, message);
	}

	public ExecutorService getPreliminaryDataCollectionExecutor()
	{
		return preliminaryDataCollectionExecutor;
	}

	public LogService getLogService()
	{
		return logService;
	}

	public TimerTask getProgressSenderTimerTask()
	{
		return progressSenderTimerTask;
	}

	public Long getTaskTrackId()
	{
		return taskTrackId;
	}

	public Collection<SitePreliminaryDataCollectionProcess> getDataCollectionProcesses()
	{
		return dataCollectionProcesses;
	}

	public ExecutorService getDiscoveryExecutor()
	{
		return discoveryExecutor;
	}

	public Collection<SiteDiscoverySpiProcess> getDiscoveryProcesses()
	{
		return discoveryProcesses;
	}
}
