/*
 * Runs one batch joblog collection as a scheduler task: runTask lists the devices, starts a fixed
 * pool of JoblogsCollectionHandler helpers and feeds each device into a bounded shared queue while
 * the task state is RUNNING. A PAUSED state holds the feeding loop in waitForResumeOrTimeout, and
 * any other state ends feeding as Cancelled. Once feeding stops, one POISON entry per helper is
 * queued, and the pool is shut down and awaited. The final completedTaskState depends on how the
 * loop ended or which exception escaped.
 */
package com.samsung.solution.app.joblogmgt.central.business.joblog.task;

import com.samsung.solution.app.joblogmgt.central.business.joblog.JoblogRepository;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.CommonRequest;
import com.samsung.solution.app.joblogmgt.common.localapi.jms.JoblogReply;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.spi.devicemanagement.IDeviceResourcePersistenceSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.xoacommunication.IRequester;

import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 *
 * Task for batch joblog collection. This task feeds the devices into a queue that is consumed
 * by a pool of helper threads, and handles pausing and resuming of the iteration through the devices.
 * Each helper thread uses a JoblogsCollectionHandler to collect the joblogs of the devices it takes from the queue.
 */

public class JoblogsCollectionTask extends AbstractSpiTask {

	/**
	 * Sets the helper count, the capacity of deviceQueue and the number of POISON entries queued
	 * at the end, so changing it changes all three together.
	 */
	private static final int NUMBER_OF_SYNCRONOUS_THREADS = 10;
    /**
     * Length in milliseconds of each wait slice in waitForResumeOrTimeout, so a change out of
     * PAUSED is seen within about one second.
     */
    private static final long JOBLOGCOLLECTION_WAIT_TIME = 1000;
    /**
     * 86,400,000 ms, which is 24 hours; it caps both the pause wait and the wait for the helper
     * pool to terminate.
     */
    private static final long MAX_JOBLOGCOLLECTION_WAIT_PERIOD = 86400000;

	private final LogService logService;
	private final JoblogsCollectionTaskProperties joblogsCollectionTaskProperties;

	/**
	 * Shared hand-off between the feeding loop and the helpers; it is bounded, so put blocks the
	 * feeder whenever the helpers fall behind.
	 */
	private final BlockingQueue<IDevice> deviceQueue;
	private final IListingManagerService listingManagerService;
	private final IProviderManagerSpiService providerManagerSpiService;
    private final List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices;
    private final IRequester<CommonRequest, JoblogReply> remoteSiteJoblogCollectionCaller;
	private final Long userResourceId;
	private final JoblogRepository joblogRepository;

	/**
	 * Monitor used only by waitForResumeOrTimeout for its timed waits.
	 */
	private final Object resumeJoblogCollectionWaitObject = new Object ();

	private static final class JoblogCollectionThreadFactory implements ThreadFactory {

		private final String name;

		/**
		 * Atomic so concurrent newThread calls still get distinct numbers; thread names run
		 * name-1, name-2 and so on in creation order.
		 */
		final AtomicInteger threadNumber = new AtomicInteger(1);

		public JoblogCollectionThreadFactory(String name) {
			this.name = name;
		}

		public Thread newThread(Runnable r) {
			return new Thread(r, name + "-" + threadNumber.getAndIncrement());
		}
	}

