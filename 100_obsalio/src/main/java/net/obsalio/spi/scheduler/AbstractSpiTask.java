package net.obsalio.spi.scheduler;

import java.util.Collection;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Properties;

import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.scheduler.TaskManagerException;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.springframework.util.StringUtils;

/**
 * Base class for runnable tasks. Every change of state is announced through EventAdmin as an
 * UPDATED event, and pause and resume coordinate through a private monitor.
 */
public abstract class AbstractSpiTask implements ISpiTask {
	private static final long serialVersionUID = 2968938128195676431L;

	/* EventAdmin service */
	protected EventAdmin eventAdminService;

	/* the process name */
	protected String providerId;
	
	/* the factory provider name */
    protected String taskFactoryProviderId;
	
    /* the factory service name */
	protected String taskFactoryServiceId;
    
    /* the instance name */
	protected String serviceId;

	/* the task name (a more user friendly form of the service Id */
	protected String taskName;

	/* the task Type */
	protected String type;

	/* the application Id */
	protected String applicationId;

	/* the start time */
	protected Date startTime;

	/* the end time */
	protected Date endTime;
	
	/* the state of the task */
	private volatile RunningTaskState taskState = RunningTaskState.WAITFORSTART;

	/* the userId who started the task */
	protected String userId;
	
	/* the resource id of this task as a ConfigurationElement */
	private Long resourceId;

	/* the scheduled resource id, if task was started by the scheduler, the scheduled task's ResourceId */
    private Long scheduledTaskResourceId;
	
	/* details about how the task completed */
	protected String completedTaskDetails;

	/* the interval, if any, this task should be recurring at (always, every 15 mins, every hour, etc.) */
	protected RecurringIntervalEnum recurringIntervalEnum;
	
	/* the ManagedDomain resource id of the tasks, if any, or -1 (if the task doesn't run against any managed domain servers or if the task spans multiple managed domain servers) */
	protected Long managedDomainResourceId;
	
	/* how the task completed */
	protected CompletedTaskStateEnum completedTaskState;

	/* how the task completed */
	protected String completedTaskStateDescription;
	
	/* The task's properties */
	protected Properties properties = new Properties();

	/* the total number of records we need to process */
	protected long totalNumberOfElementsToProcess;

	/* the number of records processed */
	protected long numberOfElementsProcessed;
	
	/* The retrieved Private data that was passed in when the task completed */
	protected Object  completedPrivateData;
	
	/**
	 * Monitor for pause() and resume(); created once in the constructor and never replaced.
	 */
	private Object waitObject;

	/*
	 * This method is used by derived classes to implement their functionality. It is invoked
	 * from run() when the task starts and after a pause ends.
	 */
	protected abstract void runTask();

	public AbstractSpiTask(String applicationId_p, String taskName_p, String taskType_p, String userId_p, EventAdmin eventAdminService_p,
			String providerId_p, String serviceId_p, String taskFactoryProviderId_p, String taskFactoryServiceId_p){
		
		// Every argument except userId must be non-null, so toEvent never gets a null providerId
		// or serviceId.
		if(applicationId_p == null ||  taskName_p == null || taskType_p == null || eventAdminService_p == null || providerId_p == null || serviceId_p == null
				|| taskFactoryProviderId_p == null || taskFactoryServiceId_p == null ){
			throw new IllegalArgumentException("Invalid argument specified AbstractSpiTask.");
		}

		this.applicationId = applicationId_p;
		// Goes through the setter so an empty task name is rejected as well as a null one.
		this.setTaskName(taskName_p);
		this.type = taskType_p;
		this.userId = userId_p;
		this.eventAdminService = eventAdminService_p;
		this.providerId = providerId_p;
		this.serviceId = serviceId_p;
		this.completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
		this.recurringIntervalEnum = RecurringIntervalEnum.OnceNotScheduled;
		waitObject = new Object();
		
		this.taskFactoryProviderId = taskFactoryProviderId_p;
		this.taskFactoryServiceId = taskFactoryServiceId_p;
	
	}
	

	@Override
    public Long getResourceId() {
		return resourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		return this.managedDomainResourceId;
	}
	
	@Override
	public void setManagedDomainResourceId(Long managedDomainResourceId_p) {
		this.managedDomainResourceId = managedDomainResourceId_p;
	}
	
