/*
 * Extends the device history parameters with two filters read from the same property map: a set of
 * severity levels and a set of time ranges. init lets the parent read its own settings first, then
 * looks for the filters either at the top level or inside a nested "custom" map. Each filter
 * arrives as a map of lower-case flag names to Boolean, and only flags set to true end up in the
 * sets.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.reportmgt.DeviceHistoryParameters;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TroubleHistoryParameters
	extends DeviceHistoryParameters
{

	public TroubleHistoryParameters(String json) {
		super(json);
	}
	public TroubleHistoryParameters(Map<String,Object> properties) {
		super(properties);
	}
	/**
	 * Both sets stay null until init runs. The getters return these sets themselves, so changes
	 * made by a caller show up here.
	 */
	private Set<TroubleDescriptorSeverity> severityLevels;
	private Set<TimeRange> timeRanges;
	private static final String LESS_ONE_WEEK = "lessOneWeek";
	private static final String ONE_TWO_WEEKS = "oneTwoWeeks";
	private static final String TWO_WEEKS_ONE_MONTH = "twoWeeksOneMonth";
	private static final String MORE_ONE_MONTH = "moreOneMonth";

	private static final String CRITICAL = "critical";
	private static final String WARNING = "warning";
	private static final String INFORMATION = "information";

	public Set<TroubleDescriptorSeverity> getSeverityLevels()
	{
		return severityLevels;
	}

	public Set<TimeRange> getTimeRanges()
	{
		return timeRanges;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void init(Map<String, Object> properties)
	{
		super.init(properties);
		// When "custom" exists, the filters are read only from that nested map. Example:
		// {"custom":{"severityLevel":{"critical":true,"warning":false}}} gives {Critical}, and a
		// missing "timeRange" gives an empty set.
		if(properties.containsKey("custom")) {
			properties = (Map<String, Object>) properties.get("custom");
		}
		severityLevels = newSeverities((Map<String, Boolean>) properties.get("severityLevel"));
		timeRanges = newTimeRanges((Map<String, Boolean>) properties.get("timeRange"));
	}

	
	private static Set<TimeRange> newTimeRanges(Map<String, Boolean> map)
	{
		Set<TimeRange> res = new HashSet<TimeRange>(map!=null?map.size():0);
		if(map == null || map.isEmpty()) {return res;}
		
		// Boolean.TRUE.equals skips false, null and non-Boolean values, so a string "true" selects
		// nothing. Unknown keys are ignored.
		if(Boolean.TRUE.equals(map.get(LESS_ONE_WEEK))) res.add(TimeRange.LessOneWeek);
		if(Boolean.TRUE.equals(map.get(ONE_TWO_WEEKS))) res.add(TimeRange.OneTwoWeeks);
		if(Boolean.TRUE.equals(map.get(TWO_WEEKS_ONE_MONTH))) res.add(TimeRange.TwoWeeksOneMonth);
		if(Boolean.TRUE.equals(map.get(MORE_ONE_MONTH))) res.add(TimeRange.MoreOneMonth);
	
		return res;
	}

	
	private static Set<TroubleDescriptorSeverity> newSeverities(Map<String, Boolean> map)
	{
		Set<TroubleDescriptorSeverity> res = new HashSet<TroubleDescriptorSeverity>(map!=null?map.size():0);
		if(map == null || map.isEmpty()) {return res;}
		
		if(Boolean.TRUE.equals(map.get(CRITICAL))) res.add(TroubleDescriptorSeverity.Critical);
		if(Boolean.TRUE.equals(map.get(WARNING))) res.add(TroubleDescriptorSeverity.Warning);
		if(Boolean.TRUE.equals(map.get(INFORMATION))) res.add(TroubleDescriptorSeverity.Information);
		
		return res;
	}

}
