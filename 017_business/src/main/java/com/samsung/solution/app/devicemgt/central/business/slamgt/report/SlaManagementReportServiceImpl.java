/*
 * Wraps a map of report generators, keyed by a type string, as a report service: the listing
 * methods build fresh sets from the map's values on each call, and a single generator is looked up
 * by the requested type's type string.
 */
package com.samsung.solution.app.devicemgt.central.business.slamgt.report;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportServiceType;
import net.obsalio.reportgenerator.ReportType;

/**
 * ReportService implementation
 */
public class SlaManagementReportServiceImpl implements ReportService
{
    private final Map<String, ReportGenerator> generatorsMap;

    public SlaManagementReportServiceImpl(Map<String, ReportGenerator> generatorsMap)
    {
        this.generatorsMap = generatorsMap;
    }

    public Set<ReportType> getProvidedReporTypes()
    {
        // Generators that report the same type collapse into one entry of this set.
        Set<ReportType> reportTypes = new HashSet<ReportType>();
        for (Map.Entry<String, ReportGenerator> entry : generatorsMap.entrySet())
        {
            reportTypes.add(entry.getValue().reportTypeProvided());
        }
        return reportTypes;
    }

    public Set<ReportGenerator> getProvidedReportGenerators()
    {
        return new HashSet<ReportGenerator>(this.generatorsMap.values());
    }

    public ReportServiceType getServiceType()
    {
        return new ReportServiceType(getClass().getName());
    }

    public ReportGenerator getSpecificReportGenerator(ReportType type)
    {
        // Yields null when no generator is stored under that key.
        return generatorsMap.get(type.type);
    }

}
