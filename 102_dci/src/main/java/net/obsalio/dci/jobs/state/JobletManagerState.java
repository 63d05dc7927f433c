/*
 * Common base of the joblet manager states. Its package-private constructor limits subclasses to
 * this package, and each subclass passes the intervention flag up.
 */
package net.obsalio.dci.jobs.state;

import net.obsalio.types.support.StructuredDataType;

public abstract class JobletManagerState extends StructuredDataType {

	private static final long serialVersionUID = -5626415899511892723L;
	public final boolean interventionRequired;

	JobletManagerState(boolean interventionRequired) {
		this.interventionRequired = interventionRequired;
	}

}
