package net.obsalio.dci.jobs.active;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.support.ServiceInterface;

/**
 * Versioned factory that adds pause and resume. Callers must check for this type.
 */
@ServiceInterface
public interface JobletFactory_01 extends JobletFactory {
  /**
   * Indicates if the factory is currently paused.
   * {@link InteropPoint}
   */
  boolean factoryPaused();

  /**
   * The boundary decides whether the pause applies at once or at the next boundary. The state is
   * then read through factoryPaused.
   */
  void pauseFactoryAtBoundary(JobletBoundaryOption boundaryOption) throws CommonFailureEx;

  /**
   * Indicates that any managed {@link Joblet} in this factory can resume.
   */
  void resumeFactory() throws CommonFailureEx;
}
