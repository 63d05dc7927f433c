/*
 * Contract for turning property ids into report labels: field descriptors for chosen columns,
 * localized column maps, and lookups of single resource strings.
 */
package com.samsung.solution.app.joblogmgt.central.business.report;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;

public interface IPropertyLocalizer {

    public List<ReportContentEntry.FieldDescriptor> getLocalizedDescriptors(Collection<String> properties,
            Map<String, String> defaultProperties);

    public LinkedHashMap<String, String> getLocalizedColumns(LinkedHashMap<String, String> columns);

    public String getResourceString(String key);
}
