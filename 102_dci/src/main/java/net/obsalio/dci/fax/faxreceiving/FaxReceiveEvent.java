/*
 * Abstract base for fax receive events. Its package-private constructor means every subclass must
 * live in this package.
 */
package net.obsalio.dci.fax.faxreceiving;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class FaxReceiveEvent extends Event {
	private static final long serialVersionUID = 392008694397683651L;
	FaxReceiveEvent(Observable source_p) {
		super(source_p);
	}
}
