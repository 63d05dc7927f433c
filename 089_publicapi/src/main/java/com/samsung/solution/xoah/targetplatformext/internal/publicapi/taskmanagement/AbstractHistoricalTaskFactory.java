package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.AbstractSerializableSpi;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 * 
 * Factory which is responsible of the Task creation
 * 
 */
public abstract class AbstractHistoricalTaskFactory<T extends TaskRecord, A extends ActionRecord, 
                                                    P extends HistoricalTaskProperties<? extends ActionRecord>, 
                                                    M extends AbstractNetworkDeviceIntendedMessage>
    implements ITaskFactorySpiService<P> {

    private static final String serviceClassName = "ITaskFactorySpiService";

    private static final String algorithm = "TaskFactory";

    /**
     * Runnable for the task (implements the {@link IHistoricalTaskActivity} to
     * make this task historical)
     */
    protected IHistoricalTaskActivity<A> taskActivity;

    /**
     * Repository where task details are kept
     */
    protected ITaskRecordManager<T> taskRecordManager;

    /**
     * Repository where action details are kept
     */
    protected ITaskActionRecordManager<A> taskActionRecordManager;

    /**
     * Sender which sends messages to sites
     */
    protected ISender<M> remoteSender;

    /**
     * Use it to convert action to a specialized message class (specified as
     * generics)
     */
    protected IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage;

    /**
     * Use it to retrieve XOA message properties from a device
     */
    protected IDeviceInfoRetreiver deviceInfoRetreiver;

    /**
     * Use it to retrieve message standard code
     */
    protected IMessageCodeRetriever messageCodeRetriever;
    
    private EventAdmin eventAdminService;
    
    /**
     * Type of the task
     */
    private String taskType;

    /**
     * 
     * @param taskRecordMgr_p
     *            To read/write the task history (table in DB)
     * @param taskActionRecordMgr_p
     *            To read/write the action history with associated task history
     *            (relationship within DB)
     * @param remoteSender_p
     *            Sender of messages to site (for each action record)
     * @param eventAdminService_p
     *            Implementation of the OSGi Event Admin service
     * @param deviceInfoRetreiver_p
     *            Tool to retrieve information from a device stored in repository
     *            (necessary to create the site connection setting before
     *            committing an action)
     * @param actionRecordToSiteMessage_p
     *            Tool to convert an existing {@link ActionRecord} to a site
     *            message of type M
     * 
     * @deprecated replaced by
     *             {@link #AbstractHistoricalTaskFactory(ITaskRecordManager,
     *             ITaskActionRecordManager, ISender, EventAdmin, IDeviceInfoRetreiver,
     *             IActionRecordToSiteMessage, String, IMessageCodeRetriever)}
     */
    @Deprecated
    public AbstractHistoricalTaskFactory(ITaskRecordManager<T> taskRecordMgr_p, 
                                         ITaskActionRecordManager<A> taskActionRecordMgr_p, 
                                         ISender<M> remoteSender_p, 
                                         EventAdmin eventAdminService_p, 
                                         IDeviceInfoRetreiver deviceInfoRetreiver_p, 
                                         IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage_p) {
        taskRecordManager = taskRecordMgr_p;
        taskActionRecordManager = taskActionRecordMgr_p;
        remoteSender = remoteSender_p;
        eventAdminService = eventAdminService_p;
        deviceInfoRetreiver = deviceInfoRetreiver_p;
        actionRecordToSiteMessage = actionRecordToSiteMessage_p;
        taskType = null;
        messageCodeRetriever = null;
    }

    /**
     * 
     * @param taskRecordMgr_p
     *            To read/write the task history (table in DB)
     * @param taskActionRecordMgr_p
     *            To read/write the action history with associated task history
     *            (relationship within DB)
     * @param remoteSender_p
     *            Sender of messages to site (for each action record)
     * @param eventAdminService_p
     *            Implementation of the OSGi Event Admin service
     * @param deviceInfoRetreiver_p
     *            Tool to retrieve information from a device stored in repository
     *            (necessary to create the site connection setting before
     *            committing an action)
     * @param actionRecordToSiteMessage_p
     *            Tool to convert an existing {@link ActionRecord} to a site
     *            message of type M
     * @param taskType_p
     *            Type of the task
     * @deprecated replaced by
     *             {@link #AbstractHistoricalTaskFactory(ITaskRecordManager,
     *             ITaskActionRecordManager, ISender, EventAdmin, IDeviceInfoRetreiver,
     *             IActionRecordToSiteMessage, String, IMessageCodeRetriever)}
     */
    @Deprecated
    public AbstractHistoricalTaskFactory(ITaskRecordManager<T> taskRecordMgr_p, 
                                         ITaskActionRecordManager<A> taskActionRecordMgr_p, 
                                         ISender<M> remoteSender_p, 
                                         EventAdmin eventAdminService_p, 
                                         IDeviceInfoRetreiver deviceInfoRetreiver_p, 
                                         IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage_p, 
                                         String taskType_p) {
        taskRecordManager = taskRecordMgr_p;
        taskActionRecordManager = taskActionRecordMgr_p;
        remoteSender = remoteSender_p;
        eventAdminService = eventAdminService_p;
        deviceInfoRetreiver = deviceInfoRetreiver_p;
        actionRecordToSiteMessage = actionRecordToSiteMessage_p;
        taskType = taskType_p;
        messageCodeRetriever = null;
    }

    /**
     * 
     * @param taskRecordMgr_p
     *            To read/write the task history (table in DB)
     * @param taskActionRecordMgr_p
     *            To read/write the action history with associated task history
     *            (relationship within DB)
     * @param remoteSender_p
     *            Sender of messages to site (for each action record)
     * @param eventAdminService_p
     *            Implementation of the OSGi Event Admin service
     * @param deviceInfoRetreiver_p
     *            Tool to retrieve information from a device stored in repository
     *            (necessary to create the site connection setting before
     *            committing an action)
     * @param actionRecordToSiteMessage_p
     *            Tool to convert an existing {@link ActionRecord} to a site
     *            message of type M
     * @param taskType_p
     *            Type of the task
     * @param messageCodeRetriever_p
     *            Tool to retrieve standard messages (to be returned when there
     *            are safe errors to display through UI)
     */
    public AbstractHistoricalTaskFactory(ITaskRecordManager<T> taskRecordMgr_p, 
                                         ITaskActionRecordManager<A> taskActionRecordMgr_p, 
                                         ISender<M> remoteSender_p, 
                                         EventAdmin eventAdminService_p, 
                                         IDeviceInfoRetreiver deviceInfoRetreiver_p, 
                                         IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage_p, 
                                         String taskType_p, 
                                         IMessageCodeRetriever messageCodeRetriever_p) {
        taskRecordManager = taskRecordMgr_p;
        taskActionRecordManager = taskActionRecordMgr_p;
        remoteSender = remoteSender_p;
        eventAdminService = eventAdminService_p;
        deviceInfoRetreiver = deviceInfoRetreiver_p;
        actionRecordToSiteMessage = actionRecordToSiteMessage_p;
        taskType = taskType_p;
        messageCodeRetriever = messageCodeRetriever_p;
    }

    /**
     * 
     * Implementations must set {@link #taskActivity} for the given task
     * properties.
     * 
     * @param taskProperties
     *            properties of the task to run
     */
    protected abstract void initTaskActivity(P taskProperties);

    @Override
    public ISpiTask createRunnableTask(P taskProperties) {
        initTaskActivity(taskProperties);
        return new HistoricalTask(taskProperties, taskActivity, eventAdminService, taskType);
    }

    @Override
    public ISpiTask deserialize(byte[] taskProperties) throws DeserializerException {
        ISpiTask spiTask = null;
        try {
            P props = getTaskPropertiesFromBinary(taskProperties);
            spiTask = createRunnableTask(props);
            return spiTask;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e.getMessage());
        }
    }

    /**
     * Checks that all mandatory task properties are set.
     * 
     * @param taskProperties
     *            properties to check
     * @throws TaskFactoryException
     *             if a mandatory property is missing or empty
     */
    public void validateParams(P taskProperties) throws TaskFactoryException {
        if(null == taskProperties.getApplicationId() || 0 == taskProperties.getApplicationId().length()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        }
        
        if(null == taskProperties.getFactoryProviderId() || 0 == taskProperties.getFactoryProviderId().length()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        }
        
        if(null == taskProperties.getFactoryServiceId() || 0 == taskProperties.getFactoryServiceId().length()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        }
        
        if(null == taskProperties.getTaskUniqueAlias() || 0 == taskProperties.getTaskUniqueAlias().length()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        }
        
        if(null == taskProperties.getUserId() || 0 == taskProperties.getUserId().length()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        }
        
        if(null == taskProperties.getFactoryWorkType()) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        }
    }
    
    public void validateParams(byte[] taskProperties) throws TaskFactoryException {
        P taskPropertiesObj = getTaskPropertiesFromBinary(taskProperties);
        validateParams(taskPropertiesObj);
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return serviceClassName;
    }

    /**
     * 
     * @param taskProperties
     *            serialized task properties
     * @return the deserialized task properties
     * @throws TaskFactoryException
     *             if the properties cannot be read
     */
    public P getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException {
        P taskProps = null;
        ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
        try {
            ObjectInputStream ois = new ObjectInputStream(is) {
                // Reads only task properties, their action records and the types these hold
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    Class<?> type = super.resolveClass(desc);
                    if (HistoricalTaskProperties.class.isAssignableFrom(type) || ActionRecord.class.isAssignableFrom(type)
                            || type == AbstractSerializableSpi.class || type == ArrayList.class || type == Long.class
                            || type == Number.class || type == Enum.class || type.isEnum()) {
                        return type;
                    }
                    throw new InvalidClassException(desc.getName(), "not a task property type");
                }
            };
            taskProps = (P)ois.readObject(); // Cast not checked (will break if another class
            // than P was serialized)
            return taskProps;
        }
        catch (IOException e) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e);
        }
        catch (ClassNotFoundException e) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e);
        }
    }
}
