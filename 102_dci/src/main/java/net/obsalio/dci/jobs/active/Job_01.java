package net.obsalio.dci.jobs.active;

import net.obsalio.types.SecureDataGroupReference;

/**
 * Versioned extension of Job that adds secure data access. Callers must check for this type before
 * using it.
 */
public interface Job_01 extends Job {

  /**
   * Provides access to secure data for an associated secure session.
   */
  SecureDataGroupReference secureDataGroup();
}
