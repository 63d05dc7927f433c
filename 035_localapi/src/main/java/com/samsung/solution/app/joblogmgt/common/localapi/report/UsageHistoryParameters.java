/*
 * Reads a user usage report's parameters from JSON text or a map. init first lets the parent class
 * read its own keys, then reads this report's keys: ids, user type, sort direction and column,
 * report type and analysis type. A field stays null when its key is absent.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Parameters of a user usage report: the usage parameters plus the users or user groups it covers,
 * how it is sorted and which kind of report it is.
 */
public class UsageHistoryParameters extends com.samsung.solution.app.joblogmgt.common.localapi.analysis.UsageHistoryParameters {
	private Collection<Long> ids;
	private String userType;
	private String sortBy;
	private String sortType;
	private JlmReportType reportType;
	private String analysisType;

	public UsageHistoryParameters(String json) {
		super(json);
	}

	public UsageHistoryParameters(Map<String, Object> parameters) {
		super(parameters);
	}

	public Collection<Long> getIds() {
		return ids;
	}

	public String getUserType() {
		return userType;
	}

	public String getSortBy() {
		return sortBy;
	}

	public String getSortType() {
		return sortType;
	}

	public JlmReportType getReportType() {
		return reportType;
	}

	public String getAnalysisType() {
		return analysisType;
	}

	@Override
	protected void init(Map<String, Object> parameters) {
		super.init(parameters);
		// When a "custom" entry exists, this report's keys are read from that nested map instead
		// of the top level. The parent's keys have already been read from the outer map by this
		// point.
		if (parameters.containsKey("custom"))
			parameters = (Map<String, Object>)parameters.get("custom");

		Object value = parameters.get("ids");
		// A string is split on commas and spaces, with runs of separators counted as one and empty
		// pieces dropped, and each piece becomes a Long. For example, "3, 7" gives [3, 7].
		if (value instanceof String) {
			ids = CollectionUtils.collect(Arrays.asList(StringUtils.split((String)value, ", ")), String2LongTransformer.INSTANCE);
		} else if (value instanceof Collection<?>) {
			ids = CollectionUtils.collect((Collection<?>)value, Number2LongTransformer.INSTANCE);
		}
		userType = (String)parameters.get("userType");
		sortBy = (String)parameters.get("sortBy");
		sortType = (String)parameters.get("sortType");
		String type = (String)parameters.get("reportType");
		// valueOf needs the exact constant name and throws IllegalArgumentException for any other
		// string.
		reportType = (null != type) ? JlmReportType.valueOf(type) : null;
		analysisType = (String)parameters.get("analysisType");
	}
}
