/*
 * Serves report generators from a map that the constructor stores as given, keyed by report type
 * string. The supported types are not kept separately. They are rebuilt on each call by asking
 * every generator which type it provides. A lookup by ReportType instead reads the map key, so
 * keys must match each type's type string.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.obsalio.reportgenerator.ReportGenerator;
import net.obsalio.reportgenerator.ReportService;
import net.obsalio.reportgenerator.ReportServiceType;
import net.obsalio.reportgenerator.ReportType;

public class TroubleManagementReportServiceImpl implements ReportService {

	/**
	 * Provides collections of the implementations of {@link ReportGenerator} for
	 * all available/supported report types.
	 */
	private final Map<String, ReportGenerator> generatorsMap;
	
	public TroubleManagementReportServiceImpl(
			Map<String, ReportGenerator> generatorsMap) {
		super();
		this.generatorsMap = generatorsMap;
	}

	public Set<ReportType> getProvidedReporTypes() {
		
		final Set<ReportType> types = new HashSet<ReportType>();
		
		Iterator<Entry<String, ReportGenerator>> it = generatorsMap.entrySet().iterator();
		while(it.hasNext()){
			// Generators that report the same type add only one entry to the set.
			types.add(it.next().getValue().reportTypeProvided());
		}
		
		return types;
	}

	public Set<ReportGenerator> getProvidedReportGenerators() {
		// Returns a new set, so changing it does not change the generator map.
		return new HashSet<ReportGenerator>(generatorsMap.values());
	}

	public ReportServiceType getServiceType() {
		// Uses the runtime class name, so a subclass reports its own name.
		return new ReportServiceType(this.getClass().getName());
	}

	public ReportGenerator getSpecificReportGenerator(ReportType type) {
		// Returns null when no key equals type.type, even if some generator reports that type.
		return generatorsMap.get(type.type);
	}

}
