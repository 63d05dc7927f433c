package net.obsalio.audit.securityevent;

/**
 * Security EventLog State
 *
 */
public enum SecurityEventState {
  /**
   * Success
   */
  Success,
  /**
   * Failure
   */
  Failure,
} /* enum SecurityEventState */
