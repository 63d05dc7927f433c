/*
 * Abstract event base whose package-private constructor limits subclassing to classes in this
 * package.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.events.Event;
import net.obsalio.dci.events.Observable;

public abstract class StageEvent extends Event {

	private static final long serialVersionUID = -7205624528757016343L;

	StageEvent(Observable source_p) {
		super(source_p);
	}

}
