/*
 * Abstract base for printing device events carrying an Observable source; subclasses must live in
 * this package.
 */
package net.obsalio.dci.print.printer;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class PrintDevEvent extends Event {

	private static final long serialVersionUID = -1884914278374862898L;

	PrintDevEvent(Observable source) {
		super(source);
	}
}
