/*
 * Abstract layer between JobletProcessingInfo and the common concrete records; its package-private
 * constructor keeps subclasses inside this package.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.types.PointInTime;

public abstract class CommonJobletProcessingInfo extends JobletProcessingInfo {

	private static final long serialVersionUID = 292426646342259402L;

	CommonJobletProcessingInfo(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p) {
		super(processingSeverity_p, timeOccurred_p);
	}
}
