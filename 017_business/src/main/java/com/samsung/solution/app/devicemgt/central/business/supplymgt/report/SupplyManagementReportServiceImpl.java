/*
 * Exposes a fixed set of report generators to the report framework, looking each one up by the
 * string form of its report type.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportServiceType;
import net.obsalio.reportgenerator.ReportType;

public class SupplyManagementReportServiceImpl implements ReportService {

    /**
     * Keys must equal the type string of the ReportType each generator serves, because
     * getSpecificReportGenerator looks up type.type; an unknown type returns null.
     */
    private final Map<String, ReportGenerator> generatorsMap;

    public SupplyManagementReportServiceImpl(Map<String, ReportGenerator> generatorsMap) {
        this.generatorsMap = generatorsMap;
    }
    
    @Override
    public Set<ReportType> getProvidedReporTypes() {
        // Collecting into a set collapses generators that report the same type into one entry.
        Set<ReportType> reportTypes = new HashSet<>();
        for (Map.Entry<String, ReportGenerator> entry : generatorsMap.entrySet()) {
            reportTypes.add(entry.getValue().reportTypeProvided());
        }
        return reportTypes;
    }

    @Override
    public Set<ReportGenerator> getProvidedReportGenerators() {
        // A fresh HashSet is returned, so callers adding or removing entries do not change the
        // map.
        return new HashSet<ReportGenerator>(generatorsMap.values());
    }

    @Override
    public ReportServiceType getServiceType() {
        // The service type is identified by this class's fully qualified name.
        return new ReportServiceType(this.getClass().getName());
    }

    @Override
    public ReportGenerator getSpecificReportGenerator(ReportType type) {
        return generatorsMap.get(type.type);
    }
}
