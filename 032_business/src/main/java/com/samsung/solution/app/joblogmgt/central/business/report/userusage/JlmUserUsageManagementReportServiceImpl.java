/*
 * Wraps a map from report type strings to generators so the report framework can list the offered
 * types and generators and fetch one by type. The constructor keeps the caller's map as is.
 */
package com.samsung.solution.app.joblogmgt.central.business.report.userusage;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportServiceType;
import net.obsalio.reportgenerator.ReportType;

public class JlmUserUsageManagementReportServiceImpl implements ReportService {

	private final Map<String, ReportGenerator> generatorsMap ;
	
	public JlmUserUsageManagementReportServiceImpl(Map<String, ReportGenerator> generatorsMap) {
		this.generatorsMap = generatorsMap;
	}
	
	@Override
	public Set<ReportType> getProvidedReporTypes() {
		Set<ReportType> reportTypes = new HashSet<ReportType>();
		for (Map.Entry<String, ReportGenerator> entry: generatorsMap.entrySet()) {
			reportTypes.add(entry.getValue().reportTypeProvided());
		}
		return reportTypes;
	}

	@Override
	public Set<ReportGenerator> getProvidedReportGenerators() {
		return new HashSet<ReportGenerator>(generatorsMap.values());
	}

	@Override
	public ReportServiceType getServiceType() {
		// The service type is named after the runtime class, so a subclass reports its own class
		// name rather than this one.
		return new ReportServiceType(this.getClass().getName());
	}

	@Override
	public ReportGenerator getSpecificReportGenerator(ReportType type) {
		return generatorsMap.get(type.type);
	}

	
}
