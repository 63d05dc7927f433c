package net.obsalio.dci.jobs.active;

import net.obsalio.dci.datatransfer.StreamConstraintsTSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Wrapper for input/output characteristics of a {@link Joblet} that must be taken into account when
 * planning workflows.
 */
public final class JobletIOCharacteristics extends StructuredDataType {
  /**
   * Fixed serial id for the IO characteristics shape.
   */
  private static final long serialVersionUID = -7164354625588772794L;

  /**
   * The stream constraints associated with each possible connection to a {@link Joblet}.
   * The values are in terms of the <code>Joblet</code>'s outputs if its role in a
   * <code>JobConnection</code> is as a source or in terms of the <code>Joblet</code>'s
   * inputs if its role in a <code>JobConnection</code> is as a destination.
   */
  public final StreamConstraintsTSet streamConstraints;

  /**
   * Stream constraints are required on each IO side, although the side itself may be null in
   * JobletCharacteristics.
   */
  public JobletIOCharacteristics(StreamConstraintsTSet streamConstraints_p) {
    assert streamConstraints_p != null: "streamConstraints is not optional";
    this.streamConstraints = streamConstraints_p;
  }
}
