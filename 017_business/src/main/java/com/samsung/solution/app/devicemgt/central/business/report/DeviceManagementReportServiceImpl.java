/*
 * Exposes a fixed map of report generators, keyed by report type string, as a report service. It
 * can list the report types and generators and return the generator for a given type.
 */
package com.samsung.solution.app.devicemgt.central.business.report;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportServiceType;
import net.obsalio.reportgenerator.ReportType;

public class DeviceManagementReportServiceImpl implements ReportService
{
	/**
	 * Each key must equal the type string of its generator's ReportType for
	 * getSpecificReportGenerator to find it; the map is held by reference.
	 */
	private final Map<String, ReportGenerator> generatorsMap;
	
	public DeviceManagementReportServiceImpl(final Map<String, ReportGenerator> generatorsMap) 
	{
		this.generatorsMap = generatorsMap;
	}
	
	@Override
	public Set<ReportType> getProvidedReporTypes() 
	{
		// Generators that report the same type collapse into one set entry.
		final Set<ReportType> reportTypes = new HashSet<ReportType>();
		for (Map.Entry<String, ReportGenerator> entry : generatorsMap.entrySet()) {
			final ReportGenerator reportGenerator = entry.getValue();
			final ReportType reportType = reportGenerator.reportTypeProvided();
			reportTypes.add(reportType);
		}
		return reportTypes;
	}
	
	@Override
	public Set<ReportGenerator> getProvidedReportGenerators() 
	{
		return new HashSet<ReportGenerator>(generatorsMap.values());
	}
	
	@Override
	public ReportServiceType getServiceType() 
	{
		// A new instance is built on every call, named by this class's runtime name.
		return new ReportServiceType(getClass().getName());		
	}

	@Override
	public ReportGenerator getSpecificReportGenerator(final ReportType type) 
	{
		// Returns null for a type that has no key in the map.
		return generatorsMap.get(type.type);
	}
}
