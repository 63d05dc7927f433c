/*
 * Adds an optional job type and counter unit to the device history parameters, which are read from
 * a JSON string or a map. init lets the parent parse first, then reads both values from the nested
 * "custom" map if there is one, and otherwise from the top level.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt;

import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.solutionplatform.reportimpl.DeviceHistoryParameters;

public class UsageHistoryParameters extends DeviceHistoryParameters {
    
    private IMarkerCounterUnit.JobTypeEnum jobType;
    private IMarkerCounterUnit.UnitEnum unitsType;
    
    public UsageHistoryParameters(String json) {
        super(json);
    }

    public UsageHistoryParameters(Map<String, Object> parameters) {
        super(parameters);
    }
    
    public IMarkerCounterUnit.JobTypeEnum getJobType() {
        return jobType;
    }
    
    public IMarkerCounterUnit.UnitEnum getUnitsType() {
        return unitsType;
    }

    @Override
    protected void init(Map<String, Object> parameters) {
        super.init(parameters);
        if (parameters.containsKey("custom")) {
            parameters = (Map<String, Object>)parameters.get("custom");
        }
        String type = (String)parameters.get("jobType");
        // A missing key or "all" leaves jobType null. Any other text must match a JobTypeEnum
        // constant exactly, or valueOf throws.
        this.jobType = type != null && !type.equals("all") ? IMarkerCounterUnit.JobTypeEnum.valueOf(type) : null;
        type = (String)parameters.get("unitsType");
        this.unitsType = type != null ? IMarkerCounterUnit.UnitEnum.valueOf(type) : null;
    }

}
