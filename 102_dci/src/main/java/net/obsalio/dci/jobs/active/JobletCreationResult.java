/*
 * Common base for one request's creation outcome; subclasses here hold either a created joblet or
 * a failure status.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.support.StructuredDataType;

public abstract class JobletCreationResult extends StructuredDataType {
  private static final long serialVersionUID = -2923712224245103068L;

  /** Package-private to prevent external subclassing */
  JobletCreationResult() { }
}