	public JoblogsCollectionTask(JoblogsCollectionTaskProperties taskProperties, IRequester<CommonRequest, JoblogReply> remoteSiteJoblogCollectionCaller, List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices, IProviderManagerSpiService providerManagerSpiService, IListingManagerService listingManagerService, LogService logService, String applicationId, String taskName, String taskType, String userId, EventAdmin eventAdminService, String providerId, String serviceId, String taskFactoryProviderId, String taskFactoryServiceId, Long userResourceId, JoblogRepository joblogRepository) {
		super(applicationId, taskName, taskType, userId, eventAdminService, providerId, serviceId, taskFactoryProviderId, taskFactoryServiceId);
		joblogsCollectionTaskProperties = taskProperties;
		this.remoteSiteJoblogCollectionCaller = remoteSiteJoblogCollectionCaller;
		this.deviceResourcePersistenceServices = deviceResourcePersistenceServices;
		this.providerManagerSpiService = providerManagerSpiService;
		this.listingManagerService = listingManagerService;
		this.logService = logService;
		this.userResourceId = userResourceId;
		// Capacity equals the helper count, so at most that many devices wait unclaimed at once.
		deviceQueue = new LinkedBlockingQueue<IDevice>(NUMBER_OF_SYNCRONOUS_THREADS);
		this.joblogRepository = joblogRepository;
	}

	@Override
	public JoblogsCollectionTaskProperties getCallbackProperties() {
		return joblogsCollectionTaskProperties;
	}

	public Long getUserResourceId() {
		return userResourceId;
	}

