package net.obsalio.dci.print.printer;

import net.obsalio.dci.statusbasics.StatusClearingCallback;
import net.obsalio.dci.statusbasics.StatusSeverity;
import net.obsalio.dci.statusbasics.StatusedInterface;
import net.obsalio.types.PointInTime;

/**
 * This status notification indicates feed stack consumable<br>
 * programming is needed. 
 * Whatever channels available can be used to specify and confirm<br>
 * the programming of the media to the printing system.<br>
 * 
 * For instance, some printing systems implement a printer panel pop-up 
 * informing the end user about the mismatch between satellite reported 
 * media and media the printing system was programmed to support prior 
 * media state change.
 * For instance, if feed stack consumable has been hot-swapped to contain
 * special media with a weight that is not supported by the printer -
 * which has previously been an A4 size letter paper stock feed stack
 * consumable - a system independent end user presentment should be
 * initiated to for example insist on user verification or 
 * client based programming  of the media which is in use. A pop-up on
 * printer panel could say: "You are using media X incompatible with media Y.
 * If this is what you intend to use, confirm the selection."
 * If the feed stack  consumable media change is consistent with other defined
 * printing system capabilities, then the compatibility confirmation media 
 * assembly specification is automatically programmed into the printer-side
 * media compatibility controls.
 * It is responsibility of the application to resolve an eventual conflict and
 * to check correct behaviour in a situation where combination of system independent
 * and non-system independent compatibility of otherwise compatible media exists (e.g. 
 * media of same size and type but with a different weight).
 */
public final class FeedStackMediaProgrammingRequired extends FeedStackConsumableStatus {
	
	private static final long serialVersionUID = -6580922430416349469L;
	
	/**
	 * confirmSame is the callback a client invokes to confirm that the detected media is
	 * compatible. It is required, but the requirement is checked only by an assertion.
	 */
	public FeedStackMediaProgrammingRequired(StatusedInterface source, StatusSeverity severity,
											 boolean userInterventionRequired, PointInTime timestamp,
											 StatusClearingCallback confirmSame) {
		// The common status fields go to the superclass first. The callback is checked and stored
		// only after that.
		super(source, severity, userInterventionRequired, timestamp);
		assert (confirmSame != null) : "confirmSame is not optional";
		// The callback is final, so it stays fixed for the lifetime of this status. A different
		// confirmation action means creating a new status object.
		this.confirmSame = confirmSame;
	}
	
	
	/**
 	 * Confirmation of the compatibility with the media reported by<br>
	 * the satellite as available on the media feed device.<br>
	 * In case that the action in effect does not confirm compatibility<br>
	 * with the reported media state, the CommonFailureEx 
	 * FCC_ACTION_NOT_ALLOWED is thrown.<br>
	 */
	public final StatusClearingCallback confirmSame;
	
}
