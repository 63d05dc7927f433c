/*
 * Holds one scheduled task's data for the scheduler SPI as a mutable bean. It carries resource and
 * domain ids, owner and application, timing (first, start, next and end times, recurring interval,
 * cron expression), state and recurring rule, callback bytes and task-factory ids. Setters store
 * fields and getters return them directly, with no validation and no required call order. toString
 * gathers the fields into three lines, each ending in a newline character.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.Collection;
import java.util.Date;

import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.spi.scheduler.ISpiScheduledTaskInfo;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;

/*******************************************************************************
 * Classname: BeTask Description: this class is corresponding to the scheduled
 * task info in the scheduler
 ******************************************************************************/
public class BeTask implements ISpiScheduledTaskInfo {

	/**
	 * Platform line separator, read once from the line.separator system property when the class
	 * loads.
	 */
	public static final String	NEWLINE	= System.getProperty("line.separator");

	private static final long serialVersionUID	= -2482089250190995670L;

	/**
	 * Boxed, so it stays null until set and prints as null in toString.
	 */
	private Long managedDomainResourceId;
	/**
	 * Primitive, so it defaults to 0 and can never be null; getResourceId boxes it on every call.
	 */
	private long	resourceId;
	private String applicationId;
	private Date	startTime;
	private Date	nextTime;
	private Date	firstStartTime;
	private Date	endTime;

	private RecurringIntervalEnum				recurringInterval;
	/**
	 * Every new task starts in Normal.
	 */
	private ScheduledTaskStateEnum				state				= ScheduledTaskStateEnum.Normal;
	/**
	 * Initialised once from state.name(), giving "Normal"; setState does not touch this field, so
	 * after setState the two can differ until setFilterState is called.
	 */
	private String								filterState			= state.name();
	// either start over again or schedule for the next recurrent period if it
	// is currently active
	private ScheduledTaskRecurringRuleEnum		scheduledTaskRecurringRule	= ScheduledTaskRecurringRuleEnum.RescheduleIfActive;
	private String								cronExpression; 			// cron
																			// expression
	private String								taskName;
	private String								taskType;
	private String								userId;

	/**
	 * Stored and returned as the same array reference, so changes the caller makes to the array
	 * after setCallbackParam are visible through getCallbackParam.
	 */
	private byte[]								callbackParam;
	private String								taskFactoryProviderId;
	private String								taskFactoryServiceId;

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// Every instance returns the same static collection from IScheduledTaskInfoPropertyIds.
		return IScheduledTaskInfoPropertyIds.propertyIds;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> p_pTypeToken) {
		return null;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	@Override
	public String getResourceClassName() {
		// Reports the scheduler interface name rather than this class, so consumers see the task
		// as an IScheduledTaskInfo resource.
		return IScheduledTaskInfo.class.getName();
	}

	public ScheduledTaskStateEnum getState() {
		return state;
	}

	public void setState(ScheduledTaskStateEnum state_p) {
		this.state = state_p;
	}

	public String getFilterState() {
		return filterState;
	}

	public void setFilterState(String state_p) {
		this.filterState = state_p;
	}

	public void setCronExpression(String cjronExp) {
		this.cronExpression = cjronExp;
	}

	@Override
	public Date getStartTime() {
		return this.startTime;
	}

	@Override
	public void setStartTime(Date execTime) {
		this.startTime = execTime;
	}

	@Override
	public Date getFirstStartTime() {
		return this.firstStartTime;
	}

	public void setFirstStartTime(Date firstExecutionTime) {
		this.firstStartTime = firstExecutionTime;
	}

	public ScheduledTaskRecurringRuleEnum getScheduledTaskRecurringRule() {
		return scheduledTaskRecurringRule;
	}

	/**
	 * The rule stays RescheduleIfActive until it is replaced here.
	 */
	public void setScheduledTaskRecurringRule(
			ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule_p) {
		this.scheduledTaskRecurringRule = scheduledTaskRecurringRule_p;
	}

	@Override
	public RecurringIntervalEnum getRecurringInterval() {
		return this.recurringInterval;
	}

	@Override
	public void setRecurringInterval(RecurringIntervalEnum recurInterval) {
		this.recurringInterval = recurInterval;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskN) {
		this.taskName = taskN;
	}

	@Override
	public String getTaskType() {
		return this.taskType;
	}

	public void setTaskType(String taskType_p) {
		this.taskType = taskType_p;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTim) {
		this.endTime = endTim;
	}

	@Override
	public Long getResourceId() {
		// Autoboxes the primitive field, so an unset task yields 0, never null.
		return this.resourceId;
	}

	/**
	 * Takes a primitive, so a null id cannot be stored here.
	 */
	public void setResourceId(long taskId) {
		this.resourceId = taskId;
	}

	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	public void setManagedDomainResourceId(Long managedDomainResourceId_p) {
		this.managedDomainResourceId = managedDomainResourceId_p;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public Long getUserResourceId() {
        throw new NotImplementedException();
	}

	public void setUserId(String usrId) {
		this.userId = usrId;
	}

	@Override
	public byte[] getCallbackParam() {
		return this.callbackParam;
	}

	@Override
	public void setCallbackParam(byte[] callbParam) {
		this.callbackParam = callbParam;
	}

	public Date getNextTime() {
		return this.nextTime;
	}

	public void setNextTime(Date nextTaskTime) {
		this.nextTime = nextTaskTime;
	}

	@Override
	public String getTaskFactoryProviderId() {
		return taskFactoryProviderId;
	}

	public void setTaskFactoryProviderId(String taskFactoryProviderId_p) {
		this.taskFactoryProviderId = taskFactoryProviderId_p;
	}

	@Override
	public String getTaskFactoryServiceId() {
		return taskFactoryServiceId;
	}

	public void setTaskFactoryServiceId(String taskFactoryServiceId_p) {
		taskFactoryServiceId = taskFactoryServiceId_p;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// String concatenation prints null fields as "null"; for a fresh task this line reads
		// resourceId: 0 managedDomainResourceId: null taskName: null taskType: null state: Normal.
		sb.append(" resourceId: " + this.getResourceId() +
				" managedDomainResourceId: " + this.managedDomainResourceId +
				" taskName: " + this.getTaskName() + " taskType: " + this.getTaskType() +
				" state: " + this.getState() + "\n");

		sb.append(" cronExpression: " + this.getCronExpression() +
				" startTime: " + this.getStartTime() +
				" endTime: " + this.getEndTime() +
				" nextTime: " + this.getNextTime() +
				" recurringInterval: " + this.getRecurringInterval() +
				" userId: " + this.getUserId() + "\n");
		// The third line holds only the two task-factory ids; each of the three lines ends with a
		// literal \n.
		sb.append(" taskFactoryProviderId: " + this.getTaskFactoryProviderId() +
				" taskFactoryServiceId: " + this.getTaskFactoryServiceId() + "\n");

		return sb.toString();
	}

	public Event toEvent(String topic, String providerId, String serviceId) {
		return null;
	}
}
