package net.obsalio.dci.print.printer;

import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * An indicator that the main fuser (with engine swathes) 
 * unit is below the operating temperature.
 */
public final class FuserUnderTempErrorStatus extends FuserStatus {
	
	private static final long serialVersionUID = -8397360471863273390L;

	/**
	 * Adds no fields. The type itself signals the under-temperature condition, and all arguments
	 * go to FuserStatus.
	 */
	public FuserUnderTempErrorStatus(StatusedInterface source, StatusSeverity severity,
			  						 boolean userInterventionRequired, PointInTime timestamp) {
		super(source, severity, userInterventionRequired, timestamp);
	}

}
