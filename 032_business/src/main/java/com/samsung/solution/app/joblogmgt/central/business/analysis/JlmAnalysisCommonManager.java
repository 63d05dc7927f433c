/*
 * Passes the analysis list request straight through to AnalysisDao, forwarding the filter, paging
 * and sorting arguments and filling the DAO's four remaining parameters with null. A JlmException
 * from the DAO is printed and swallowed, so callers get an empty list rather than an error.
 */
package com.samsung.solution.app.joblogmgt.central.business.analysis;

import com.samsung.solution.app.joblogmgt.central.dao.analysis.AnalysisDao;
import com.samsung.solution.app.joblogmgt.common.localapi.analysis.IJlmAnalysisCommonManager;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JlmReportType;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

public class JlmAnalysisCommonManager implements IJlmAnalysisCommonManager {
	private AnalysisDao analysisDao;

	public JlmAnalysisCommonManager(AnalysisDao analysisDao) {
		this.analysisDao = analysisDao;
	}

	@Override
	public List<Map<String, String>> getList(Long deviceGroupId,
			Collection<Long> deviceIds, JobTypeEnum jobType,
			IMarkerCounterUnit.UnitEnum counterUnit, Calendar fromDate, Calendar toDate,
			Integer pageIndex, Integer pageSize, JlmReportType reportType,
			String sortAttribute, String ascending) {

		// Starts as an empty list so the method still returns a non-null, empty result when the
		// DAO throws.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			// The DAO's tenth, thirteenth and fourteenth arguments are always null from this
			// method.
			list = analysisDao.getList(deviceGroupId, deviceIds, jobType,
					counterUnit, fromDate, toDate, pageIndex, pageSize,
					reportType, null, sortAttribute, ascending, null, null);
		} catch (JlmException e) {
			e.printStackTrace();
		}
		return list;
	}

}
