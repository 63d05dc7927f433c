package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.jobs.attributes.ProcessingSeverity;
import net.obsalio.types.PointInTime;

/**
 * Concrete processing info for a fax receive session error. It adds no fields and passes severity
 * and time of occurrence to FaxReceiveProcessingInfo.
 */
public final class FaxReceiveSessionErrorPI extends FaxReceiveProcessingInfo {
	private static final long serialVersionUID = 9127569964638055071L;
	public FaxReceiveSessionErrorPI(ProcessingSeverity processingSeverity_p, PointInTime timeOccurred_p) {
		super(processingSeverity_p, timeOccurred_p);
	}
}
