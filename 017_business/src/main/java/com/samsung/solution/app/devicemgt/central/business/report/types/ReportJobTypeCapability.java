/*
 * Capability that limits a job type parameter to a given collection of ReportJobType values,
 * passing that collection straight to AllowedValuesCapability.
 */
package com.samsung.solution.app.devicemgt.central.business.report.types;

import java.util.Collection;

import net.obsalio.solutionplatform.reportgenerator.types.AllowedValuesCapability;

public class ReportJobTypeCapability extends AllowedValuesCapability<ReportJobType> {
	private static final long serialVersionUID = 4877084777520973869L;
	
	public ReportJobTypeCapability(Collection<ReportJobType> allowedValues) {
		super(allowedValues);
	}
}
