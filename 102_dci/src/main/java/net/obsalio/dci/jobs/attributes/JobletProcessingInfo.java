/*
 * Abstract base for processing-info records: each carries a severity and an occurrence time, both
 * final and asserted non-null in the constructor. Subclasses such as the quota-denied record add
 * fields after this constructor runs.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.types.PointInTime;
import net.obsalio.types.support.StructuredDataType;

public abstract class JobletProcessingInfo extends StructuredDataType {

	private static final long serialVersionUID = -6880085966581314506L;

	/**
	 * The severity of this processing info
	 */
	public final ProcessingSeverity processingSeverity;

	/**
	 * The point in time when this processing info occurred
	 */
	public final PointInTime timeOccurred;

	/**
	 * Public here, though CommonJobletProcessingInfo narrows its own constructor to package
	 * access.
	 */
	public JobletProcessingInfo(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p) {
		super();
		assert (processingSeverity_p != null) : "processingSeverity is not optional";
		this.processingSeverity = processingSeverity_p;
		assert (timeOccurred_p != null) : "timeOccurred is not optional";
		this.timeOccurred = timeOccurred_p;
	}

}
