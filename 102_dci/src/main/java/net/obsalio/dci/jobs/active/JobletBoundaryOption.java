package net.obsalio.dci.jobs.active;

/**
 * The order of the constants is part of the type. Reordering them changes ordinal values.
 */
public enum JobletBoundaryOption {
  /**
   * The operation should be applied immediately when possible and not wait for
   * the next boundary to occur.
   */
  JBO_IMMEDIATE,
  /**
   * The operation should take place at the next boundary within the Joblet.
   * That is, the entire operation does not need to be completed before
   * a pause/resume etc. can take place.
   */
  JBO_GRACEFUL,
}
