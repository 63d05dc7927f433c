package net.obsalio.dci.jobs.active;

import net.obsalio.types.support.StructuredDataType;

/**
 * Wrapper for characteristics of a {@link Joblet} that must be taken into account when
 * planning workflows.
 */
public final class JobletCharacteristics extends StructuredDataType {
  /**
   * Fixed serial id, kept stable for serialized planning data.
   */
  private static final long serialVersionUID = 7688343022621497533L;

  /**
   * Neither side is checked, so outputs may be null.
   */
  public final JobletIOCharacteristics outputs;
  /**
   * Inputs may be null too; readers must allow for a missing side.
   */
  public final JobletIOCharacteristics inputs;

  /**
   * Outputs come before inputs here, which is easy to swap with two arguments of the same type.
   */
  public JobletCharacteristics(JobletIOCharacteristics outputs_p, JobletIOCharacteristics inputs_p) {
    this.outputs = outputs_p;
    this.inputs = inputs_p;
  }
}
