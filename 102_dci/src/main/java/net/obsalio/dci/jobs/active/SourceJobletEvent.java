/*
 * Abstract event base for source joblets; the package-private constructor keeps subclasses inside
 * this package.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class SourceJobletEvent extends Event {

	private static final long serialVersionUID = 250938241013989593L;

	SourceJobletEvent(Observable source_p) {
		super(source_p);
	}


}