	@Override
	public void setResourceId(Long resourceId_p) {
		this.resourceId = resourceId_p;
	}

	@Override
	public Long getScheduledTaskResourceId() {
		return this.scheduledTaskResourceId;
	}

	@Override
	public void setScheduledTaskResourceId(Long scheduledResourceId_p) {
		this.scheduledTaskResourceId = scheduledResourceId_p;
	}
	
	@Override
	public String getUserId() {
		return userId;
	}

	/**
     * Terminate the task 
     */
    @Override
	public void stop() {	
		// Only flags the state; runTask must poll the state itself to stop early. An UPDATED event
		// is sent for this change.
		setTaskState(RunningTaskState.STOPPING);
	}

    /**
     * Thread for task execution
     */			
	@Override
	public final void run() {
		// Dispatch based on current task state
		switch( getTaskState() ) {
		// A first start and a rerun both go to RUNNING, which sends an UPDATED event before the
		// work begins.
		case WAITFORSTART:
		case RUNNING:
			setTaskState( RunningTaskState.RUNNING );
			runTask();
			
			// the task has ended normally (not paused or stopped)
			break;
		// Blocks until the state leaves PAUSED, then runs the task. If interrupted, the task is
		// marked Cancelled and not run.
		case PAUSED:
			try {
				/* if there was a prior call to pause, wait for the call to resume */
				pause();
				
				// the pause is over, continue with the task
				runTask();
			}
			catch (InterruptedException te) {
				// Signal termination
				this.setTaskStateInfo(RunningTaskState.FINISHED, CompletedTaskStateEnum.Cancelled, te.getMessage(), "Thread wait interrupted");
			}
			break;
		default:
		// FINISHED and any other state do no work, but still reach the end time and FINISHED
		// below.
		case FINISHED:
			/* nothing to run in any other state */
			break;
		}

		// Always reached, so the end time is stamped and FINISHED is announced even after an
		// interrupt or an early stop.
		this.endTime = new Date();
		setTaskState(RunningTaskState.FINISHED);
	}

	/**
	 * Only wakes threads blocked in pause(). They keep waiting unless the state has left PAUSED
	 * first, so the caller must change the state before resuming.
	 */
	@Override
    public void resume() throws TaskManagerException {
		// The task may already be in a locked state
		// and waiting for a notification.
		synchronized( waitObject ) {
			// Notify all waiting threads
			waitObject.notifyAll();
		}	
	}		

	/**
     * Suspend the calling thread while the task state is PAUSED
     *			
     * @exception InterruptedException
     *                If the thread is interrupted while waiting
     */
	protected void pause() throws InterruptedException {
		try {		
			/* Wait until not paused */
			synchronized( waitObject ) {
				// The loop guards against spurious wakeups and against notifies sent while the
				// state is still PAUSED.
				while( getTaskState() == RunningTaskState.PAUSED ) {
					waitObject.wait();
				}				
			}
		}
		catch( InterruptedException e ) {
			throw e;
		}					
	}		    	
	
	@Override
    public RecurringIntervalEnum getRecurringInterval() {
		return this.recurringIntervalEnum;
	}
	
	@Override
    public String getResourceClassName() {
        return ITask.class.getName();
    }

	@Override
    public void setRecurringInterval(RecurringIntervalEnum recurringInterval_p) {
		this.recurringIntervalEnum = recurringInterval_p;
	}
	
	@Override
    public Collection<IProperty<?>> getPropertyIds() {
		return ITaskPropertyIds.propertyIds;
	}

