/*
 * Captures a finished task as a plain record that can be stored and published. The main
 * constructor copies the task's identifiers, times, state and callback data, and turns its private
 * data into XStream XML bytes so the record holds both the object and a byte form fit for storage.
 * The no-argument constructor and the setters let a record be filled field by field instead, and
 * getCompletedPrivateData rebuilds the object from the bytes only when it is first asked for.
 * toEvent turns the record into an OSGi Event, putting a default in place of each missing value.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement;

import com.thoughtworks.xstream.XStream;

import java.util.Collection;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.ext.types.IProperty;
import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.RecurringIntervalEnum;
import net.obsalio.spi.scheduler.ISpiTask;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;

public class CompletedTaskInfoImpl implements ICompletedTaskInfo {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -2482089250190997310L;

    private long resourceId;

    private String taskName;

    private String applicationId;

    /**
     * userId
     */
    private String userId;

    private String details;

    private CompletedTaskStateEnum taskState;

    private Date endTime;

    private Date startTime;

    private String taskStateDescription;

    private Long taskResourceId;

    private Long scheduledTaskResourceId;

    private Long managedDomainResourceId;

    /**
     * recurringInterval
     */
    private RecurringIntervalEnum recurringInterval;

    /**
     * Rollover Id for the task
     */
    private String rolloverId;

    private byte[] callbackParam;

    private String taskFactoryProviderId;

    private String taskFactoryServiceId;

    private String taskType;

    private Object completedPrivateData;

    private byte[] completedPrivateDataDb;

    private String version;

    /**
     * Platform line separator, used only to break toString output into lines.
     */
    public final static String NEWLINE = System.getProperty("line.separator");

    /**
     * The task must also implement ISpiTask, since the callback properties are read through a cast
     * that throws ClassCastException for any other ITask.
     */
    public CompletedTaskInfoImpl(ITask task_p, String rolloverId_p) {
        this.applicationId = task_p.getApplicationId();
        this.details = task_p.getCompletedTaskDetails();
        this.endTime = task_p.getEndTime();
        this.startTime = task_p.getStartTime();
        this.resourceId = task_p.getResourceId();
        // Both resource id fields are filled from the same task id, so for a record built here
        // getResourceId and getTaskResourceId start out equal.
        this.taskResourceId = task_p.getResourceId();
        this.taskName = task_p.getTaskName();
        this.taskType = task_p.getType();
        this.taskState = task_p.getCompletedTaskState();
        this.taskStateDescription = task_p.getCompletedTaskStateDescription();
        this.userId = task_p.getUserId();
        this.scheduledTaskResourceId = task_p.getScheduledTaskResourceId();
        this.managedDomainResourceId = task_p.getManagedDomainResourceId();
        // Callback properties are optional: when the task has none, callbackParam here and version
        // below both stay null.
        if (((ISpiTask) task_p).getCallbackProperties() != null) {
            this.callbackParam = ((ISpiTask) task_p).getCallbackProperties()
                    .getBinaryValue();
        }
        // A task with no recurring interval is recorded as OnceNotScheduled, so a record built
        // from a task never carries a null interval.
        if (task_p.getRecurringInterval() != null)
            this.recurringInterval = task_p.getRecurringInterval();
        else
            this.recurringInterval = RecurringIntervalEnum.OnceNotScheduled;
        this.rolloverId = rolloverId_p;
        this.taskFactoryProviderId = task_p.getTaskFactoryProviderId();
        this.taskFactoryServiceId = task_p.getTaskFactoryServiceId();
        // Going through the setter serializes the private data at once, so completedPrivateDataDb
        // is already filled when the constructor returns.
        this
                .setCompletedPrivateData(task_p
                        .getCompletedPrivateData());
        if (((ISpiTask) task_p).getCallbackProperties() != null) {
            this.version = ((ISpiTask) task_p).getCallbackProperties().getVersion();
        }
    }

    /**
     * Runs the main constructor first and then overwrites the state and description it copied from
     * the task, so the caller's values win.
     */
    public CompletedTaskInfoImpl(ITask task_p,
            CompletedTaskStateEnum completedTaskStateEnum,
            String taskStateDescription, String rolloverId_p) {
        this(task_p, rolloverId_p);
        this.taskState = completedTaskStateEnum;
        this.taskStateDescription = taskStateDescription;
    }

    /**
     * Leaves every field at its default (null, or 0 for resourceId), so the record is meant to be
     * filled through the setters.
     */
    public CompletedTaskInfoImpl() {
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared static collection of property ids, the same instance for every
        // record.
        return ICompletedTaskInfoPropertyIds.propertyIds;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property_p) {
        return null;
    }

    @Override
    public Long getResourceId() {
        // The primitive field is boxed on return, so this getter never yields null; a record made
        // with the no-argument constructor reports 0.
        return this.resourceId;
    }

    public void setResourceId(long id) {
        this.resourceId = id;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return this.managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId_p) {
        this.managedDomainResourceId = managedDomainResourceId_p;
    }

    @Override
    public Long getTaskResourceId() {
        return this.taskResourceId;
    }

    public void setTaskResourceId(Long taskId) {
        this.taskResourceId = taskId;
    }

    @Override
    public Long getScheduledTaskResourceId() {
        return this.scheduledTaskResourceId;
    }

    public void setScheduledTaskResourceId(Long scheduledTaskResourceId_p) {
        this.scheduledTaskResourceId = scheduledTaskResourceId_p;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version_p) {
        this.version = version_p;
    }

    @Override
    public Object getCompletedPrivateData() {
        // Lazy rebuild: when only the bytes are set, for example through
        // setCompletedPrivateDataDb, the XML is parsed once and the object is cached for later
        // calls.
        if (this.completedPrivateData == null
                && getCompletedPrivateDataDb() != null) {
            XStream xstream = new XStream();
            // Decodes with the platform default charset, the same one getBytes uses when
            // setCompletedPrivateData encodes, so both must run under the same default for the
            // text to round-trip.
            String xmlString = new String(getCompletedPrivateDataDb());
            this.completedPrivateData = xstream.fromXML(xmlString);
        }
        return this.completedPrivateData;
    }

    public void setCompletedPrivateData(Object completedPrivateData_p) {
        if (completedPrivateData_p != null) {
            XStream xstream = new XStream();
            String xmlString = xstream.toXML(completedPrivateData_p);
            setCompletedPrivateDataDb(xmlString.getBytes());
        } else {
            setCompletedPrivateDataDb(null);
        }
        // A null argument clears both the object and any earlier XML bytes.
        this.completedPrivateData = completedPrivateData_p;
    }

    public byte[] getCompletedPrivateDataDb() {
        return this.completedPrivateDataDb;
    }

    /**
     * Setting the bytes alone does not clear a cached object, so once completedPrivateData is set,
     * getCompletedPrivateData keeps returning that object instead of parsing the new bytes.
     */
    public void setCompletedPrivateDataDb(byte[] completedPrivateDataDb_p) {
        this.completedPrivateDataDb = completedPrivateDataDb_p;
    }

    @Override
    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public String getTaskType() {
        return this.taskType;
    }

    public void setTaskType(String taskType_p) {
        this.taskType = taskType_p;
    }

    @Override
    public String getApplicationId() {
        return this.applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public byte[] getCallbackParam() {
        return this.callbackParam;
    }

    public void setCallbackParam(byte[] callbackParam_p) {
        this.callbackParam = callbackParam_p;
    }

    @Override
    public String getTaskFactoryProviderId() {
        return this.taskFactoryProviderId;
    }

    public void setTaskFactoryProviderId(String taskFactoryProviderId_p) {
        this.taskFactoryProviderId = taskFactoryProviderId_p;
    }

    @Override
    public String getTaskFactoryServiceId() {
        return this.taskFactoryServiceId;
    }

    public void setTaskFactoryServiceId(String taskFactoryServiceId_p) {
        this.taskFactoryServiceId = taskFactoryServiceId_p;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public RecurringIntervalEnum getRecurringInterval() {
        return this.recurringInterval;
    }

    @Override
    public String getDetails() {
        return this.details;
    }

    public void setDetails(String details_p) {
        this.details = details_p;
    }

    @Override
    public CompletedTaskStateEnum getTaskState() {
        return taskState;
    }

    public void setTaskState(CompletedTaskStateEnum taskState) {
        this.taskState = taskState;
    }

    @Override
    public String getTaskStateDescription() {
        return this.taskStateDescription;
    }

    public void setTaskStateDescription(String taskStateDescription_p) {
        this.taskStateDescription = taskStateDescription_p;
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the rolloverId
     */
    public String getRolloverId() {
        return rolloverId;
    }

    /**
     * @param rolloverId
     *            the rolloverId to set
     */
    public void setRolloverId(String rolloverId) {
        this.rolloverId = rolloverId;
    }

    public String getResourceClassName() {
        // Reports the interface name rather than this implementation's class name.
        return ICompletedTaskInfo.class.getName();
    }

    @Override
    public String toString() {
        // Only part of the fields is written, one per line, with an extra blank line after the end
        // time and after the state description.
        StringBuilder sb = new StringBuilder();
        sb.append("ResourceId: ");
        sb.append(this.resourceId);
        sb.append(NEWLINE + "  Task : ");
        sb.append(this.taskName);
        sb.append(NEWLINE + "  applicationId : ");
        sb.append(this.applicationId);
        sb.append(NEWLINE + "  userId : ");
        sb.append(this.userId);
        sb.append(NEWLINE + "  details : ");
        sb.append(this.details);
        sb.append(NEWLINE + "  taskState : ");
        sb.append(this.taskState);
        sb.append(NEWLINE + "  endTime : ");
        sb.append(this.endTime);
        sb.append(NEWLINE);
        sb.append(NEWLINE + "  startTime : ");
        sb.append(this.startTime);
        sb.append(NEWLINE + "  taskStateDescription : ");
        sb.append(this.taskStateDescription);
        sb.append(NEWLINE);
        sb.append(NEWLINE + "  taskResourceId : ");
        sb.append(this.taskResourceId);
        sb.append(NEWLINE + "  recurringInterval : ");
        sb.append(this.recurringInterval);
        sb.append(NEWLINE + "  rolloverId : ");
        sb.append(this.rolloverId);

        return sb.toString();
    }

    public Event toEvent(String topic_p, String providerId,
            String serviceId_p) {
        // Both ids are required; a null in either stops the call before any property is built.
        if ((providerId == null) || (serviceId_p == null)) {
            throw new IllegalArgumentException(
                    "CompletedTaskInfoImpl(toEvent): providerId: " + providerId
                    + " serviceId: " + serviceId_p);
        }
        Dictionary<String, Object> eventProperties = new Hashtable<String, Object>();
        eventProperties.put("providerId", providerId);
        eventProperties.put("serviceId", serviceId_p);
        // The record itself goes into the event under EventResourceKey, so handlers can read every
        // field and not only the flattened properties below.
        eventProperties.put("EventResourceKey", this);
        // A missing application id is stored as an empty String, since a Hashtable rejects null
        // values.
        eventProperties.put(ICompletedTaskInfoPropertyIds.ApplicationId
                .getId(), this.getApplicationId() == null ? "" : this.getApplicationId());
        eventProperties.put(ICompletedTaskInfoPropertyIds.Details.getId(),
                this.getDetails() == null ? "" : this.getDetails());

        // A missing end time becomes the current time as a String, so handlers may find either a
        // Date or a String under this key; the start time below follows the same rule.
        eventProperties.put(
                ICompletedTaskInfoPropertyIds.EndTime.getId(),
                this.getEndTime() == null ? new Date().toString() : this
                        .getEndTime());

        eventProperties
                .put(ICompletedTaskInfoPropertyIds.RecurringInterval.getId(),
                        this.getRecurringInterval() == null ? RecurringIntervalEnum.OnceNotScheduled
                                : this.getRecurringInterval());

        // Missing ids are stored as the String "-1", so values under the id keys are a Long when
        // known and a String otherwise, and readers must accept both types.
        eventProperties
                .put(ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId
                        .getId(),
                        this.getScheduledTaskResourceId() == null ? "-1" : this
                                .getScheduledTaskResourceId());

        eventProperties.put(ICompletedTaskInfoPropertyIds.StartTime.getId(),
                this.getStartTime() == null ? new Date().toString() : this
                        .getStartTime());

        eventProperties.put(ICompletedTaskInfoPropertyIds.TaskResourceId
                .getId(), this.getTaskResourceId() == null ? "-1" : this
                        .getTaskResourceId());

        eventProperties.put(ICompletedTaskInfoPropertyIds.TaskName.getId(),
                this.getTaskName() == null ? "" : this.getTaskName());

        // With no completed state, the value falls back to WAITFORSTART from the running-task
        // states.
        eventProperties.put(ICompletedTaskInfoPropertyIds.TaskState.getId(),
                this.getTaskState() == null ? ITask.RunningTaskState.WAITFORSTART
                        : this.getTaskState());

        eventProperties.put(ICompletedTaskInfoPropertyIds.TaskType.getId(),
                this.getTaskType() == null ? "" : this.getTaskType());

        eventProperties.put(ICompletedTaskInfoPropertyIds.UserId.getId(),
                this.getUserId() == null ? "" : this.getUserId());

        // MANAGED DOMAIN RESOURCE ID, "-1" if null
        if (this.getManagedDomainResourceId() == null) {
            eventProperties.put(
                    ICompletedTaskInfoPropertyIds.ManagedDomainResourceId
                    .getId(), "-1");
        } else {
            eventProperties.put(
                    ICompletedTaskInfoPropertyIds.ManagedDomainResourceId
                    .getId(), this.getManagedDomainResourceId());
        }

        // TASK STATE DESCRIPTION
        eventProperties
                .put(ICompletedTaskInfoPropertyIds.TaskStateDescription
                        .getId(),
                        this.getTaskStateDescription() == null ? ""
                                : this.getTaskStateDescription());

        // RESOURCE ID
        eventProperties.put(ICompletedTaskInfoPropertyIds.ResourceId.getId(),
                this.getResourceId() == null ? "-1" : this.getResourceId());

        // The topic comes from the caller unchanged; with these defaults no property value put
        // here is null, which a Hashtable would reject.
        return new Event(topic_p, eventProperties);
    }
}
