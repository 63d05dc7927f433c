/*
 * Immutable properties of the expiration checker task. The factory provider and service ids and
 * the version come from the serializable base type's contract, through the overridden getters. The
 * application, task name, user and checking interval are extras that only this class exposes.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker;

import net.obsalio.spi.types.AbstractSerializableSpi;

/**
 * Serializable properties of the expiration checker task: its identity and how old an action in
 * progress may get before it is failed.
 */
public class ExpCheckerTaskProps extends AbstractSerializableSpi {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by getVersion and the same for every instance; it labels the layout of these
     * properties.
     */
    private static final String VERSION = "1.0";

    private final String factoryProviderId;

    private final String factoryServiceId;

    private final String applicationId;

    private final String taskName;

    private final String userId;

    /**
     * A boxed Integer, so it may be null; a caller must check for null before unboxing.
     */
    private final Integer checkingIntervalMillis;

    public ExpCheckerTaskProps(String factoryProviderId, String factoryServiceId, String applicationId,
            String taskName, String userId, Integer checkingIntervalMillis) {
        this.factoryProviderId = factoryProviderId;
        this.factoryServiceId = factoryServiceId;
        this.applicationId = applicationId;
        this.taskName = taskName;
        this.userId = userId;
        this.checkingIntervalMillis = checkingIntervalMillis;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getFactoryProviderId() {
        return factoryProviderId;
    }

    @Override
    public String getFactoryServiceId() {
        return factoryServiceId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getCheckingIntervalMillis() {
        return checkingIntervalMillis;
    }
}
