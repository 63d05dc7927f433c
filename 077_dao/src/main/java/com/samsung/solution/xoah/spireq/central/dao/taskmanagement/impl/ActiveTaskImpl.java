/*
 * Holds a persisted copy of a scheduler task's state. merge copies each task attribute except
 * resourceId from a live ITask, and the getters and setters expose each field one by one to the
 * persistence layer. The completed private data is kept in two forms: the live object and its XML
 * bytes written by XStream. setCompletedPrivateData fills both forms, while
 * getCompletedPrivateData rebuilds the object from the bytes on first read when only the bytes
 * were set, as happens when the record is loaded from storage. resourceId is set only through
 * setResourceId, and the other classes use it as the key for finding the live task.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskDao;
import com.thoughtworks.xstream.XStream;

import java.util.Date;

import net.obsalio.scheduler.CompletedTaskStateEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.RecurringIntervalEnum;

public class ActiveTaskImpl implements IActiveTaskDao
{
    /**
     * Serial Id.
     */
    private static final long serialVersionUID = -2499989250190997310L;

    /**
     * Key for this record. The iterator and listing service pass it to getActiveTaskMap().get to
     * find the live ITask, so it must match the key that task is stored under.
     */
    private Long resourceId;
    
    private String               applicationId;

    private String               completedTaskDetails;

    private CompletedTaskStateEnum completedTaskState;

    private String               completedTaskStateDescription;

    private Date                 endTime;

    private Long                 managedDomainResourceId;

    private int                  progress;

    private RecurringIntervalEnum recurringInterval;

    private Long                 scheduledTaskResourceId;

    private Date                 startTime;

    private String               taskName;

    private String               taskType;

    private ITask.RunningTaskState taskState;

    private String               userId;

    private String               taskFactoryProviderId;

    private String               taskFactoryServiceId;
    
    /**
     * In-memory form of the completed private data. It is filled by setCompletedPrivateData or, on
     * demand, by decoding completedPrivateDataDb.
     */
    private Object               completedPrivateData;
    
    /**
     * XML bytes of completedPrivateData as produced by XStream. This is the form meant to be
     * stored.
     */
    private byte [] completedPrivateDataDb;
    
    /**
     * Overwrites every state field from task_p but leaves resourceId untouched, so merging newer
     * task state into an existing record keeps its identity. taskType is read from getType, not
     * from a getTaskType method.
     */
    @Override
    public void merge(ITask task_p)
    {
        applicationId = task_p.getApplicationId();
        completedTaskDetails = task_p.getCompletedTaskDetails();
        completedTaskState = task_p.getCompletedTaskState();
        completedTaskStateDescription = task_p.getCompletedTaskStateDescription();
        // Goes through the setter instead of assigning the field, so the XML bytes are rebuilt
        // together with the object; a null value clears both forms.
        setCompletedPrivateData(task_p.getCompletedPrivateData());
        endTime = task_p.getEndTime();
        progress = task_p.getProgress();
        recurringInterval = task_p.getRecurringInterval();
        startTime = task_p.getStartTime();
        taskName = task_p.getTaskName();
        taskType = task_p.getType();
        taskState = task_p.getTaskState();
        userId = task_p.getUserId();
        scheduledTaskResourceId = task_p.getScheduledTaskResourceId();
        managedDomainResourceId = task_p.getManagedDomainResourceId();
        taskFactoryProviderId = task_p.getTaskFactoryProviderId();
        taskFactoryServiceId= task_p.getTaskFactoryServiceId();
    }
    
    @Override
    public Long getResourceId()
    {
        return resourceId;
    }

    @Override
    public void setResourceId(Long id_p){
        this.resourceId = id_p;
    }
    
    @Override
    public String getApplicationId()
    {
        return applicationId;
    }

    @Override
    public String getCompletedTaskDetails()
    {
        return completedTaskDetails;
    }

    @Override
    public CompletedTaskStateEnum getCompletedTaskState()
    {
        return completedTaskState;
    }

    /**
     * Decodes lazily. The XML is parsed only when no object is cached, and the result is cached so
     * later calls skip the parse. If both forms are null it returns null.
     */
    @Override
    public Object getCompletedPrivateData(){
        if (null == completedPrivateData && null != getCompletedPrivateDataDb())
        {
            XStream xstream = new XStream();
            // Turns the bytes into text with the platform default charset, the same charset
            // String.getBytes uses when setCompletedPrivateData encodes them.
            String xmlString = new String(getCompletedPrivateDataDb());
            completedPrivateData = xstream.fromXML(xmlString);
    
        }
        return completedPrivateData;
    }

    public byte[] getCompletedPrivateDataDb()
    {
        return completedPrivateDataDb;
    }

    @Override
    public String getCompletedTaskStateDescription()
    {
        return completedTaskStateDescription;
    }

    @Override
    public Date getEndTime()
    {
        return endTime;
    }

    @Override
    public int getProgress()
    {
        return progress;
    }

    @Override
    public RecurringIntervalEnum getRecurringInterval()
    {
        return recurringInterval;
    }

   
   
    @Override
    public Date getStartTime()
    {
        return startTime;
    }

    @Override
    public String getTaskName()
    {
        return taskName;
    }

    @Override
    public String getTaskType()
    {
        return taskType;
    }
    
    public void setTaskType(String taskType_p){
        this.taskType = taskType_p;
    }
    
    @Override
    public ITask.RunningTaskState getTaskState()
    {
        return taskState;
    }

    @Override
    public String getUserId()
    {
        return userId;
    }

    @Override
    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId_p)
    {
        managedDomainResourceId = managedDomainResourceId_p;
    }

    public void setApplicationId(String applicationId)
    {
        this.applicationId = applicationId;
    }

    public void setCompletedTaskDetails(String completedTaskDetails)
    {
        this.completedTaskDetails = completedTaskDetails;
    }
    
    /**
     * Replaces only the byte form. An object already cached in completedPrivateData stays in place
     * and is what the getter returns, because the getter decodes bytes only while no object is
     * cached.
     */
    public void setCompletedPrivateDataDb(byte[] completedPrivateDataDb_p)
    {
        this.completedPrivateDataDb = completedPrivateDataDb_p;
    }

    /**
     * Serializes a non-null object to XML bytes and clears the bytes for null. It then caches the
     * object itself, so the getter returns this same instance without reparsing it.
     */
    @Override
    public void setCompletedPrivateData(Object completedPrivateData_p){
        if(null != completedPrivateData_p)
        {
            XStream xstream = new XStream();
            // Convert private data to xml string for storage
            String xmlString = xstream.toXML(completedPrivateData_p);
            setCompletedPrivateDataDb(xmlString.getBytes());
        }
        else
        {
            setCompletedPrivateDataDb(null);
        }
        this.completedPrivateData = completedPrivateData_p;
    }

  
    public void setCompletedTaskState(CompletedTaskStateEnum completedTaskState)
    {
        this.completedTaskState = completedTaskState;
    }

    public void setCompletedTaskStateDescription(String completedTaskStateDescription){
        this.completedTaskStateDescription = completedTaskStateDescription;
    }
   
    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }
    
    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public void setRecurringInterval(RecurringIntervalEnum recurringInterval)
    {
        this.recurringInterval = recurringInterval;
    }

    @Override
    public Long getScheduledTaskResourceId() {
        return scheduledTaskResourceId;
    }

    public void setScheduledTaskResourceId(Long scheduledResourceId_p){
        this.scheduledTaskResourceId = scheduledResourceId_p;
    }
    
  
    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public void setTaskName(String taskName)
    {
        this.taskName = taskName;
    }

    public void setTaskState(ITask.RunningTaskState taskState)
    {
        this.taskState = taskState;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getTaskFactoryProviderId()
    {
        return taskFactoryProviderId;
    }

    public void setTaskFactoryProviderId(String taskFactoryProviderId_p)
    {
        taskFactoryProviderId = taskFactoryProviderId_p;
    }

    public String getTaskFactoryServiceId()
    {
        return taskFactoryServiceId;
    }

    public void setTaskFactoryServiceId(String taskFactoryServiceId_p)
    {
        taskFactoryServiceId = taskFactoryServiceId_p;
    }

    /**
     * Shows only the identifying fields and the running state, each on its own line with a leading
     * space. Timing, progress and private data are left out.
     */
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append(" resourceId: " + getResourceId() + "\n");
        sb.append(" scheduledResourceId: " + getScheduledTaskResourceId() + "\n");
        sb.append(" manageDomainResourceId: " + getManagedDomainResourceId() + "\n");
        sb.append(" taskName: " + getTaskName() + "\n");
        sb.append(" applicationId: " + getApplicationId() + "\n");
        sb.append(" state: " + getTaskState() + "\n");
        return sb.toString();
    }
    
}
