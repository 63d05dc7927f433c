/*
 * Collects the property ids used as columns of the service level reports. The operation rate
 * columns and the in-time supply columns are the very same property objects as those of
 * OperationRateResource and SupplyProvisionRateResource, so a report column and its row value
 * share one object. The last three properties are defined only here.
 */
package com.samsung.solution.app.devicemgt.central.localapi.slamgt;

import com.samsung.solution.app.devicemgt.central.localapi.slamgt.model.OperationRateResource;
import com.samsung.solution.app.devicemgt.central.localapi.slamgt.model.SupplyProvisionRateResource;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Column ids of the service level reports. Columns that a history resource carries use that
 * resource's property, so report columns and row values share one id.
 */
public class SlaProperties {

    public static final IProperty<Long> OperationTime = OperationRateResource.OperationTime;
    public static final IProperty<Long> NumberOfTroubles = OperationRateResource.TroubleCount;
    public static final IProperty<Long> TroubleFixTime = OperationRateResource.TroubleFixTime;
    public static final IProperty<Long> OperationRate = OperationRateResource.OperationRate;

    /**
     * Total is the supply provision resource's trouble count itself, not a separate property, so
     * the total column reads that count.
     */
    public static final IProperty<Long> Total = SupplyProvisionRateResource.TroubleCount;
    public static final IProperty<Long> ProcessedInTime = SupplyProvisionRateResource.ProcessedInTime;
    public static final IProperty<Long> ProcessedWithDelay = SupplyProvisionRateResource.ProcessedWithDelay;
    public static final IProperty<Long> InTimeRate = SupplyProvisionRateResource.InTimeRate;

    public static final IProperty<Integer> TroubleCode = new PropertyImpl<Integer>("troubleCode");
    public static final IProperty<String> Description = new PropertyImpl<String>("description");
    public static final IProperty<Long> AverageTime = new PropertyImpl<Long>("averageTime");
}
