package com.samsung.solution.app.base.central.web.reportmgt.task;

import net.obsalio.spi.types.AbstractSerializableSpi;

/**
 * The class to define SPI report task properties, saved into the
 * {@link IScheduledTaskInfo} structure, managed into the
 * {@link ITaskSchedulerService} or as instant into {@link ITaskManagerService}.
 *
 * That class could implement java serializable or {@link ISerializableSpi}.
 *
 * Note that while it is possible to implement your own de-serialization
 * mechanism, it is recommended to use the {@link ISerializableSpi} interface.
 */
public class ReportTaskSpiProperties extends AbstractSerializableSpi
{
    /**
     * Fixed serialization id; it must stay the same for stored properties to be read back.
     */
    private static final long serialVersionUID = -1876280571324749677L;

    /**
     * Task factory service id
     */
    private final String taskFactoryServiceId;

    /**
     * Task factory provider id
     */
    private final String taskFactoryProviderId;

    /**
     * Task name to set
     */
    private final String taskName;

    /**
     * ManagedDomainResourceId of the sub-requested task
     */
    private final Long managedDomainResourceId;

    /**
     * Remote site id
     */
    private final String remoteSiteId;

    /**
     * Task scheduler service algorithm identifier
     */
    private final String algorithm;

    /**
     * Report generator parameters value as binary
     */
    private final byte[] parameterValues;

    /**
     * Constructor
     *
     * @param taskFactoryServiceId Task factory service id
     * @param taskFactoryProviderId Task factory provider id
     * @param taskName Task name to set
     * @param managedDomainResourceId ManagedDomainResourceId of the sub-requested task
     * @param remoteSiteId Remote site id
     * @param algorithm Task scheduler service algorithm identifier
     * @param parameterValues Report generator parameters native array
     */
    public ReportTaskSpiProperties(String taskFactoryServiceId,
            String taskFactoryProviderId,
            String taskName,
            Long managedDomainResourceId,
            String remoteSiteId,
            String algorithm,
            byte[] parameterValues)
    {
        this.taskFactoryServiceId = taskFactoryServiceId;
        this.taskFactoryProviderId = taskFactoryProviderId;
        this.taskName = taskName;
        this.managedDomainResourceId = managedDomainResourceId;
        this.remoteSiteId = remoteSiteId;
        this.algorithm = algorithm;
        // The array reference is stored as is, so whoever owns the array must not change it after
        // this point.
        this.parameterValues = parameterValues;
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.scheduler.AbstractSpiTaskProperties#getVersion()
     */
    @Override
    public String getVersion() {
        // No version is reported, so properties are not told apart by version.
        return null;
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.scheduler.AbstractSpiTaskProperties#getFactoryProviderId()
     */
    public String getFactoryProviderId() {
        return taskFactoryProviderId;
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.scheduler.AbstractSpiTaskProperties#getFactoryServiceId()
     */
    public String getFactoryServiceId() {
        return taskFactoryServiceId;
    }

    /**
     * Gets the task resource name
     *
     * @return The Task resource name
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * Gets subtask ManagedDomainResourceId
     *
     * @return the sub-requested subtask ManagedDomainResourceId
     */
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    /**
     * Gets remote site id
     *
     * @return the remote site id
     */
    public String getRemoteSiteId() {
        return remoteSiteId;
    }

    /**
     * Gets algorithm name
     *
     * @return the algorithm of the scheduler service to use
     */
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * Gets report generator parameters values
     *
     * @return the report generator parameters values
     */
    public byte[] getReportParameterValues() {
        // Returns the internal array itself; a caller that modifies it changes this object's
        // stored parameters.
        return parameterValues;
    }
}
