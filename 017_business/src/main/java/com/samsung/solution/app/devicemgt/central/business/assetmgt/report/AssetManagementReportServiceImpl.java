/*
 * Serves a fixed map of report generators as a report service. Report types are gathered from each
 * generator's reportTypeProvided(), and a single generator is looked up by using the report type's
 * type string as the map key.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt.report;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportServiceType;
import net.obsalio.reportgenerator.ReportType;

public class AssetManagementReportServiceImpl implements ReportService
{
	/**
	 * Keys are matched against ReportType.type in getSpecificReportGenerator, so a generator is
	 * only reachable by the key it was stored under.
	 */
	private final Map<String, ReportGenerator> generatorsMap;
	
	public AssetManagementReportServiceImpl(Map<String, ReportGenerator> generatorsMap)
	{
		this.generatorsMap = generatorsMap;
	}
	
	@Override
	public Set<ReportType> getProvidedReporTypes()
	{
		// A set is used, so generators that provide an equal report type yield that type only
		// once.
		Set<ReportType> reportTypes = new HashSet<>();
		for(Map.Entry<String, ReportGenerator> entry : generatorsMap.entrySet())
		{
			reportTypes.add(entry.getValue().reportTypeProvided());
		}
		return reportTypes;
	}

	@Override
	public Set<ReportGenerator> getProvidedReportGenerators()
	{
		return new HashSet<>(generatorsMap.values());
	}

	@Override
	public ReportServiceType getServiceType()
	{
		// The service type is named after the runtime class, so a subclass reports its own name.
		return new ReportServiceType(this.getClass().getName());
	}

	@Override
	public ReportGenerator getSpecificReportGenerator(ReportType providedReportType)
	{
		// Map.get returns null when no key equals the requested type string.
		return generatorsMap.get(providedReportType.type);
	}

}
