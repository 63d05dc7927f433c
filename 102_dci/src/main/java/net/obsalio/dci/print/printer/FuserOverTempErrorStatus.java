package net.obsalio.dci.print.printer;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * An indicator that the fuser (with engine swathes) 
 * unit has exceeded the operating temperature.
 */
public final class FuserOverTempErrorStatus extends FuserStatus {
	
	private static final long serialVersionUID = -759116942548618781L;

	/**
	 * Adds no fields. The type itself signals the over-temperature condition, and all arguments go
	 * to FuserStatus.
	 */
	public FuserOverTempErrorStatus(StatusedInterface source, StatusSeverity severity,
			  						boolean userInterventionRequired, PointInTime timestamp) {
		super(source, severity, userInterventionRequired, timestamp);
	}

}