	@Override
    @SuppressWarnings("unchecked")
	public <T> T getPropertyValue( IProperty<T> property_p) {
		// A property not listed below gives null.
		T value = null;

		if (property_p.equals(ITaskPropertyIds.ApplicationId)) {
			value = (T) this.getApplicationId();
		}
		else if (property_p.equals(ITaskPropertyIds.CompletedTaskDetails)) {
			value = (T) this.getCompletedTaskDetails();
		}
		else if (property_p.equals(ITaskPropertyIds.CompletedTaskState)) {
			value = (T) this.getCompletedTaskState();
		}
		else if (property_p.equals(ITaskPropertyIds.CompletedTaskStateDescription)) {
			value = (T) this.getCompletedTaskStateDescription();
		}
		else if (property_p.equals(ITaskPropertyIds.EndTime)) {
			value = (T) this.getEndTime();
		}
		else if (property_p.equals(ITaskPropertyIds.Progress)) {
			// Progress is returned boxed as an Integer percentage from 0 to 100.
			value = (T) new Integer(this.getProgress());
		}
		else if (property_p.equals(ITaskPropertyIds.Properties)) {
			value = (T) this.getProperties();
		}
		else if (property_p.equals(ITaskPropertyIds.RecurringInterval)) {
			value = (T) this.getRecurringInterval();
		}
		else if (property_p.equals(ITaskPropertyIds.ResourceId)) {
			value = (T) this.getResourceId();
		}
		else if (property_p.equals(ITaskPropertyIds.ScheduledTaskResourceId)) {
			value = (T) this.getScheduledTaskResourceId();
		}
		else if (property_p.equals(ITaskPropertyIds.StartTime)) {
			value = (T) this.getStartTime();
		}
		else if (property_p.equals(ITaskPropertyIds.TaskName)) {
			value = (T) this.getTaskName();
		}
		else if (property_p.equals(ITaskPropertyIds.TaskState)) {
			value = (T) this.getTaskState();
		}
		else if (property_p.equals(ITaskPropertyIds.TaskType)) {
			value = (T) this.getType();
		}
		else if (property_p.equals(ITaskPropertyIds.UserId)) {
			value = (T) this.getUserId();
		}

		return value;
	}
	
	@Override
	public String getProviderId() {
		return providerId;
	}
	
	@Override
    public String getTaskFactoryProviderId() {
        return this.taskFactoryProviderId;
    }
    
	@Override
    public String getTaskFactoryServiceId() {
        return this.taskFactoryServiceId;
    }
	
	@Override
	public String getServiceId() {
		return this.serviceId;
	}

	@Override
	public String getTaskName() {
		return this.taskName;
	}
	
	@Override
	public void setTaskName(String taskName_p) {
		// An empty name is rejected as well as a null one.
		if (taskName_p == null || taskName_p.length() == 0) {
			throw new IllegalArgumentException("AbstractSpiTask(setTaskName): illegal taskName: "	+ taskName_p);
		}

		this.taskName = taskName_p;
	}
	
	@Override
	public String getType() {
		return type;
	}
	
	@Override
	public String getApplicationId() {
		return this.applicationId;
	}

	@Override
	public RunningTaskState getTaskState() {
		return taskState;
	}
	
	
	@Override
    public void setTaskState(RunningTaskState taskState_p) {
		/*
		 * The state only changes when an update event can be sent. With no EventAdmin the call
		 * is silently ignored.
		 */
		if ((this.eventAdminService != null)) {
			// Set state before building the event so the event carries the new state
			this.taskState = taskState_p;
			// Generate an update event
			Event event = this.toEvent("net/obsalio/scheduler/task/UPDATED", providerId, serviceId);
			if (event != null) {
				// Announce update
				eventAdminService.sendEvent(event);
			}
		}
	}
    
