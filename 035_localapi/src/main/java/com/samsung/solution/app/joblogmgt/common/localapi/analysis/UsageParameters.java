/*
 * Adds an optional job type and marker counter unit to the device request parameters. They are
 * read in the init hook after the parent has read its own values, and they come from the nested
 * "custom" map when the input has one.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.analysis;

import com.samsung.solution.app.joblogmgt.common.localapi.report.DeviceParameters;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;

import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

public class UsageParameters extends DeviceParameters {
	private JobTypeEnum jobType;
	private IMarkerCounterUnit.UnitEnum unitsType;

	public UsageParameters (String json){
		super(json);
	}

	public UsageParameters (Map<String, Object> parameters){
		super(parameters);
	}

	public JobTypeEnum getJobType() {
		return jobType;
	}

	public IMarkerCounterUnit.UnitEnum getUnitsType() {
		return unitsType;
	}

	@Override
	protected void init(Map<String, Object> parameters){
		super.init(parameters);
		if (parameters.containsKey("custom"))
			parameters = (Map<String, Object>)parameters.get("custom");

		String type = (String)parameters.get("jobType");
		// A missing value or "all" gives null. Any other text must name a JobTypeEnum constant
		// exactly, or valueOf throws IllegalArgumentException.
		this.jobType = (null != type && !type.equals ("all")) ? JobTypeEnum.valueOf(type) : null;

		type = (String)parameters.get("unitsType");
		// There is no "all" shortcut for units: a missing value gives null, and any other text
		// must name a UnitEnum constant or valueOf throws.
		this.unitsType = (null != type) ? IMarkerCounterUnit.UnitEnum.valueOf(type) : null;
	}
}
