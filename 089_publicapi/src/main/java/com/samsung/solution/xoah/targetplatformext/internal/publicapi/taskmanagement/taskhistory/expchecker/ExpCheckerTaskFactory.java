/*
 * Builds runnable scheduler tasks from property objects, which are either passed in directly or
 * read back from Java-serialized bytes. The constructor stores the two record managers, the event
 * service, the optional message code retriever and the service id, and every task it creates gets
 * the same shared record managers, event service and retriever. Binary input goes through
 * getTaskPropertiesFromBinary and then either createRunnableTask (deserialize) or the property
 * checks (validateParams).
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.scheduler.TaskFactoryException.TaskFactoryExceptionCode;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;
import net.obsalio.spi.types.DeserializerException.DeserializerExceptionCode;

import org.osgi.service.event.EventAdmin;

public class ExpCheckerTaskFactory implements ITaskFactorySpiService<ExpCheckerTaskProps> 
{	private ITaskRecordManager<TaskRecord> taskRecordManager;
    private ITaskActionRecordManager<ActionRecord> taskActionRecordManager;
    private EventAdmin eventAdminService;
    private IMessageCodeRetriever messageCodeRetriever;
    private String serviceClassName = "ITaskFactorySpiService";
    private String algorithm = "TaskFactory";
    /**
     * Stays null when the three-argument constructor is used, so getId then returns null.
     */
    private String serviceId;
    
    /**
     * Leaves messageCodeRetriever and serviceId at null, so tasks built here receive a null
     * retriever.
     */
    @Deprecated
    public ExpCheckerTaskFactory(ITaskRecordManager<TaskRecord> taskRecordMgr, ITaskActionRecordManager<ActionRecord> taskActionRecordMgr,
    						       EventAdmin eventAdminSvc) 
    {	this.taskRecordManager = taskRecordMgr;
        this.taskActionRecordManager = taskActionRecordMgr;
        this.eventAdminService = eventAdminSvc;
    }
    
    @Deprecated
    public ExpCheckerTaskFactory(ITaskRecordManager<TaskRecord> taskRecordMgr, ITaskActionRecordManager<ActionRecord> taskActionRecordMgr,
    						       EventAdmin eventAdminSvc, String serviceIdVal) 
    {	this.taskRecordManager = taskRecordMgr;
        this.taskActionRecordManager = taskActionRecordMgr;
        this.eventAdminService = eventAdminSvc;
        this.messageCodeRetriever = null;
        this.serviceId = serviceIdVal;
    }
    
    public ExpCheckerTaskFactory(ITaskRecordManager<TaskRecord> taskRecordMgr, ITaskActionRecordManager<ActionRecord> taskActionRecordMgr,
    						       EventAdmin eventAdminSvc, IMessageCodeRetriever retriever,
    						       String serviceIdVal) 
    {	this.taskRecordManager = taskRecordMgr;
        this.taskActionRecordManager = taskActionRecordMgr;
        this.eventAdminService = eventAdminSvc;
        this.messageCodeRetriever = retriever;
        this.serviceId = serviceIdVal;
    }
    
    /**
     * Does no validation: properties are passed as given, and callers wanting the required-field
     * checks must call validateParams first.
     */
    public ISpiTask createRunnableTask(ExpCheckerTaskProps taskProperties)
    {	ExpCheckerTask task = new ExpCheckerTask(taskProperties, this.taskRecordManager, this.taskActionRecordManager,
    	    		                                               this.eventAdminService, this.messageCodeRetriever);  
    	return task;
    }

    /**
     * Does not run validateParams. Any exception from decoding or task construction is printed and
     * rethrown as a DeserializerException with code InvalidParameterValue and the cause's message.
     */
    public ISpiTask deserialize(byte[] taskProperties) throws DeserializerException 
    {	ISpiTask spiTask = null;
    	try
    	{	ExpCheckerTaskProps props = getTaskPropertiesFromBinary(taskProperties);
    		spiTask = createRunnableTask(props);
    		return spiTask;
    	}	
    	catch (Exception e) 
    	{	e.printStackTrace();
    		throw new DeserializerException(null, DeserializerExceptionCode.InvalidParameterValue, e.getMessage());
    	}
    }

    /**
     * Reads exactly one object from the byte array and casts it. IOException (for example,
     * truncated bytes) and ClassNotFoundException both become TaskFactoryException with code
     * Unknown. A wrong object type throws an uncaught ClassCastException.
     */
    public ExpCheckerTaskProps getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException 
    {	ExpCheckerTaskProps taskProps = null;
    	
    	ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
    	try 
    	{	ObjectInputStream ois = new ObjectInputStream(is);
    		taskProps = (ExpCheckerTaskProps) ois.readObject();
    		return taskProps;
    	}
    	catch (IOException e)
    	{	throw new TaskFactoryException(null, TaskFactoryExceptionCode.Unknown, e);
    	} 
    	catch (ClassNotFoundException e) 
    	{	throw new TaskFactoryException(null, TaskFactoryExceptionCode.Unknown, e);
    	}
    }

    /**
     * Checks five string properties in a fixed order, each required to be non-null and non-empty.
     * The first failure throws InvalidTaskProperties, which does not say which field failed. A
     * blank value such as " " passes because its length is 1. A null argument throws
     * NullPointerException.
     */
    public void validateParams(ExpCheckerTaskProps taskProperties) throws TaskFactoryException 
    {	if (null==taskProperties.getApplicationId() || 0==taskProperties.getApplicationId().length())
		{	throw new TaskFactoryException(null, TaskFactoryExceptionCode.InvalidTaskProperties);
		}
		if (null==taskProperties.getFactoryProviderId() || 0==taskProperties.getFactoryProviderId().length())
		{	throw new TaskFactoryException(null, TaskFactoryExceptionCode.InvalidTaskProperties);
		}
		if (null==taskProperties.getFactoryServiceId() || 0==taskProperties.getFactoryServiceId().length())
		{	throw new TaskFactoryException(null, TaskFactoryExceptionCode.InvalidTaskProperties);
		}
		if (null==taskProperties.getTaskName() || 0==taskProperties.getTaskName().length())
		{	throw new TaskFactoryException(null, TaskFactoryExceptionCode.InvalidTaskProperties);
		}
		if (null==taskProperties.getUserId() || 0==taskProperties.getUserId().length())
		{	throw new TaskFactoryException(null, TaskFactoryExceptionCode.InvalidTaskProperties);
		}
    }

    /**
     * Decoding failures surface as code Unknown rather than InvalidTaskProperties, so callers can
     * tell bad bytes from missing fields.
     */
    public void validateParams(byte[] taskProperties) throws TaskFactoryException
    {	ExpCheckerTaskProps props = getTaskPropertiesFromBinary(taskProperties);
    	validateParams(props);
    }

    public String getAlgorithm() 
    {	return algorithm;
    }

    public String getId() 
    {	return serviceId;
    }

    /**
     * Returns a fixed literal that does not depend on constructor arguments.
     */
    public String getProviderId() 
    {	return "Samsung.UniThru";
    }

    public String getServiceClassName() 
    {	return serviceClassName;
    }

}