	/**
     * converts the task in an Event object
     * @param topic_p: The topic
     * @param providerId_p the providerId
     * @param serviceId_p the serviceId
     * @return the Event
     */
	public Event toEvent(String topic_p, String providerId_p, String serviceId_p) {
	    // Both ids become event properties, and null is not accepted there.
	    if(providerId_p == null || serviceId_p == null) {
	        throw new IllegalArgumentException("AbstractSpiTask(toEvent): providerId: " + providerId_p + " serviceId: " + serviceId_p);
	    }
        
		// Generate an event
		Dictionary<String,Object> eventProperties = new Hashtable<String,Object>();
		eventProperties.put("providerId", providerId_p);
		eventProperties.put("serviceId", serviceId_p);

		// make multiple keys
		eventProperties.put("EventResourceKey", this);
		eventProperties.put(ITask.ITaskPropertyIds.ApplicationId.getId(), this.getApplicationId() );
		eventProperties.put(ITask.ITaskPropertyIds.CompletedTaskState.getId(), this.getCompletedTaskState() );
		eventProperties.put(ITask.ITaskPropertyIds.Progress.getId(), this.getProgress() );
		eventProperties.put(ITask.ITaskPropertyIds.RecurringInterval.getId(), this.getRecurringInterval() );
		// A missing id is sent as the string "-1", so listeners may get a Long or a String for
		// this key.
		eventProperties.put(ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), this.getScheduledTaskResourceId() == null ? "-1" : this.getScheduledTaskResourceId() );
		// A missing start time is sent as the string "0" in place of a Date.
		eventProperties.put(ITask.ITaskPropertyIds.StartTime.getId(), this.getStartTime() == null ? "0" : this.getStartTime() );
		eventProperties.put(ITask.ITaskPropertyIds.TaskName.getId(), this.getTaskName() );
		// The event holds the state at the moment of the call. setTaskState builds it after the
		// new state is stored, so listeners see the new state.
		eventProperties.put(ITask.ITaskPropertyIds.TaskState.getId(), this.getTaskState() == null ? RunningTaskState.WAITFORSTART : this.getTaskState() );
		eventProperties.put(ITask.ITaskPropertyIds.TaskType.getId(), this.getType() == null ? "" : this.getType() );
		if (this.getUserId() != null) {
			eventProperties.put(ITask.ITaskPropertyIds.UserId.getId(), this.getUserId() );
		}
		
	
		return new Event(topic_p, eventProperties);
	}
	
	@Override
	public int getProgress() {
		int percentComplete = 0;
		
		// When there is no total (zero or less), progress stays 0, which also avoids a division by
		// zero.
		if ( totalNumberOfElementsToProcess > 0) {
			// In most cases, if numberOfElementsProcessed is greater than totalNumberOfElementsToProcess, then something is wrong, so set percentComplete to 100.
			if ( numberOfElementsProcessed > totalNumberOfElementsToProcess ) {
				// A processed count above the total is capped at 100.
				percentComplete = 100;
			}
			else {
				// Rounded to the nearest percent, e.g. 1 of 3 gives 33.3, which becomes 33, and 2
				// of 3 becomes 67.
				percentComplete = Math.round( ((float)numberOfElementsProcessed / (float)totalNumberOfElementsToProcess) * 100);
			}
		}
		
		return percentComplete;
	}
	
	@Override
	public Date getStartTime() {
		return startTime;
	}

	@Override
	public void setStartTime(Date startTime_p) {
		this.startTime = startTime_p;
	}

	@Override
	public Date getEndTime() {
		return endTime;
	}

	@Override
	public String getCompletedTaskDetails() {
		return this.completedTaskDetails;
	}

	@Override
    public CompletedTaskStateEnum getCompletedTaskState() {
		return this.completedTaskState;
	}

	@Override
    public String getCompletedTaskStateDescription() {
		return this.completedTaskStateDescription;
	}

	@Override
    public Object getCompletedPrivateData() {
        return completedPrivateData;
    }

	@Override
    public void setCompletedPrivateData(Object privateData_p) {
        this.completedPrivateData = privateData_p;
    }

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("applicationId: " + StringUtils.quote( applicationId ) );
		sb.append(" Taskname: " + StringUtils.quote( this.taskName ) );
		sb.append(" State: " + StringUtils.quote( this.taskState.toString() ) );
		sb.append(" StartTime: " );
		sb.append(this.startTime);
		sb.append(" User: " + StringUtils.quote( this.userId ) );		
		// getProgress never returns -1, so "N/A" is never printed.
		sb.append(" Progress: " + StringUtils.quote( getProgress() == -1 ? "N/A" : Integer.toString(getProgress()) ) );

		return sb.toString();
	}

	@Override
    public Properties getProperties() {
        return properties;
    }
	
	protected void setTaskStateInfo(RunningTaskState taskState_p, CompletedTaskStateEnum completedTaskStateEnum_p, String completedTaskDetails_p, String completedTaskStateDescription_p) {
		// The state event is sent before the completion fields below are set, so it carries the
		// old completion values.
		setTaskState(taskState_p);

		this.completedTaskState = completedTaskStateEnum_p;
		this.completedTaskDetails = completedTaskDetails_p;
		this.completedTaskStateDescription = completedTaskStateDescription_p;
	}
}