	@Override
	protected void runTask() {

		logService.log(LogService.LOG_INFO, "Joblog Collection task initialized. resource id=" + getResourceId());

		// Core and maximum size are equal and the work queue is unbounded, so each of the handlers
		// submitted below runs on its own thread; the executor exists only for this run.
		ExecutorService joblogCollectionHelpersExecutor = new ThreadPoolExecutor(NUMBER_OF_SYNCRONOUS_THREADS, NUMBER_OF_SYNCRONOUS_THREADS, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new JoblogCollectionThreadFactory("JoblogCollectionHelperThread (task " + getResourceId() + ")"));

		try {

			// Listing happens before any helper is submitted, so a ListingException fails the task
			// before any handler starts.
			Iterator<IDevice> devicesIterator = instanceDeviceIterator();

			instanceAndStartJoblogCollectionHelpers(joblogCollectionHelpersExecutor);
			logService.log(LogService.LOG_INFO, "Joblog Collection task initialized the helpers. resource id=" + getResourceId());

			boolean willStop = false;
			while (!willStop && devicesIterator.hasNext()) {
				// State is re-read before every device, so a pause or cancel takes effect between
				// two devices; while PAUSED the iterator is not advanced.
				switch (getTaskState()) {
					case RUNNING:
						final IDevice device = devicesIterator.next();
						logService.log(LogService.LOG_INFO, "Joblog Collection task resource id=" + getResourceId() + " pushing the device id=" + device.getResourceId() + " to execution queue");
						// Blocks while the queue is full; an interrupt here lands in the
						// InterruptedException handler.
						deviceQueue.put(device);
						break;
					case PAUSED:
					logService.log(LogService.LOG_DEBUG, "Joblog Collection: pause detected for task: " + getResourceId());
					waitForResumeOrTimeout();
						break;
					// Any state other than RUNNING or PAUSED stops feeding and records Cancelled;
					// the POISON entries are still queued below.
					default:
						willStop = true;
						completedTaskState = CompletedTaskStateEnum.Cancelled;
						break;
				}
			}

			// Runs after both a normal end and a cancel; the entries go behind any devices still
			// waiting in the queue.
			stopJoblogCollectionHelpers();
			logService.log(LogService.LOG_INFO, "Joblog Collection task resource id=" + getResourceId() + " pushed all the devices to execution queue. Now waiting for complete");

			joblogCollectionHelpersExecutor.shutdown();
			// Waits up to 24 hours for the helpers to finish; CompletedNoErrors is then set only
			// if the loop ran the iterator to its end.
			joblogCollectionHelpersExecutor.awaitTermination(MAX_JOBLOGCOLLECTION_WAIT_PERIOD, TimeUnit.MILLISECONDS);
			if (!willStop) {
				completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
			}

		} catch (InterruptedException e) {
			// We've been interrupted: no more joblog collection.
			logService.log(LogService.LOG_ERROR, "Joblog Collection Interrupted for task id=" + getResourceId(), e);
			// Also reached when waitForResumeOrTimeout gives up after a long pause; the interrupt
			// flag is restored for the caller.
			completedTaskState = CompletedTaskStateEnum.Cancelled;
			Thread.currentThread().interrupt();
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR, "Joblog Collection Listing exception for task id=" + getResourceId(), e);
			completedTaskState = CompletedTaskStateEnum.Failed;
		} catch (RuntimeException e) {
			logService.log(LogService.LOG_ERROR, "Joblog Collection RuntimeException exception for task id=" + getResourceId(), e);
			completedTaskState = CompletedTaskStateEnum.Failed;
		} finally {
			// Interrupts any helpers still running, on every exit path including a normal finish.
			joblogCollectionHelpersExecutor.shutdownNow();
			// Covers throwables not caught above, such as Errors, which leave the state unset.
			if (completedTaskState == null) {
				completedTaskState = CompletedTaskStateEnum.Failed;
			}

			logService.log(LogService.LOG_INFO, "Joblog Collection task finished. state=" + completedTaskState + " resource id=" + getResourceId());
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private Iterator<IDevice> instanceDeviceIterator() throws ListingException {

		final IListingService<IDevice> deviceListingService = (IListingService) listingManagerService.getService(IDevice.class.getName());

		List<ListingOrder> orderList = new ArrayList<ListingOrder>();
		orderList.add(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), false));
		List<Object> criteriaList = new ArrayList<Object>();
		// Null means no restriction, so every device the listing service returns is visited;
		// otherwise only devices whose resource id is in the collection are listed.
		Collection<Long> deviceIds = joblogsCollectionTaskProperties.getDeviceIds();
		if (deviceIds != null) {
			IRestrictionFactory restrictionFactory = deviceListingService.getRestrictionFactory();
			criteriaList.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds));
		}

		final Iterator<IDevice> devicesIterator = deviceListingService.getIterator(criteriaList);

		return devicesIterator;
	}

	private void instanceAndStartJoblogCollectionHelpers(ExecutorService joblogCollectionHelpersExecutor) {

		for (int i = 0; i < NUMBER_OF_SYNCRONOUS_THREADS; i++) {

			// Every handler gets the same deviceQueue, so devices are spread among the helpers in
			// whatever order they take them.
			joblogCollectionHelpersExecutor.execute(new JoblogsCollectionHandler(getResourceId(), deviceQueue, deviceResourcePersistenceServices, remoteSiteJoblogCollectionCaller, providerManagerSpiService, logService, joblogRepository));
		}
	}

	private void stopJoblogCollectionHelpers() throws InterruptedException {

		for (int i = 0; i < NUMBER_OF_SYNCRONOUS_THREADS; i++) {

			// put may block while the queue is full of devices, so this waits until the helpers
			// have taken enough of them.
			deviceQueue.put(JoblogsCollectionHandler.POISON);
		}
	}

    /**
     * Returns as soon as the state is no longer PAUSED; the wait is split into one-second slices
     * so the state is rechecked even if nothing notifies the monitor.
     */
    public void waitForResumeOrTimeout () throws InterruptedException {
        long resumeWaitMillis = System.currentTimeMillis () + MAX_JOBLOGCOLLECTION_WAIT_PERIOD;

        synchronized (resumeJoblogCollectionWaitObject) {
            while ((System.currentTimeMillis () < resumeWaitMillis) && (getTaskState () == ITask.RunningTaskState.PAUSED)) {
                resumeJoblogCollectionWaitObject.wait (JOBLOGCOLLECTION_WAIT_TIME);
            }
        }

        // Still PAUSED here means the 24-hour limit passed; the InterruptedException makes runTask
        // end as Cancelled.
        if (getTaskState () == ITask.RunningTaskState.PAUSED) {
            throw new InterruptedException ();
        }
    }
}
