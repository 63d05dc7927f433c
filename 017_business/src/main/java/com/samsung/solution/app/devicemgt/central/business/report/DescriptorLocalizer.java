/*
 * Turns column ids into report field descriptors, each pairing an id with the localized label that
 * PropertyLocalizer resolves for it. The descriptors keep the insertion order of the
 * LinkedHashMap, which is the order of columnIds with duplicate ids collapsed into one.
 */
package com.samsung.solution.app.devicemgt.central.business.report;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry;

public class DescriptorLocalizer {
	private final PropertyLocalizer propertyLocalizer;

	public DescriptorLocalizer(PropertyLocalizer propertyLocalizer) {
		this.propertyLocalizer = propertyLocalizer;
	}


	/**
	 * A null columnIds gives an empty list, because the localizer returns an empty map in that
	 * case; otherwise extraProperties must not be null.
	 */
	public List<ReportContentEntry.FieldDescriptor> getLocalizedDescriptors(Collection<String> columnIds, Map<String, String> extraProperties) {
		LinkedHashMap<String, String> properties = propertyLocalizer.getLocalizedColumns(columnIds, extraProperties);
		List<ReportContentEntry.FieldDescriptor> descriptors = new ArrayList<ReportContentEntry.FieldDescriptor>();

		for (Map.Entry<String, String> property: properties.entrySet()) {
			descriptors.add(new ReportContentEntry.FieldDescriptor(property.getKey(), property.getValue()));
		}

		return descriptors;
	}
}
