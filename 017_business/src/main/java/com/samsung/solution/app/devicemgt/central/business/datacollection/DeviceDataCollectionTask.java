package com.samsung.solution.app.devicemgt.central.business.datacollection;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.DeviceDataCollectionTaskResult;
import com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionReply;
import com.samsung.solution.app.devicemgt.common.business.datacollection.DataCollectionRequest;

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

import net.obsalio.devicemanagement.IDeviceDiscoveryService;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.spi.devicemanagement.IDeviceResourcePersistenceSpiService;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.scheduler.AbstractSpiTask;
import net.obsalio.xoacommunication.IRequester;

import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * Device Data Collection Task
 */
public class DeviceDataCollectionTask extends AbstractSpiTask {
	
	/**
	 * 24 * 60 * 60000 ms = 86,400,000 ms, which is one day. This limit bounds both the pause wait
	 * and the wait for the helpers to finish.
	 */
	private static final long MAX_DATACOLLECTION_WAIT_PERIOD = 24 * 60 * 60000L;	// One day
	private static final long DATACOLLECTION_WAIT_TIME = 1000L;	// One second
	
	/** The number of syncronous threads for data collection. */
	private static final int NUMBER_OF_SYNCRONOUS_THREADS = 30;
	
	/** The length of the device queue. */
	private static final int DEVICE_QUEUE_LENGTH = 10;
	
	/** The internal class for configuring thread creation. */
	private static final class DeviceDataCollectionThreadFactory implements ThreadFactory {
		/**
		 * Numbering starts at 1, so the helper threads are named "<name>-1" up to "<name>-30".
		 */
		final AtomicInteger threadNumber = new AtomicInteger(1);
		private final String name;

		/**
		 * Device Data Collection Thread Factory
		 * 
		 * @param nameIn the name
		 */
		public DeviceDataCollectionThreadFactory(String nameIn) {
			this.name = nameIn;
		}

