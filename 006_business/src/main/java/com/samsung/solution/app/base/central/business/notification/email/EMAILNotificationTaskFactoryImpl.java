/*
 * Builds runnable e-mail notification tasks for the scheduler. It can build them from a decoded
 * properties object or from a byte array that holds a Java-serialized properties object.
 * deserialize decodes the bytes through getTaskPropertiesFromBinary and checks that the properties
 * name this factory's id and provider id. Only then does it hand them to createRunnableTask. The
 * three collaborators given to the constructor are kept and passed unchanged into every task
 * created.
 */
package com.samsung.solution.app.base.central.business.notification.email;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.spi.provider.IProviderManagerSpiService;
import net.obsalio.spi.scheduler.ISpiTask;
import net.obsalio.spi.scheduler.ITaskFactorySpiService;
import net.obsalio.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;

/**
 * This class represents the Task creator. That class should create the Task and set appropriate parameters
 *
 */
public class EMAILNotificationTaskFactoryImpl implements ITaskFactorySpiService<EMAILNotificationTaskPropertiesImpl> {

    /**
     * Set once in the constructor and shared by every task this factory creates; the factory
     * itself only passes them on and never calls them.
     */
    private EventAdmin eventAdminService;
    IProviderManagerSpiService providerManagerSpiService;
    private BundleContext bundleContext;

    public EMAILNotificationTaskFactoryImpl(IProviderManagerSpiService providerManagerSpiService,EventAdmin eventAdminService, BundleContext bundleContext){
        this.bundleContext = bundleContext;
        this.providerManagerSpiService = providerManagerSpiService;
        this.eventAdminService = eventAdminService;
    }

    @Override
    public ISpiTask createRunnableTask(EMAILNotificationTaskPropertiesImpl taskProperties) {
        // Each call makes a new task, giving it this factory's own provider id, while the task
        // takes its factory ids from the properties.
        return new EMAILNotificationTaskImpl(bundleContext, eventAdminService, getProviderId(), providerManagerSpiService,  taskProperties);
    }

    @Override
    public EMAILNotificationTaskPropertiesImpl getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException
    {
        EMAILNotificationTaskPropertiesImpl taskProps = null;

        // The bytes must be a Java object stream whose root object is the properties class; any
        // other root class fails the cast with a ClassCastException, which neither catch clause
        // handles.
        ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);

        ObjectInputStream ois;

        try {
            ois = new ObjectInputStream(is);
            taskProps = (EMAILNotificationTaskPropertiesImpl)ois.readObject();
        }
        catch (IOException e) {
            // I/O failures and missing-class failures are wrapped the same way, with code Unknown,
            // the original message and the original exception as cause.
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(),e);
        }
        catch (ClassNotFoundException e) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(),e);
        }

        return taskProps;
    }

    @Override
    public ISpiTask deserialize(byte[] taskProperties) throws DeserializerException {

        EMAILNotificationTaskPropertiesImpl templateProperties = null;
        try {
            templateProperties = getTaskPropertiesFromBinary(taskProperties);
            // Properties built for another factory are rejected: both the service id and the
            // provider id must match getId and getProviderId. This DeserializerException is not a
            // TaskFactoryException, so it leaves the method with code InvalidParameterValue, while
            // decode failures are caught below and become code Unknown.
            if (!templateProperties.getFactoryServiceId().equals(this.getId()) || !templateProperties.getFactoryProviderId().equals(this.getProviderId())) {
                throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, "Invalid taskParams");
            }
        } catch (TaskFactoryException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.Unknown, "Invalid taskParams");
        }

        return createRunnableTask(templateProperties);
    }

    @Override
    public void validateParams(EMAILNotificationTaskPropertiesImpl taskProperties) throws TaskFactoryException {
    }

    @Override
    public void validateParams(byte[] taskParams) throws TaskFactoryException {
        // Decoding comes first, so malformed bytes fail here with the TaskFactoryException from
        // getTaskPropertiesFromBinary before the typed overload runs.
        validateParams(getTaskPropertiesFromBinary(taskParams));
    }

    @Override
    public String getAlgorithm() {

        // Algorithm and id are both the factory's fully qualified class name, and deserialize
        // compares the properties' service id against this name.
        return EMAILNotificationTaskFactoryImpl.class.getName();
    }


    @Override
    public String getId() {
        return EMAILNotificationTaskFactoryImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        // Fixed provider id that deserialize requires to match the properties' factory provider
        // id.
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return ITaskFactorySpiService.class.getName();
    }

}
