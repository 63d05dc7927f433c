package com.samsung.solution.app.joblogmgt.common.localapi.analysis;

import com.samsung.solution.app.joblogmgt.common.localapi.report.JlmReportType;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

/**
 * Job log usage of devices, for the analysis views.
 */
public interface IJlmAnalysisCommonManager {

	/**
	 * @return one map per row of usage, keyed by column id.
	 */
	List<Map<String, String>> getList(Long deviceGroupId, Collection<Long> deviceIds, JobTypeEnum jobType,
			IMarkerCounterUnit.UnitEnum counterUnit, Calendar fromDate, Calendar toDate, Integer pageIndex,
			Integer pageSize, JlmReportType reportType, String sortAttribute, String ascending);
}
