/*
 * Exposes a map of report generators, given at construction, as a report service. Supported report
 * types are collected from each generator, and a generator is found by using a report type's type
 * field as the map key, so a lookup succeeds only when some key equals that value.
 */
package com.samsung.solution.app.joblogmgt.central.business.analysis.deviceusage;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportServiceType;
import net.obsalio.reportgenerator.ReportType;

public class JlmUsageReportServiceImpl implements ReportService {

	final private Map<String, ReportGenerator> generatorsMap;

	public JlmUsageReportServiceImpl(
			Map<String, ReportGenerator> generatorsMap) {
		this.generatorsMap = generatorsMap;
	}

	/**
	 * @return all of the report type this provider supports
	 */
	@Override
	public Set<ReportType> getProvidedReporTypes() {
		// A set, so two generators providing the same report type list it once.
		Set<ReportType> types = new HashSet<ReportType>();

		for (Map.Entry<String, ReportGenerator> entry : this.generatorsMap
				.entrySet()) {
			types.add(entry.getValue().reportTypeProvided());
		}

		return types;

	}

	/**
	 * @return the generators this service provide
	 */
	@Override
	public Set<ReportGenerator> getProvidedReportGenerators() {
		// A new set is built on each call, so changing it does not alter the map.
		return new HashSet<ReportGenerator>(this.generatorsMap.values());

	}

	@Override
	public ReportServiceType getServiceType() {

		// Named after the runtime class, so a subclass reports its own name.
		return new ReportServiceType(this.getClass().getName());
	}

	@Override
	public ReportGenerator getSpecificReportGenerator(ReportType reportType) {
		// Returns null when no map key equals reportType.type.
		return this.generatorsMap.get(reportType.type);
	}

}
