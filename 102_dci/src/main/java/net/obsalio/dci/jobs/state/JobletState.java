/*
 * Base of the per-joblet states. Its package-private constructor restricts subclasses to this
 * package and records the intervention flag for all of them.
 */
package net.obsalio.dci.jobs.state;

import net.obsalio.types.support.StructuredDataType;

public abstract class JobletState extends StructuredDataType {

	private static final long serialVersionUID = -4602997682761502274L;
	public final boolean interventionRequired;

	JobletState(boolean interventionRequired) {
		this.interventionRequired = interventionRequired;
	}

}