		/**
		 * Returns a newly created thread, given a runnable
		 * 
		 * @param r the runnable
		 * @return the created thread
		 */
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, name + "-" + threadNumber.getAndIncrement());
		}
	}
	
	/** The resume data collection wait object. */
	private final Object resumeDataCollectionWaitObject = new Object();

	/** The number of devices that had been processed. */
	private final AtomicInteger processedDevices = new AtomicInteger();
	
	/** The LogService. */
	private final LogService logService;
	
	/** The SPI properties of device data collection task. */
	private final DeviceDataCollectionSpiProperties deviceDataCollectionSpiProperties;
	
	/** The device queue shared with the helper threads. */
	private final BlockingQueue<IDevice> deviceQueue;
	
	/** The listing manager service. */
	private final IListingManagerService listingManagerService;
	
	/** The provider manager SPI service. */
	private final IProviderManagerSpiService providerManagerSpiService;
	
	/** The requester. */
	private final IRequester<DataCollectionRequest, DataCollectionReply> remoteSiteDataCollectionCaller;
	
	/** The device resource persistence services. */
	private final List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices;
	
	/** The user resource id. */
	private final Long userResourceId;
	
	/** The message code manager service. */
	private final IMessageCodeManagerService messageCodeManagerService;
	
	/** The data collection task result. */
	private DeviceDataCollectionTaskResult dataCollectionTaskResult;

    /**
     * Device Data Collection Task
     * 
     * @param taskProperties the task properties
     * @param remoteSiteDataCollectionCaller the remote site data collection caller
     * @param deviceResourcePersistenceServices the device resource persistence services
     * @param providerManagerSpiService the provider manager SPI service
     * @param listingManagerService the listing manager service
     * @param logService the LogService
     * @param applicationId the application id
     * @param taskName the name of task
     * @param taskType the task type
     * @param userId the user resource id
     * @param eventAdminService the event admin service
     * @param providerId provider id
     * @param serviceId provider service id
     * @param taskFactoryProviderId the task factory provider id
     * @param taskFactoryServiceId the task factory service id
     * @param userResourceId the user resource id
     * @param messageCodeManagerService the message code manager service
     */
    public DeviceDataCollectionTask(DeviceDataCollectionSpiProperties taskProperties,
            IRequester<DataCollectionRequest, DataCollectionReply> remoteSiteDataCollectionCaller,
    		List<IDeviceResourcePersistenceSpiService> deviceResourcePersistenceServices,
    		IProviderManagerSpiService providerManagerSpiService,
    		IListingManagerService listingManagerService,
    		LogService logService,
    		String applicationId,
    		String taskName,
    		String taskType,
    		String userId,
    		EventAdmin eventAdminService,
    		String providerId,
    		String serviceId,
    		String taskFactoryProviderId,
    		String taskFactoryServiceId,
    		Long userResourceId,
    		IMessageCodeManagerService messageCodeManagerService) {
    	super(applicationId,taskName,taskType,userId,eventAdminService,providerId,serviceId,taskFactoryProviderId,taskFactoryServiceId);
		
    	this.deviceDataCollectionSpiProperties = taskProperties;
        this.remoteSiteDataCollectionCaller = remoteSiteDataCollectionCaller;
		this.deviceResourcePersistenceServices = deviceResourcePersistenceServices;
		this.providerManagerSpiService = providerManagerSpiService;
		this.listingManagerService = listingManagerService;
        this.logService = logService;
        this.userResourceId = userResourceId;
        this.messageCodeManagerService = messageCodeManagerService;
      
        // The queue is bounded at 10, so put() blocks the producer loop whenever the helpers fall
        // behind, which limits how many devices are buffered.
        this.deviceQueue = new LinkedBlockingQueue<IDevice>(DEVICE_QUEUE_LENGTH);
    }

    /**
     * Gets the callback properties.
     *
     * @return the callback properties
     */
	@Override
	public DeviceDataCollectionSpiProperties getCallbackProperties() {
		return deviceDataCollectionSpiProperties;
	}
	
	/**
	 * Gets the user resource id.
	 *
	 * @return the user resource id
	 */
	public Long getUserResourceId() {
		return userResourceId;
	}

	/**
	 * Run the Device Data Collection Task.
	 */
	@Override
	protected void runTask() {
		logService.log(LogService.LOG_INFO, "Device Data Collection task initialized. resource id=" + getResourceId());
		
		// The pool has a fixed size equal to the helper count, so each of the 30 helper runnables
		// gets its own thread at once. A new executor is created on every run and is always shut
		// down in the finally block.
		ExecutorService dataCollectionHelpersExecutor = new ThreadPoolExecutor(
				NUMBER_OF_SYNCRONOUS_THREADS,
				NUMBER_OF_SYNCRONOUS_THREADS,
				60L,
				TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new DeviceDataCollectionThreadFactory("DataCollectionHelperThread (task " + getResourceId() + ")"));
		
		try {
			if (deviceDataCollectionSpiProperties.getProperties() == null) {
				logService.log(LogService.LOG_ERROR, "Device Data Collection task failed because properties for collect not found. resource id=" + getResourceId());
				completedTaskState = CompletedTaskStateEnum.Failed;
				return;
			}
			
			// A null device list means the whole managed domain. In that case no in-memory result
			// is kept, and dataCollectionTaskResult stays null.
			if (deviceDataCollectionSpiProperties.getDeviceIds() == null) {
				// If all devices should be collected, we check if there a running discovery on the managed domain.
				IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
				List<Object> criterion = new ArrayList<Object>();
				criterion.add(runningTasksListingService.getRestrictionFactory().eq(ITask.ITaskPropertyIds.TaskType.getId(), IDeviceDiscoveryService.class.getName()));
				criterion.add(runningTasksListingService.getRestrictionFactory().eq(ITask.ITaskPropertyIds.ManagedDomainResourceId.getId(), getManagedDomainResourceId()));
				// Offset 0 with a limit of -1 is passed so the count covers every matching running
				// discovery task.
				IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, -1, null, criterion);
				
				Long runningDiscoveriesCount = runningTasksListingService.getTotal(queryFilter);
				
				if(runningDiscoveriesCount > 0L){
					// If there is a discovery running, nothing to do. We cancel the data collection request 
					logService.log(LogService.LOG_WARNING, "Device Data Collection task resource id=" + getResourceId() + " cancelled because of running discovery.");
					completedTaskState = CompletedTaskStateEnum.Cancelled;
					return;
				}
			} else {
				// If devices are explicitly requested, then we save the results in memory
				dataCollectionTaskResult = new DeviceDataCollectionTaskResult();
			}

			DeviceIteratorWithTotal deviceIteratorWithTotal = instanceDeviceIterator();
			// The total is counted by a separate query from the iterator, so it can differ from
			// the number of devices actually iterated; getProgress clamps for this case.
			totalNumberOfElementsToProcess = deviceIteratorWithTotal.getTotalCount();
			
			// The counter is reset before the helpers start, so their increments count only this
			// run.
			processedDevices.set(0);
			
			// Helpers
			instanceAndStartDeviceDataCollectionHelpers(dataCollectionHelpersExecutor);
			logService.log(LogService.LOG_INFO, "Device Data Collection task initialized the helpers. resource id=" + getResourceId());
			
			// Loop
			boolean willStop = false;
			iterateDevices:
			while(!willStop && deviceIteratorWithTotal.getDeviceIterator().hasNext()) {
				// The state is checked again before each device, so a pause or cancel takes effect
				// between pushes. Devices already in the queue are still processed.
				switch (getTaskState()) {
				  case RUNNING:
						IDevice device = deviceIteratorWithTotal.getDeviceIterator().next();
						logService.log(LogService.LOG_INFO, "Device Data Collection task resource id=" + getResourceId() + " pushing the device id=" + device.getResourceId() + " to execution queue");
						deviceQueue.put(device);
						break;
				  case PAUSED:
					    logService.log(LogService.LOG_DEBUG, "Device Data Collection: pause detected for task: " + getResourceId());
						// If the pause outlasts one day, this throws InterruptedException, and the
						// task ends as Cancelled.
						waitForResumeOrTimeout();
						break;
			      default:
			    	    willStop = true;
						completedTaskState = CompletedTaskStateEnum.Cancelled;
						break iterateDevices;
				  }	
			}
			
			// One POISON is queued per helper, after all real devices. Because the queue is FIFO,
			// each helper stops only after the devices ahead of it are handled.
			stopDeviceDataCollectionHelpers();
			
			logService.log(LogService.LOG_INFO, "Device Data Collection task resource id=" + getResourceId() + " pushed all the devices to execution queue. Now waiting for complete");
			
			((ThreadPoolExecutor)dataCollectionHelpersExecutor).shutdown();
			((ThreadPoolExecutor)dataCollectionHelpersExecutor).awaitTermination(MAX_DATACOLLECTION_WAIT_PERIOD, TimeUnit.MILLISECONDS);
			
			// This state is set even if awaitTermination timed out after one day. The finally
			// block then interrupts any helpers that are still running.
			if (!willStop) {
				completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
			}
		} catch (InterruptedException e) {
			logService.log(LogService.LOG_ERROR, "Device Data Collection Interrupted for task id=" + getResourceId(), e);
			completedTaskState = CompletedTaskStateEnum.Cancelled;
			Thread.currentThread().interrupt();
			return;
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR, "Device Data Collection Listing exception for task id=" + getResourceId(), e);
			completedTaskState = CompletedTaskStateEnum.Failed;
			return;
		} catch (RuntimeException e) {
			logService.log(LogService.LOG_ERROR, "Device Data Collection RuntimeException exception for task id=" + getResourceId(), e);
			completedTaskState = CompletedTaskStateEnum.Failed;
			return;
		} finally {
			((ThreadPoolExecutor)dataCollectionHelpersExecutor).shutdownNow();
			// This is a fallback in case an Error or other unexpected throwable left the state
			// unset.
			if (completedTaskState == null) {
				completedTaskState = CompletedTaskStateEnum.Failed;
			}
			
			logService.log(LogService.LOG_INFO, "Device Data Collection task finished. state=" + completedTaskState + " resource id=" + getResourceId());
		}
		
	}

	/**
	 * Device iterator with the total count of devices to process
	 */
	private static class DeviceIteratorWithTotal {
		
		/** The device iterator. */
		private final Iterator<IDevice> deviceIterator;
		
		/** The total count. */
		private final Long totalCount;
		
		/**
		 * Gets the device iterator.
		 *
		 * @return the device iterator
		 */
		public Iterator<IDevice> getDeviceIterator() {
			return deviceIterator;
		}
		
		/**
		 * Gets the total count.
		 *
		 * @return the total count
		 */
		public Long getTotalCount() {
			return totalCount;
		}
		
		/**
		 * Instantiates a new device iterator with total.
		 *
		 * @param deviceIterator the device iterator
		 * @param totalCount the total count
		 */
		public DeviceIteratorWithTotal(Iterator<IDevice> deviceIterator, Long totalCount) {
			this.deviceIterator = deviceIterator;
			this.totalCount = totalCount;
		}
	}
	
	/**
	 * Instance the device iterator.
	 *
	 * @return the device iterator with total count
	 * @throws ListingException the listing exception
	 */
	private DeviceIteratorWithTotal instanceDeviceIterator() throws ListingException {
		IListingService<IDevice> deviceListingService = listingManagerService.getService(IDevice.class.getName());
		List<ListingOrder> orderList = new ArrayList<ListingOrder>();
		orderList.add(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(),	false));
		List<Object> criteriaList = new ArrayList<Object>();
		Collection<Long> deviceIds = deviceDataCollectionSpiProperties.getDeviceIds();
		IRestrictionFactory restrictionFactory = deviceListingService.getRestrictionFactory();
		// An empty id list is treated like null, so it selects every device in the managed domain
		// instead of none.
		if (deviceIds != null && !deviceIds.isEmpty()) {
			criteriaList.add(restrictionFactory.in(
			        IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds));
		} else {
			criteriaList.add(restrictionFactory.eq(
			        IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
					getManagedDomainResourceId()));
		}
		
		// Only the total query uses the ascending resource-id order; the iterator is built from
		// the criteria alone.
		return new DeviceIteratorWithTotal(deviceListingService.getIterator(criteriaList),
				deviceListingService.getTotal(deviceListingService.instanceQueryFilter(0, -1, orderList, criteriaList)));
	}

	/**
	 * Instance and start helpers.
	 *
	 * @param dataCollectionHelpersExecutor the data collection helpers executor
	 */
	private void instanceAndStartDeviceDataCollectionHelpers(ExecutorService dataCollectionHelpersExecutor) {
		for (int i = 0; i < NUMBER_OF_SYNCRONOUS_THREADS; i++) {
			dataCollectionHelpersExecutor.execute(new DeviceDataCollectionHandler(
					getResourceId(),
					deviceDataCollectionSpiProperties.getProperties(),
					deviceQueue,
					deviceResourcePersistenceServices,
					remoteSiteDataCollectionCaller,
					providerManagerSpiService,
					logService,
					dataCollectionTaskResult,
					listingManagerService, 
					messageCodeManagerService,
					processedDevices));
		}
	}

	/**
	 * Stop the device data collection helpers.
	 *
	 * @throws InterruptedException the interrupted exception
	 */
	private void stopDeviceDataCollectionHelpers() throws InterruptedException {
		for (int i = 0; i < NUMBER_OF_SYNCRONOUS_THREADS; i++) {
			// The number of poison pills must equal the helper count, so that every helper
			// receives exactly one stop signal.
			deviceQueue.put(DeviceDataCollectionHandler.POISON);
		}
	}
	
	/**
	 * Wait for resume or timeout. If the task is in PAUSED state,
	 * this method blocks, checking the state every second,
	 * until the task is no longer paused or the timeout (one day) elapses.
	 * 
	 * @throws InterruptedException	if the data collection task is paused for a too long time.
	 */
	public void waitForResumeOrTimeout() throws InterruptedException {
		// The deadline is fixed when the pause starts. wait(1000) wakes every second to check the
		// state again, so no notify is needed.
		long resumeWaitMillis = System.currentTimeMillis() + MAX_DATACOLLECTION_WAIT_PERIOD;
		synchronized (this.resumeDataCollectionWaitObject) {
			while (System.currentTimeMillis() < resumeWaitMillis && getTaskState() == ITask.RunningTaskState.PAUSED) {
				this.resumeDataCollectionWaitObject.wait(DATACOLLECTION_WAIT_TIME);
			}
		}

		// A resume that arrives just at the deadline still counts; only a task that is still
		// paused ends with an exception.
		if (getTaskState() == ITask.RunningTaskState.PAUSED) {
			// Still paused
			throw new InterruptedException();
		}
	}

	/**
	 * Gets the completed private data.
	 *
	 * @return the completed private data
	 */
	@Override
	public Object getCompletedPrivateData() {
		return dataCollectionTaskResult;
	}

	/**
	 * Sets the completed private data.
	 *
	 * @param privateData the new completed private data
	 */
	@Override
	public void setCompletedPrivateData(Object privateData) {
		// Any other type, including null, clears the result instead of throwing.
		if (privateData instanceof DeviceDataCollectionTaskResult) {
			this.dataCollectionTaskResult = (DeviceDataCollectionTaskResult)privateData;
		} else {
			this.dataCollectionTaskResult = null;
		}
	}
	
	/**
	 * Gets the progress.
	 * Dynamically calculates the progress,  based on the processed devices amount.
	 *
	 * @return the progress
	 */
	@Override
	public int getProgress() {
		// Update the number of processed devices before retrieving the progress
		numberOfElementsProcessed = processedDevices.get();
		// For example, a total of 100 with 103 processed gives a total of 103, so progress reads
		// 100% instead of exceeding it.
		if (numberOfElementsProcessed > totalNumberOfElementsToProcess) {
			// In case of progress is not 100% but the data is finished to be processed,
			// then update the totalNumberOfElementsToProcess in order to have a 100% progress.
			totalNumberOfElementsToProcess = numberOfElementsProcessed;
		}
		int result = super.getProgress();
		logService.log(LogService.LOG_DEBUG, "Progress: " + result + "Processed devices: " + numberOfElementsProcessed + " from: " + totalNumberOfElementsToProcess);
		return result;
	}
}
