/*
 * Serves report generators from an injected map keyed by report type string, and reports the set
 * of types and generators it offers. The service type string is wrapped once at construction.
 */
package net.obsalio.solutionplatform.reportimpl;

import com.google.common.base.MoreObjects;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportServiceType;
import net.obsalio.reportgenerator.ReportType;

/**
 * The default {@link ReportService} implementation that delegates the work to injected report generators
 *
 * this is the report service bean.
 *
 */
public class DefaultReportServiceImpl implements ReportService {

    private final Map<String, ReportGenerator> generatorsMap;
    private final ReportServiceType serviceType;

    /**
     * @param generatorsMap injected report generators
     */
    public DefaultReportServiceImpl(Map<String, ReportGenerator> generatorsMap, String serviceType) {
        this.generatorsMap = generatorsMap;
        this.serviceType = new ReportServiceType(serviceType);
    }

    @Override
    public Set<ReportType> getProvidedReporTypes() {
        Set<ReportType> reportTypes = new HashSet<ReportType>();
        // Each generator reports its own type; types that compare equal collapse into one entry of
        // the set.
        for (Map.Entry<String, ReportGenerator> entry : generatorsMap.entrySet()) {
            reportTypes.add(entry.getValue().reportTypeProvided());
        }
        return reportTypes;
    }

    @Override
    public Set<ReportGenerator> getProvidedReportGenerators() {
        // Returns a new set, so changing it does not touch the injected map.
        return new HashSet<ReportGenerator>(generatorsMap.values());
    }

    @Override
    public ReportServiceType getServiceType() {
        return serviceType;
    }

    @Override
    public ReportGenerator getSpecificReportGenerator(ReportType type) {
        // Lookup uses the type's raw string, so map keys must equal those strings; an unknown type
        // returns null.
        return generatorsMap.get(type.type);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("serviceType", serviceType.reportServiceType).toString();
    }
}
